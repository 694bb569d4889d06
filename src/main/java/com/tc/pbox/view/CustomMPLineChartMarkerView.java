package com.tc.pbox.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.tc.pbox.R;

/**
 * The bubble over a tapped point of the health charts: the point's value, centred above it.
 */
public class CustomMPLineChartMarkerView extends MarkerView {
    private final TextView value;

    public CustomMPLineChartMarkerView(Context context) {
        super(context, R.layout.layout_chart_marker);
        value = findViewById(R.id.marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float y = e.getY();
        value.setText(y == Math.round(y) ? String.valueOf(Math.round(y)) : String.valueOf(y));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
