/*
 * Draws a row of password indicator circles, filling the first n with one skin color and the rest
 * with another. updateDot records how many characters are entered and schedules a redraw. onDraw
 * reads that count, and onMeasure sizes the view to fit the row exactly.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velnelix.ouyu.R;

import skin.support.content.res.SkinCompatResources;

public class PasswordDot extends View {

    // 总共输入密码个数
    private int mPasswordLength = 6;
    /**
     * 整数值 密码输入指示 0，1，2，3,... ...,n 表示输入n个密码
     */
    private int mPasswordIndictorIndex = 0;
    // 输入密码指示器背景色(空)
    private int mIndictorNULLColor = 0;
    // 密码指示器背景色（满）
    private int mIndcatorFULLColor = 0;
    // 密码指示半径
    private int mRadius = 20;


    public PasswordDot(Context context) {
        this(context, null);
    }

    public PasswordDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProperties(context, attrs);
    }

    /**
     * init properties
     */
    private void initProperties(Context context, AttributeSet attrs) {
        // Both colors are read once from the skin resources at construction and reused by every
        // onDraw.
        mIndictorNULLColor = SkinCompatResources.getInstance().getColor(R.color.skin_dot_empty_bg);
        mIndcatorFULLColor = SkinCompatResources.getInstance().getColor(R.color.skin_unlock_other_textcolor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. With 6 dots of radius 20 the size is (6 + 5) * 40 = 440
        // by 40: six diameters plus five one-diameter gaps.
        final int radius = mRadius << 1;
        int width = (mPasswordLength + mPasswordLength - 1) * radius;
        int height = radius;
        setMeasuredDimension(width, height);
    }

    /**
     * 密码指示更新
     *
     * @param length password length
     */
    public void updateDot(int length) {
        mPasswordIndictorIndex = length;
        // postInvalidate lets callers update from a non-UI thread; a count at or above the length
        // fills every dot.
        postInvalidate();
    }

    public int getCheckLength() {
        return mPasswordLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        int fCenterX = mRadius;
        for (int i = 0; i < mPasswordLength; ++i) {
            paint.setColor(mPasswordIndictorIndex > i ? mIndcatorFULLColor
                    : mIndictorNULLColor);
            canvas.drawCircle(fCenterX, mRadius, mRadius, paint);
            // Centers step by two diameters, so the sixth sits at 20 + 5 * 80 = 420 and ends
            // exactly at the measured width of 440.
            fCenterX += mRadius << 2;
        }
    }
}
