/*
 * Replaces the inherited count badge with a plain dot. When the count is positive it draws a
 * red_txt circle tangent to the top and right edges, with a radius of two-thirds of mCornerRadius.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.velnelix.ouyu.R;

public class PointImageView extends NumberImageView {

    public PointImageView(Context context) {
        this(context, null);
    }

    public PointImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawAttach(Canvas canvas) {
        if (mCornerNumber <= 0) return;

        int right = getMeasuredWidth();
        // Integer math, so a radius of 21 gives 14 and the dot is centered at (width - 14, 14).
        int r = mCornerRadius * 2 / 3;
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.red_txt));
        canvas.drawCircle(right - r, r, r, bgPaint);
    }

}
