/*
 * Loads images into ImageView targets with Glide, with the disk cache disabled and placeholder and
 * error drawables supplied. Load failures are caught and logged rather than thrown.
 */
package cn.velnelix.ouyu.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.velnelix.ouyu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

import skin.support.content.res.SkinCompatResources;

/**
 * 图片展示加载的工具类
 */
public class ImageLoaderUtil {

    /**
     * 加载（显示）网络图
     *
     * @param ctx       所在的Activity，已finish时不加载
     * @param view      的ImageView
     * @param imagePath 图片的路径
     */
    public static void displayTheme(Context ctx, final ImageView view, String imagePath) {
        // A null view is a caller error and throws, unlike a missing or finishing activity, which
        // returns quietly.
        if (view == null) {
            throw new IllegalArgumentException("argument error");
        }
        // ctx must be an Activity, or this cast throws ClassCastException outside the try block.
        Activity activity = (Activity) ctx;
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        try {
            final String newImageUri = imagePath;
            Glide.with(ctx).load(newImageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.ic_image_loading)
                    .error(R.drawable.ic_empty_picture).into(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 单独展示语音会议头像
     * @param ctx
     * @param view
     * @param resourceId
     */
    public static void displayVoiceMeetingAvatar(Context ctx, final ImageView view, int resourceId) {

        if (ctx == null || view == null) {
            return;
        }
        // One drawable fills both the placeholder and error slots.
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(resourceId);
        try {
            final String newImageUri = "";
            // With an empty path, the view displays that drawable, center-cropped.
            Glide.with(ctx).load(newImageUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(drawable)
                    .error(drawable)
                    .centerCrop()
                    .into(view);
        } catch (Exception ex) {
            Logger.w("glide:====error===");
        }
    }
}
