// Stand-in for skin-support's skin.support.widget.SkinCompatTextHelper: remembers the resources of
// a TextView's text colour (android:textColor) and compound drawables and, on applySkin(), sets them
// as resolved from the current skin. A text colour the code set itself is left alone.
package skin.support.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextHelper {

    // Sorted by attribute id, as obtainStyledAttributes wants.
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};

    private final TextView mView;
    private int mTextColorResId;
    private ColorStateList mAppliedColors;
    // left, top, right, bottom, or start, top, end, bottom when mRelative
    private final int[] mDrawableIds = new int[4];
    private boolean mRelative;
    private String mAppliedSkin = "";
    private boolean mApplying;

    private SkinCompatTextHelper(TextView view) {
        mView = view;
        SkinCompatManager.init(view.getContext());
    }

    public static SkinCompatTextHelper create(TextView textView) {
        return new SkinCompatTextHelper(textView);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mTextColorResId = a.getResourceId(0, 0);
            int start = a.getResourceId(5, 0), end = a.getResourceId(6, 0);
            mRelative = start != 0 || end != 0;
            mDrawableIds[0] = mRelative ? start : a.getResourceId(3, 0);
            mDrawableIds[1] = a.getResourceId(1, 0);
            mDrawableIds[2] = mRelative ? end : a.getResourceId(4, 0);
            mDrawableIds[3] = a.getResourceId(2, 0);
        } finally {
            a.recycle();
        }
        mAppliedColors = mView.getTextColors();
        mAppliedSkin = "";
        applySkin();
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        setDrawableIds(true, start, top, end, bottom);
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setDrawableIds(false, left, top, right, bottom);
    }

    private void setDrawableIds(boolean relative, int a, int b, int c, int d) {
        mRelative = relative;
        mDrawableIds[0] = a;
        mDrawableIds[1] = b;
        mDrawableIds[2] = c;
        mDrawableIds[3] = d;
        // The view already shows these from the app's own resources.
        mAppliedSkin = "";
        applySkin();
    }

    public void applySkin() {
        if (mApplying) {
            return;
        }
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (mTextColorResId != 0 && mView.getTextColors() != mAppliedColors) {
            mTextColorResId = 0;
        }
        if (skin.isEmpty() && mAppliedSkin.isEmpty()) {
            return;
        }
        mApplying = true;
        try {
            SkinCompatResources res = SkinCompatResources.getInstance();
            if (mTextColorResId != 0) {
                mView.setTextColor(res.getColor(mTextColorResId));
                mAppliedColors = mView.getTextColors();
            }
            Drawable[] drawables = new Drawable[4];
            boolean any = false;
            for (int i = 0; i < 4; i++) {
                if (mDrawableIds[i] != 0) {
                    drawables[i] = res.getDrawable(mDrawableIds[i]);
                    any = true;
                }
            }
            if (any) {
                if (mRelative) {
                    mView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                } else {
                    mView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
                }
            }
            mAppliedSkin = skin;
        } finally {
            mApplying = false;
        }
    }
}
