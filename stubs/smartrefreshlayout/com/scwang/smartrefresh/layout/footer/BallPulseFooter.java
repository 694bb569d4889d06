// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here:
// a load-more footer: three dots that pulse in turn.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int beat;

    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            beat = (beat + 1) % 3;
            invalidate();
            postDelayed(this, 250);
        }
    };

    public BallPulseFooter(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(0xffeeeeee);
        setMinimumHeight((int) (48 * density));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(pulse);
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            post(pulse);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(pulse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 4 * density;
        float gap = 12 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == beat ? 255 : 110);
            canvas.drawCircle(cx + (i - 1) * (2 * r + gap), cy, i == beat ? r * 1.3f : r, paint);
        }
    }
}
