/*
 * Replaces NumberTextView's badge with a plain red_txt dot drawn whenever the count is positive.
 * Beyond that check, neither the count value nor red-point mode is read.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.velnelix.ouyu.R;

public class PointTextView extends NumberTextView {


    public PointTextView(Context context) {
        this(context, null);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawAttach(Canvas canvas) {
        if (mCornerNumber <= 0) return;

        int width = getMeasuredWidth();
        // Half the corner radius: with 14 this is 7, so the dot is centered at (width - 21, 14).
        int r = mCornerRadius >> 1;
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(getResources().getColor(R.color.red_txt));
        canvas.drawCircle(width - r * 3, r + r , r, bgPaint);
    }

}
