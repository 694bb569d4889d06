package cn.velnelix.ouyu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换开/关并通知监听者；setOn 只改状态不通知。
 * 开时轨道为 tintColor，关时轨道为 foregroundColor、边框为 backColor，滑块为白色圆。
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn, ShSwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mTintColor = 0xFF4CD864;
    private int mBackColor = 0xFFE3E3E3;
    private int mForegroundColor = Color.WHITE;
    private boolean mOn;
    private OnSwitchStateChangeListener mListener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            mOn = !mOn;
            invalidate();
            if (mListener != null) {
                mListener.onSwitchStateChange(mOn, this);
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    public void setOn(boolean on) {
        mOn = on;
        invalidate();
    }

    public boolean isOn() {
        return mOn;
    }

    public void setTintColor(int color) {
        mTintColor = color;
        invalidate();
    }

    public void setBackColor(int color) {
        mBackColor = color;
        invalidate();
    }

    public void setforegroundColor(int color) {
        mForegroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f, border = h / 16f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOn ? mTintColor : mBackColor);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        if (!mOn) {
            mRect.inset(border, border);
            mPaint.setColor(mForegroundColor);
            canvas.drawRoundRect(mRect, r - border, r - border, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOn ? w - r : r, r, r - border * 1.5f, mPaint);
    }
}
