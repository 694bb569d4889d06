/*
 * Feeds the preview pager by loading each image from its file path with Glide.
 */
package cn.velnelix.ouyu.activity.image;

import android.content.Context;
import android.widget.ImageView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.photo.PreviewAdapter;
import cn.velnelix.ouyu.util.ImageUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class SelectImagePreviewAdapter extends PreviewAdapter<String> {

    public SelectImagePreviewAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected void loadImage(ImageView imageView, String imagePath) {
        // The display size is worked out from the file and passed to override, so Glide decodes at
        // that size instead of the view's size. The default image is shown while loading and again
        // if loading fails.
        ImageUtil.ImageSize imageSize = ImageUtil.getDisplayImageSizeByFilePath(imagePath);
        Glide.with(mCtx)
                .load(imagePath)
                .error(R.drawable.ic_default_image)
                .placeholder(R.drawable.ic_default_image)
                .override(imageSize.width, imageSize.height)
                .into(imageView);
    }
}
