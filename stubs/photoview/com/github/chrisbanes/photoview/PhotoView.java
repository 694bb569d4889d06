// Stand-in for PhotoView (com.github.chrisbanes.photoview), not served by any registry here:
// an ImageView that shows its picture fitted to the view and lets the user zoom it (pinch, or
// double tap between 1x and 3x) and drag it while zoomed. A single tap on the picture goes to the
// OnPhotoTapListener and to the view's click listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnPhotoTapListener onPhotoTapListener;
    private GestureDetector gestures;
    private ScaleGestureDetector scaleGestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = displayRect();
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() > 1.01f ? 1f : MAX_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1.01f) {
                    zoom.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                scaleBy(next / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /** the zoom over the fitted picture, 1 when not zoomed */
    public float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    private void scaleBy(float factor, float fx, float fy) {
        zoom.postScale(factor, factor, fx, fy);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom != null) { // null while the ImageView constructor sets android:src
            zoom.reset();
            fit();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && base != null) {
            fit();
        }
        return changed;
    }

    /** fits the picture into the view, centred */
    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        base.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(base);
        drawMatrix.postConcat(zoom);
        setImageMatrix(drawMatrix);
    }

    private RectF displayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect.width() > 0 && rect.height() > 0 ? rect : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
