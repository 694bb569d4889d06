package com.tc.pbox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The "searching" animation of the camera search: rings spreading from the centre, drawn on a
 * background thread at the size of the image view.
 */
public class AnimUtil {
    private static final int FRAMES = 12;
    private static final int FRAME_MS = 100;

    public interface Callback {
        /**
         * The frames are ready (called on the drawing thread).
         */
        void onImageInitOK();
    }

    public AnimationDrawable searchAnim(Context context, ImageView imageView, Callback callback) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(false);
        float density = context.getResources().getDisplayMetrics().density;
        int size = imageView.getWidth() > 0 ? imageView.getWidth() : (int) (200 * density);
        new Thread(() -> {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            for (int i = 0; i < FRAMES; i++) {
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (int ring = 0; ring < 3; ring++) {
                    float phase = ((i + ring * FRAMES / 3f) % FRAMES) / FRAMES;
                    paint.setColor(Color.argb((int) (255 * (1 - phase)), 0x62, 0xC8, 0xF7));
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f * phase, paint);
                }
                animation.addFrame(new BitmapDrawable(context.getResources(), bitmap), FRAME_MS);
            }
            callback.onImageInitOK();
        }, "searchAnim").start();
        return animation;
    }
}
