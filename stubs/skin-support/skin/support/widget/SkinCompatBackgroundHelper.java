// Stand-in for skin-support's skin.support.widget.SkinCompatBackgroundHelper: remembers which
// resource a view's background comes from (android:background or onSetBackgroundResource) and, on
// applySkin(), sets that resource as resolved from the current skin. A background the code set by
// other means is left alone.
package skin.support.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinCompatBackgroundHelper {

    private final View mView;
    private int mBackgroundResId;
    /** The background this helper last saw or set, and the skin it was resolved from. */
    private Drawable mApplied;
    private String mAppliedSkin = "";

    public SkinCompatBackgroundHelper(View view) {
        mView = view;
        SkinCompatManager.init(view.getContext());
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.background}, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        mApplied = mView.getBackground();
        mAppliedSkin = "";
        applySkin();
    }

    /** The view's background was just set from resId (or from a value that is no resource). */
    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = isResource(resId) ? resId : 0;
        mApplied = mView.getBackground();
        mAppliedSkin = "";
        applySkin();
    }

    public void applySkin() {
        if (mBackgroundResId == 0) {
            return;
        }
        if (mView.getBackground() != mApplied) {
            mBackgroundResId = 0;
            return;
        }
        String skin = SkinCompatManager.getInstance().getCurSkinName();
        if (skin.isEmpty() && mAppliedSkin.isEmpty()) {
            return;
        }
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(mBackgroundResId);
        int l = mView.getPaddingLeft(), t = mView.getPaddingTop(), r = mView.getPaddingRight(), b = mView.getPaddingBottom();
        mView.setBackground(drawable);
        mView.setPadding(l, t, r, b);
        mApplied = mView.getBackground();
        mAppliedSkin = skin;
    }

    private boolean isResource(int resId) {
        if (resId == 0) {
            return false;
        }
        try {
            mView.getResources().getResourceTypeName(resId);
            return true;
        } catch (android.content.res.Resources.NotFoundException e) {
            return false;
        }
    }
}
