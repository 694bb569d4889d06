package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 右上角带未读数的图片（头像）：数大于 99 显示 "99+"；不显示数字时只画一个红点
 */
public class NumberImageView extends AppCompatImageView {

    protected int mCornerRadius;
    protected int mCornerNumber = 0;
    private boolean mShowNumber = true;

    public NumberImageView(Context context) {
        this(context, null);
    }

    public NumberImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCornerRadius = (int) (7 * getResources().getDisplayMetrics().density);
    }

    public void setNumber(int number) {
        setNumber(number, true);
    }

    /** number 不大于 0 时不画；showNumber 为 false 时画红点不画数字 */
    public void setNumber(int number, boolean showNumber) {
        mCornerNumber = number;
        mShowNumber = showNumber;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAttach(canvas);
    }

    protected void drawAttach(Canvas canvas) {
        if (mCornerNumber <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        int cx = getMeasuredWidth() - mCornerRadius;
        if (!mShowNumber) {
            int r = mCornerRadius * 2 / 3;
            canvas.drawCircle(getMeasuredWidth() - r, r, r, paint);
            return;
        }
        canvas.drawCircle(cx, mCornerRadius, mCornerRadius, paint);
        String text = mCornerNumber > 99 ? "99+" : String.valueOf(mCornerNumber);
        paint.setColor(Color.WHITE);
        paint.setTextSize(mCornerRadius * (text.length() > 2 ? 0.9f : 1.3f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, mCornerRadius - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
