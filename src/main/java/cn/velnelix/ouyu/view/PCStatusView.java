/*
 * Shows or hides itself from reported PC online state and a tab flag, appearing only while both
 * allow it. Callers poll with requestPcState and feed the replies into onReceivePCState;
 * setVisibleByTab updates the tab flag. Both paths end in setVisibilityFromUIChange, which
 * recomputes VISIBLE or GONE from the two flags. Setter overrides forward their changes to the
 * skin helpers and reapply the skin.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.chat.msg.send.PcStateRequestMsg;
import cn.velnelix.ouyu.disposable.Disposable;
import cn.velnelix.ouyu.enums.PcState;
import cn.velnelix.ouyu.task.sync.SendMessageTask;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class PCStatusView extends AppCompatTextView implements Disposable, SkinCompatSupportable {

    /**
     * Integer visibility codes offered to callers; the view itself switches only between
     * View.VISIBLE and View.GONE.
     */
    public static final class State {
        public static final int INVISIBLE = 0;
        public static final int VISIBILE = 1;
    }

    /**
     * Number of consecutive CHECK replies tolerated; the third in a row hides the view.
     */
    private final int PC_OFFLINE_CHECK_TIME = 2;
    /**
     * Count of consecutive CHECK replies; any other state resets it to zero.
     */
    private int PC_CHECKED_TIME = 0;
    private boolean PC_STATE_VISIBLE = false; //是否开始检测PC状态，如果关闭检测，则view消失
    private boolean PC_STATE_VISIBLE_BY_TAB = true; //根据tab页判断是否可视
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private SkinCompatTextHelper mTextHelper;

    public PCStatusView(Context context) {
        this(context, null);
    }

    public PCStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PCStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
        mTextHelper = SkinCompatTextHelper.create(this);
        mTextHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Polling stops while the state flag is false; the flag turns true again only on an ONLINE
     * state passed to onReceivePCState.
     */
    public void requestPcState(){
        if(PC_STATE_VISIBLE) {
            SendMessageTask.sendCMD(new PcStateRequestMsg());
        }
    }

    //PC在线检测，切换之间开始和停止，默认停止检测处于不显示
    public void onReceivePCState(PcState state) {
        // OFFLINE and ONLINE set the flag at once; any other state bumps the counter.
        if(state == PcState.OFFLINE) {
            PC_STATE_VISIBLE = false;
            setVisibilityFromUIChange();
        }else if(state == PcState.ONLINE) {
            PC_STATE_VISIBLE = true;
            setVisibilityFromUIChange();
        } else
            ++PC_CHECKED_TIME;

        // Keeps the count only for CHECK, so CHECK, ONLINE, CHECK never accumulates. Three
        // straight CHECKs count 1, 2, 3, and 3 > 2 hides the view and clears the count.
        PC_CHECKED_TIME = (state == PcState.CHECK) ? PC_CHECKED_TIME : 0;
        if(PC_CHECKED_TIME > PC_OFFLINE_CHECK_TIME) {
            PC_CHECKED_TIME = 0;
            PC_STATE_VISIBLE = false;
            setVisibilityFromUIChange();
        }
    }


    public void setVisibleByTab(boolean isVisible) {
        PC_STATE_VISIBLE_BY_TAB = isVisible;
        setVisibilityFromUIChange();
    }

    private void setVisibilityFromUIChange() {
        // GONE rather than INVISIBLE, so the view gives up its layout space when either flag is
        // false.
        int visibility = PC_STATE_VISIBLE_BY_TAB && PC_STATE_VISIBLE ? View.VISIBLE: View.GONE;
        setVisibility(visibility);
    }

    @Override
    public void dispose() {
        // Disposal only drops the click listener.
        setOnClickListener(null);
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // If the superclass constructor calls these overrides, they run before the helpers are
        // assigned, hence the null checks.
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        }
        applySkin();
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (mTextHelper != null) {
            mTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
        applySkin();
    }

    /**
     * Sets the text appearance from the specified style resource.
     *
     * @param resId The resource identifier of the style to apply
     */
    @Override
    public void setTextAppearance(int resId) {
        // Delegates so the two-argument override, which reapplies the skin, handles both forms.
        setTextAppearance(getContext(), resId);
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        applySkin();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        applySkin();
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        // Runs after each setter override above so both helpers apply their skin values again.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
        if (mTextHelper != null) {
            mTextHelper.applySkin();
        }
    }

}
