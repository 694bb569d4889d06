/*
 * Shows a theme image in an ImageView, downloading it in the background when it is not cached.
 * Each instance tags the view with the theme id and keeps only a soft reference to it. When the
 * download result arrives on the main thread, displayActual drops it if the view is gone, now
 * tagged with another id, or its activity is destroyed. Otherwise Glide loads either the cached
 * file or an empty-picture drawable.
 */
package cn.velnelix.ouyu.activity.theme.displayer;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;

import com.bumptech.glide.Glide;

import java.lang.ref.SoftReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 用户主题图片展示
 */
public class ThemeImgDisplayer {

    /**
     * Soft so a queued download does not keep the view strongly reachable; displayActual stops
     * once it is cleared.
     */
    private SoftReference<ImageView> mImageView;
    private String mResourceId;

    /**
     * Shared by every instance: at most two theme downloads run at once and the rest wait in the
     * queue.
     */
    private static final Executor executors = Executors.newFixedThreadPool(2);

    public ThemeImgDisplayer(ImageView imageView, String resId) {

        // Records which theme the view currently waits for; a newer displayer on the same view
        // overwrites it, which displayActual uses to discard stale results.
        imageView.setTag(R.id.tag_value, resId);

        this.mImageView = new SoftReference<>(imageView);

        this.mResourceId = resId;
    }

    public void display(final Context context) {

        // ThemeDownloader is a Thread but is never started itself; the pool calls its run() on a
        // worker thread.
        final ThemeDownloader mThemeDownloader = new ThemeDownloader(mResourceId, new IThemeDisplayListener() {
            @Override
            public void onSuccess(String displayPath) {
                displayActual(context, displayPath, 0, true);
            }

            @Override
            public void onFailed() {
                displayActual(context, "", R.drawable.ic_empty_picture, false);
            }
        });

        executors.execute(mThemeDownloader);
    }

    /**
     * Called on the main thread with either the cached path (fromOrigin true) or a fallback
     * drawable id.
     */
    private void displayActual(Context context, String displayPath, int emptyImgId, boolean fromOrigin) {
        ImageView mImgView;

        if (mImageView == null || (mImgView = mImageView.get()) == null) {
            return;
        }

        String id = ObjectHelper.requireNotNullString(this.mResourceId);
        // A null tag turns into the text "null" here, which never equals a real id.
        String idInView = "" + mImgView.getTag(R.id.tag_value);

        // E.g. a recycled view bound first to theme A, then to B: A's late result sees tag B and
        // is dropped.
        if (!id.equalsIgnoreCase(idInView)) {
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                LogUtil.d(".................display theme image return");
                return;
            }
        }

        // fromOrigin chooses between loading the file path and the placeholder resource.
        Glide.with(context)
                .load(fromOrigin ? displayPath : emptyImgId)
                .into(mImgView);
    }

    /**
     * Callbacks are delivered on the main thread by ThemeDownloader.
     */
    public interface IThemeDisplayListener {

        void onSuccess(String path);

        void onFailed();
    }


    /**
     * Shows the loading drawable at once, then starts the lookup or download.
     */
    public static void display(Context context, ImageView imageView, String themeId) {

        imageView.setImageResource(R.drawable.ic_image_loading);

        new ThemeImgDisplayer(imageView, themeId).display(context);
    }
}
