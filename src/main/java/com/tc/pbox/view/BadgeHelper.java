package com.tc.pbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A red badge on a view's top-right corner: type 0 a dot, type 1 the count. Hidden at 0.
 * bindToTargetView puts the target and the badge in one frame, in the target's place.
 */
public class BadgeHelper extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeType;
    private boolean overlapX;
    private boolean overlapY;
    private int badgeWidth;
    private int badgeHeight;
    private int number;

    public BadgeHelper(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        badgeWidth = badgeHeight = (int) (16 * density);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
        setVisibility(GONE);
    }

    public BadgeHelper setBadgeType(int type) {
        badgeType = type;
        return this;
    }

    /**
     * Whether the badge covers the target's corner (true) or sits beside it, across and down.
     */
    public BadgeHelper setBadgeOverlap(boolean overlapX, boolean overlapY) {
        this.overlapX = overlapX;
        this.overlapY = overlapY;
        return this;
    }

    public void setBadgeSize(int width, int height) {
        badgeWidth = width;
        badgeHeight = height;
        requestLayout();
    }

    public void setBadgeTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        setVisibility(number > 0 ? VISIBLE : GONE);
        invalidate();
    }

    public void bindToTargetView(ImageView target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setClipChildren(false);
        frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight, Gravity.TOP | Gravity.END);
        badgeParams.setMargins(0, overlapY ? 0 : -badgeHeight / 2, overlapX ? 0 : -badgeWidth / 2, 0);
        frame.addView(this, badgeParams);
        parent.addView(frame, index, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, backgroundPaint);
        if (badgeType == 1) {
            String text = number > 99 ? "99+" : String.valueOf(number);
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
