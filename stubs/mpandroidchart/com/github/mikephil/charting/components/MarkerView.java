// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), not served by any registry here:
// a marker made from a layout: refreshContent() fills it for the tapped entry and the chart
// draws it at the entry's point, kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private MPPointF offset = new MPPointF();
    private WeakReference<Chart> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) {
        this.offset = offset == null ? new MPPointF() : offset;
    }

    public void setOffset(float x, float y) {
        offset = new MPPointF(x, y);
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    public void setChartView(Chart chart) {
        this.chart = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chart == null ? null : chart.get();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF o = getOffset();
        MPPointF result = new MPPointF(o.x, o.y);
        Chart c = getChartView();
        float w = getWidth();
        float h = getHeight();
        if (posX + result.x < 0) {
            result.x = -posX;
        } else if (c != null && posX + w + result.x > c.getWidth()) {
            result.x = c.getWidth() - posX - w;
        }
        if (posY + result.y < 0) {
            result.y = -posY;
        } else if (c != null && posY + h + result.y > c.getHeight()) {
            result.y = c.getHeight() - posY - h;
        }
        return result;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
