/*
 * Displays chat message text with its width capped at a chat-specific maximum. It takes part in
 * the skin support library by handing background changes and skin reapplication to a
 * SkinCompatBackgroundHelper.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.util.DensityUtil;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class ChatTextView extends AppCompatTextView implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    public ChatTextView(Context context) {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is created before loadFromAttributes so the XML background is recorded for
        // later skin changes.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        //最大宽度
        setMaxWidth(DensityUtil.getChatTextMaxWidth());
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        // The helper field is assigned only after the superclass constructor returns, so any call
        // made while that constructor runs sees null here.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resid);
        }
    }

    @Override
    public void applySkin() {
        // Reapplies the recorded background under the current skin.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }
}
