package com.tc.pbox.glide;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.tc.pbox.R;

import java.io.File;

/**
 * Picture loading over Glide: avatars (round), device pictures, GIF spinners and the photo viewer.
 */
public class GlideUtils {

    /**
     * placeholder shows while loading and when the picture cannot be had.
     */
    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * A round avatar from a URL; the default avatar when there is none.
     */
    public static void loadOvalImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.photo02_ico).error(R.mipmap.photo02_ico).into(imageView);
    }

    public static void loadOvalImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.photo02_ico).error(R.mipmap.photo02_ico).into(imageView);
    }

    public static void loadGif(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    /**
     * A round avatar, in grey when gray is true (an offline member); once it is shown (or failed),
     * callback hears it, so a map marker built from the view can be placed.
     */
    public static void loadBlackWhite(Context context, boolean gray, String url, ImageView imageView, Handler.Callback callback) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            imageView.clearColorFilter();
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.photo02_ico).error(R.mipmap.photo02_ico)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.post(() -> callback.handleMessage(Message.obtain()));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.post(() -> callback.handleMessage(Message.obtain()));
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadPhotoView(PhotoView photoView, String url) {
        loadPhotoView(photoView, url, photoView.getContext());
    }

    public static void loadPhotoView(PhotoView photoView, String url, Context context) {
        Glide.with(context).load(url).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into(photoView);
    }

    /**
     * Frees the pictures held in memory.
     */
    public static void destroy(Context context) {
        Glide.get(context).clearMemory();
    }
}
