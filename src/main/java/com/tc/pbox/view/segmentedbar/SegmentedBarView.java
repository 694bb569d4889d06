package com.tc.pbox.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of coloured ranges (low, normal, high) with a marker over the value; each range may show
 * its text and, when enabled, its description below.
 */
public class SegmentedBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();
    private List<Segment> segments = new ArrayList<>();
    private float value;
    private boolean showDescriptionText = true;

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setShowDescriptionText(boolean showDescriptionText) {
        this.showDescriptionText = showDescriptionText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (segments.isEmpty()) {
            return;
        }
        float min = segments.get(0).minValue;
        float max = segments.get(segments.size() - 1).maxValue;
        float width = getWidth();
        float markerSize = getHeight() / 4f;
        float barTop = markerSize;
        float barBottom = getHeight() / 2f;
        for (Segment segment : segments) {
            float left = (segment.minValue - min) / (max - min) * width;
            float right = (segment.maxValue - min) / (max - min) * width;
            paint.setColor(segment.color);
            canvas.drawRect(left, barTop, right, barBottom, paint);
            textPaint.setColor(Color.WHITE);
            if (segment.text != null && !segment.text.isEmpty()) {
                canvas.drawText(segment.text, (left + right) / 2, barBottom - 2, textPaint);
            }
            if (showDescriptionText && segment.descriptionText != null) {
                textPaint.setColor(Color.GRAY);
                canvas.drawText(segment.descriptionText, (left + right) / 2, getHeight() - 2, textPaint);
            }
        }
        float x = (Math.max(min, Math.min(max, value)) - min) / (max - min) * width;
        marker.reset();
        marker.moveTo(x - markerSize / 2, 0);
        marker.lineTo(x + markerSize / 2, 0);
        marker.lineTo(x, markerSize);
        marker.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(marker, paint);
    }
}
