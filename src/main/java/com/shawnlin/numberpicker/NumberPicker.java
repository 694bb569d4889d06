package com.shawnlin.numberpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A wheel of values from minValue to maxValue (or their displayed texts): three rows show, the
 * middle one between the selection dividers is the value. Dragging or flinging turns the wheel,
 * a tap above or below steps one row; with the wheel wrapping, the ends join.
 */
public class NumberPicker extends LinearLayout {
    private static final int ROWS = 3;

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller flingScroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnValueChangeListener onValueChangeListener;
    private String[] displayedValues;
    private Drawable selectionDivider;
    private int selectionDividerHeight;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrapSelectorWheel = true;
    /**
     * How far the wheel is turned from the current value, in pixels (one row = rowHeight()).
     */
    private float offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private int lastFlingY;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        selectionDividerHeight = (int) (2 * density);
        setMinimumHeight((int) (ROWS * 48 * density));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
        flingScroller = new Scroller(context, null, true);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setSelectionDivider(Drawable selectionDivider) {
        this.selectionDivider = selectionDivider;
        invalidate();
    }

    public void setSelectionDividerHeight(int height) {
        selectionDividerHeight = height;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        setValueInternal(value, false);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        setValueInternal(value, false);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Texts shown instead of the numbers, one per value from minValue on.
     */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }

    public void setValue(int value) {
        setValueInternal(value, false);
    }

    public int getValue() {
        return value;
    }

    private void setValueInternal(int newValue, boolean notify) {
        if (wrapSelectorWheel && maxValue > minValue) {
            int span = maxValue - minValue + 1;
            newValue = minValue + ((newValue - minValue) % span + span) % span;
        } else {
            newValue = Math.max(minValue, Math.min(maxValue, newValue));
        }
        int old = value;
        value = newValue;
        invalidate();
        if (notify && old != newValue && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, old, newValue);
        }
    }

    private float rowHeight() {
        return getHeight() / (float) ROWS;
    }

    /**
     * Turns the wheel by dy pixels (up is positive), stepping the value each full row.
     */
    private void turn(float dy) {
        offset += dy;
        float row = rowHeight();
        while (row > 0 && offset >= row / 2) {
            if (!wrapSelectorWheel && value >= maxValue) {
                offset = Math.min(offset, 0);
                break;
            }
            offset -= row;
            setValueInternal(value + 1, true);
        }
        while (row > 0 && offset <= -row / 2) {
            if (!wrapSelectorWheel && value <= minValue) {
                offset = Math.max(offset, 0);
                break;
            }
            offset += row;
            setValueInternal(value - 1, true);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || maxValue <= minValue && displayedValues == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flingScroller.forceFinished(true);
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    turn(lastY - event.getY());
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    lastFlingY = 0;
                    flingScroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postInvalidateOnAnimation();
                } else if (!dragging) {
                    // a tap on the upper row steps down, on the lower row steps up
                    float row = rowHeight();
                    if (event.getY() < row) {
                        setValueInternal(value - 1, true);
                    } else if (event.getY() > 2 * row) {
                        setValueInternal(value + 1, true);
                    }
                    offset = 0;
                } else {
                    offset = 0;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (flingScroller.computeScrollOffset()) {
            int y = flingScroller.getCurrY();
            turn(y - lastFlingY);
            lastFlingY = y;
            if (flingScroller.isFinished()) {
                offset = 0;
            }
            postInvalidateOnAnimation();
        } else if (offset != 0 && !dragging && velocityTracker == null) {
            offset = 0;
            invalidate();
        }
    }

    private String text(int v) {
        if (displayedValues != null) {
            int index = v - minValue;
            return index >= 0 && index < displayedValues.length ? displayedValues[index] : "";
        }
        return String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerX = getWidth() / 2f;
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -2; i <= 2; i++) {
            int v = value + i;
            if (wrapSelectorWheel && maxValue > minValue) {
                int span = maxValue - minValue + 1;
                v = minValue + ((v - minValue) % span + span) % span;
            } else if (v < minValue || v > maxValue) {
                continue;
            }
            float y = row * 1.5f + i * row - offset;
            float distance = Math.min(1f, Math.abs(y - row * 1.5f) / (row * 1.5f));
            textPaint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            canvas.drawText(text(v), centerX, y + baseline, textPaint);
        }
        if (selectionDivider != null) {
            selectionDivider.setBounds(0, (int) row - selectionDividerHeight / 2, getWidth(), (int) row + selectionDividerHeight / 2);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, (int) (2 * row) - selectionDividerHeight / 2, getWidth(), (int) (2 * row) + selectionDividerHeight / 2);
            selectionDivider.draw(canvas);
        }
    }
}
