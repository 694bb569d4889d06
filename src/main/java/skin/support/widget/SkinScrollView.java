/*
 * A ScrollView whose background is tracked by a SkinCompatBackgroundHelper, so applySkin can
 * re-apply it when the skin changes.
 */
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class SkinScrollView extends ScrollView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    /**
     * This constructor creates no helper, so every override below checks for null before using it.
     */
    public SkinScrollView(Context context) {
        super(context);
    }

    public SkinScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        this.mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if(this.mBackgroundTintHelper != null) {
            this.mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if(this.mBackgroundTintHelper != null) {
            // A plain colour has no resource, so the helper is given 0 in place of a resource id.
            this.mBackgroundTintHelper.onSetBackgroundResource(0);
        }

    }

    @Override
    public void applySkin() {
        if(this.mBackgroundTintHelper != null) {
            this.mBackgroundTintHelper.applySkin();
        }

    }
}
