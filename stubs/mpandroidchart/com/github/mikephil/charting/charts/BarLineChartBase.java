// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by any registry here:
// a chart over an x axis and a left (and right) y axis: it works out the axes' ranges from the
// app's settings or the data, draws labels and grid, lets the subclass draw the data sets, and
// highlights the entry nearest a tap (drawing the marker there).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF content = new RectF();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private boolean drawGridBackground = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float downX;
    private float downY;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setTextSize(10 * density);
        gridPaint.setColor(0xffe0e0e0);
        gridPaint.setStrokeWidth(density);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /** how far the data reaches beyond its x values on each side (half a bar for bar charts) */
    protected float xSpace() {
        return 0f;
    }

    protected float px(float x) {
        return content.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * content.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        float yMin = Math.min(0f, mData.getYMin());
        mAxisLeft.calculate(yMin, mData.getYMax());
        mAxisRight.calculate(yMin, mData.getYMax());

        float textHeight = axisPaint.getTextSize();
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() ? labelWidth(mAxisLeft) + 4 * density : 0);
        float right = getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? labelWidth(mAxisRight) + 4 * density : 0);
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
        float top = getPaddingTop() + textHeight / 2 + (mXAxis.isEnabled() && xTop ? textHeight + 4 * density : 0);
        float bottom = getHeight() - getPaddingBottom() - textHeight / 2
                - (mXAxis.isEnabled() && !xTop ? textHeight + 4 * density : 0);
        content.set(left, top, right, Math.max(top + 1, bottom));

        if (drawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(0xfff0f0f0);
            canvas.drawRect(content, bg);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, xTop);

        canvas.save();
        canvas.clipRect(content.left - 8 * density, content.top - 8 * density, content.right + 8 * density, content.bottom);
        drawData(canvas);
        canvas.restore();

        if (mHighlighted != null && mMarker != null) {
            mMarker.draw(canvas, mHighlighted.getDrawX(), mHighlighted.getDrawY());
        }
    }

    private float labelWidth(AxisBase axis) {
        float w = 0;
        for (float v : axis.labelValues()) {
            w = Math.max(w, axisPaint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
        }
        return w;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? content.left - 4 * density : content.right + 4 * density;
        for (float v : axis.labelValues()) {
            float y = content.bottom - (v - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x, y + axisPaint.getTextSize() / 3, axisPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float lx = leftSide ? content.left : content.right;
            canvas.drawLine(lx, content.top, lx, content.bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean top) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        axisPaint.setColor(mXAxis.getTextColor());
        axisPaint.setTextAlign(Paint.Align.CENTER);
        float y = top ? content.top - 4 * density : content.bottom + 4 * density + axisPaint.getTextSize();
        for (float v : mXAxis.labelValues()) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            canvas.drawText(mXAxis.getValueFormatter().getAxisLabel(v, mXAxis), x, y, axisPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float ly = top ? content.top : content.bottom;
            canvas.drawLine(content.left, ly, content.right, ly, gridPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 10 * density && Math.abs(event.getY() - downY) < 10 * density) {
                    highlightNearest(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private void highlightNearest(float touchX) {
        if (isEmpty() || content.width() <= 0) {
            return;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - touchX);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                    best.setDraw(px(e.getX()), py(e.getY()));
                }
            }
        }
        if (best != null && mHighlighted != null && best.getX() == mHighlighted.getX()
                && best.getDataSetIndex() == mHighlighted.getDataSetIndex()) {
            best = null;
        }
        mHighlighted = best;
        if (best != null && mMarker != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(best.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == best.getX()) {
                    mMarker.refreshContent(e, best);
                    break;
                }
            }
        }
        invalidate();
    }
}
