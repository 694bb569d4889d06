package com.tc.pbox.view.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The storage bar: a track, the used part, and a bubble above its end with the used size (or
 * the percentage while animating).
 */
public class BubbleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private String text = "";

    public BubbleProgressView(Context context) {
        this(context, null);
    }

    public BubbleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#62C8F7"));
        textPaint.setColor(Color.parseColor("#62C8F7"));
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress used fraction, 0 to 1
     * @param text     shown in the bubble
     */
    public void setProgress(float progress, String text) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        this.text = text;
        invalidate();
    }

    public void setProgressWithAnim(float progress) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, Math.max(0f, Math.min(1f, progress)));
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            setProgress(value, Math.round(value * 100) + "%");
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barHeight = getHeight() / 4f;
        float top = getHeight() - barHeight;
        float textWidth = textPaint.measureText(text);
        float left = textWidth / 2;
        float right = getWidth() - textWidth / 2;
        rect.set(left, top, right, getHeight());
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, trackPaint);
        float end = left + (right - left) * progress;
        rect.set(left, top, end, getHeight());
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, progressPaint);
        canvas.drawText(text, end, top - barHeight / 2, textPaint);
    }
}
