// Stand-in for VoiceWaveView (me.xfans.lib.voicewaveview), not served by any registry here: a row of
// vertical bars, centred, whose heights are percentages of the view's height (fixed header bars,
// moving body bars, fixed footer bars); while started the body shifts by one bar each period.
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceWaveView extends View {
    private final List<Integer> header = new ArrayList<>();
    private final List<Integer> body = new ArrayList<>();
    private final List<Integer> footer = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth = 20f;
    private float lineSpace = 10f;
    private long duration = 200L;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (body.size() > 1) {
                Collections.rotate(body, 1);
            }
            invalidate();
            postDelayed(this, duration);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffffffff);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setLineSpace(float lineSpace) {
        this.lineSpace = lineSpace;
        invalidate();
    }

    /** milliseconds per step of the wave */
    public void setDuration(long duration) {
        this.duration = Math.max(16L, duration);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void addHeader(int percent) {
        header.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        body.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        footer.add(percent);
        invalidate();
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(step, duration);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> bars = new ArrayList<>(header);
        bars.addAll(body);
        bars.addAll(footer);
        if (bars.isEmpty()) {
            return;
        }
        paint.setStrokeWidth(lineWidth);
        float total = bars.size() * lineWidth + (bars.size() - 1) * lineSpace;
        float x = (getWidth() - total) / 2f + lineWidth / 2f;
        float cy = getHeight() / 2f;
        float room = Math.max(0f, getHeight() - lineWidth);
        for (int percent : bars) {
            float half = room * Math.max(0, Math.min(100, percent)) / 100f / 2f;
            canvas.drawLine(x, cy - half, x, cy + half, paint);
            x += lineWidth + lineSpace;
        }
    }
}
