package cn.velnelix.ouyu.view.threePointLoadingView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 等待中：三个点依次变亮，显示时一直循环
 */
public class ThreePointLoadingView extends View {

    private static final long FRAME_MS = 300L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLit = 0;

    public ThreePointLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 6f, getHeight() / 2f) * 0.6f;
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(i == mLit ? Color.GRAY : Color.LTGRAY);
            canvas.drawCircle(getWidth() * (2 * i + 1) / 6f, getHeight() / 2f, r, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            mLit = (mLit + 1) % 3;
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
