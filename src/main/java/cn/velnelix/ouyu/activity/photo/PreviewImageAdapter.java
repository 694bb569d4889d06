/*
 * Loads the images for a message preview pager. For each message it resolves a local file path and
 * asks the decoder manager to produce the file when it is missing. It then computes a display size
 * from that path and hands the path to Glide, with a default image as placeholder. The screen
 * width and height are read once, when the adapter is built.
 */
package cn.velnelix.ouyu.activity.photo;

import android.content.Context;
import android.widget.ImageView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.business.ofile.decoder.OFileDecoderManager;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.DensityUtil;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.ImageUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class PreviewImageAdapter extends PreviewAdapter<Message> {

    private int mScreenWidth;
    private int mScreenHeight;

    public PreviewImageAdapter(Context context, List<Message> listData) {
        super(context, listData);
        mScreenWidth = DensityUtil.getScreenWidth(context);
        mScreenHeight = DensityUtil.getScreenHeight(context);
    }

    @Override
    protected void loadImage(ImageView imageView, Message message) {
        String decFilePath = OuYuResourceUtil.getAvaliableFilePath(message);
        if (!FileUtil.isFileExists(decFilePath)) {
            // Loading continues below regardless, using the same path.
            OFileDecoderManager.HOLDER.submit(message);
            LogUtil.d("view pic file not exist");
        }
        ImageUtil.isMiniImagePreview(decFilePath);
        // This size is what the Glide request below overrides to.
        ImageUtil.ImageSize size = ImageUtil.getDisplayImageSizeByFilePath(decFilePath);

        LogUtil.d("---------size:" + size.width + "---height:" + size.height);
        // The bitmap is decoded at the file's pixel dimensions scaled down, keeping their ratio, to
        // fit the screen.
        // If the file is absent, Glide falls back to the error drawable.
        Glide.with(mCtx)
                .load(decFilePath)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .override(size.width, size.height)
                .into(imageView);
    }
}
