/*
 * Hosts the image-selection fragment and acts as its callback, keeping the ordered list of chosen
 * paths. The selector is configured through the static Constant.config rather than by passing
 * settings to the fragment. Select and unselect callbacks add or remove a path and push the new
 * count to the fragment. send returns the list in a RESULT_OK intent and closes the screen; it
 * also runs when a RESULT_OK arrives for request code 10018.
 */
package cn.velnelix.ouyu.activity.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragmentActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.util.IntentUtil;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.Callback;
import com.yuyh.library.imgsel.common.Constant;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 图片选择
 */
public class SelectImageAcitivity extends OuYuBaseFragmentActivity implements Callback {

    /**
     * Assigned in initViews; the selection callbacks call into it, so they rely on initViews
     * having run.
     */
    ImgSelFragment mFragment;
    /**
     * add does not check for duplicates, and remove drops only the first equal entry.
     */
    private List<String> selecetdImages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        // Constant.imageList is static and so outlives earlier screens; clearing it gives each
        // launch an empty shared list.
        if (Constant.imageList != null)
            Constant.imageList.clear();
    }

    void initViews() {

        // The configuration is assigned before the fragment is created. It allows multi-select up
        // to IMAGE_SELECTOR_LIMIT with cropping and the camera turned off, and uses white text on
        // the skin's status-bar color.
        Constant.config = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(imageView).load(path).into(imageView);
            }

            @Override
            public void displayGIF(Context context, String path, ImageView imageView) {
                // asGif makes Glide decode the path as an animated GIF instead of a still frame.
                Glide.with(imageView)
                        .asGif()
                        .load(path)
                        .into(imageView);
            }
        }).multiSelect(true)
                .btnTextColor(Color.WHITE)
                .statusBarColor(SkinCompatResources.getInstance().getColor(R.color.skin_global_statusbar))
                .titleColor(Color.WHITE)
                .titleBgColor(SkinCompatResources.getInstance().getColor(R.color.skin_global_statusbar))
                .needCrop(false)
                .needCamera(false)
                .maxNum(ConstCode.IMAGE_SELECTOR_LIMIT)
                .build();
        mFragment = new ImgSelFragment();
        updateFragment(R.id.flContent, mFragment, false);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_selector;
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller change what send
     * returns.
     */
    public List<String> getSelectedImages() {
        return selecetdImages;
    }

    public void send() {
        // With nothing selected, send does nothing and the screen stays open.
        if (selecetdImages.size() == 0)
            return;
        // The cast relies on the runtime list being an ArrayList, which is Serializable.
        setResult(RESULT_OK, new IntentUtil.IntentBuilder()
                .addListExtra((Serializable) selecetdImages).build(null, null));
        finish();
    }


    @Override
    public void onSingleImageSelected(String path) {
        selecetdImages.add(path);
        updateSelectTxt();
    }

    @Override
    public void onImageSelected(String path) {
        selecetdImages.add(path);
        updateSelectTxt();
    }

    @Override
    public void onImageUnselected(String path) {
        selecetdImages.remove(path);
        updateSelectTxt();
    }

    @Override
    public void onPreviewChanged(int position, int count, boolean apply) {
        if (apply) {
            mFragment.updateSelectTxt(selecetdImages.size());
        }
    }

    @Override
    public void onCameraShot(File imageFile) {

    }

    private void updateSelectTxt() {
        mFragment.updateSelectTxt(selecetdImages.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for request code 10018 sends the current selection as though the user had
        // confirmed it.
        if (requestCode == 10018 && resultCode == RESULT_OK) {
            send();
        }
    }
}
