/*
 * Draws a single horizontal line whose colour fades from fully transparent at both edges to the
 * chosen colour in the middle. The colour comes from a resource at construction, and setLinecolor
 * replaces it and redraws; onDraw rebuilds the gradient on every pass from the current colour and
 * measured width.
 */
package com.tc.qrscanlib.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tc.qrscanlib.R;

@Deprecated
public class LineView extends View {

    private Paint paint;
    private int line_color = getResources().getColor(R.color.common_color);
    private Canvas canvas;
    private Shader mShader;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        canvas = new Canvas();
        // 设置画笔 实线 和 宽度
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setAntiAlias(true);
    }

    /**
     * Stores the full ARGB colour; the fade is recomputed from it on the next onDraw, which
     * invalidate schedules.
     */
    public void setLinecolor(int line_color) {
        this.line_color = line_color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Keeps the low six hex digits (RGB) and drops alpha, e.g. 0xFF3366CC gives "ff3366cc",
        // then "3366cc", then "#003366cc" for the transparent ends.
        String hex8 = String.valueOf(String.format("%08x", line_color));
        String hex8Substring = hex8.substring(hex8.length() - 6, hex8.length() - 0);
        //设置画笔样式


        mShader = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                new int[]{Color.parseColor("#00" + hex8Substring), line_color, Color.parseColor("#00" + hex8Substring)}, null, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        // CLAMP holds the edge colour beyond the gradient's span, so the line stays transparent
        // past the measured width.
        canvas.drawLine(0, 0, 1.6843096E07F, 0, paint);
    }

}
