/*
 * Shows a single image whose path arrives as the "data" intent extra, reusing the burn-preview
 * screen's image and time views. It hides the time label and opens the bottom menu on a long
 * press. The three preview callbacks have empty bodies.
 */
package cn.velnelix.ouyu.activity.photo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.dialog.manager.BottomDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;

import com.bumptech.glide.Glide;

public class SimplePhotoPreviewActivity extends PhotoBurnPreviewActivity implements IPhotoPreview, View.OnLongClickListener, BottomDialogManager<Message> {


    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getIntent().getStringExtra("data");
        Glide.with(this).load(mPath).into(ivPic);
        ivPic.setOnLongClickListener(this);
    }

    @Override
    void initViews() {
        // Replaces the parent's view setup, so only the time label is touched here.
        tvTime.setVisibility(View.GONE);
    }

    /**
     * 显示弹窗
     */
    @Override
    public boolean onLongClick(View v) {
        showMenuMoreDialog();
        // Returning true marks the long press as consumed, so no click follows it.
        return true;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }

    @Override
    public void onLoaded(PreviewMessages previewMessages) {

    }
}
