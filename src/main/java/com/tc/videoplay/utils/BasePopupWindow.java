/*
 * Base for popups that take their content from a layout the subclass names and are sized, coloured
 * and made focusable through overridable hooks. The constructor calls these hooks while the
 * superclass is still being built, so an override must not read subclass fields, which are not yet
 * set. The context must be an Activity, because the show overrides and the dismiss listener cast
 * it to dim and undim the host window. Subclasses find their views in mContentView once super
 * returns.
 */
package com.tc.videoplay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.tc.videoplay.R;

/**
 * PopWindow基类
 */

public abstract class BasePopupWindow extends PopupWindow {

    /**
     * 获取布局文件
     *
     * @return
     */
    abstract int setContentView();

    /**
     * 设置默认弹窗的宽
     */
    int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Inflated once in the constructor and never replaced, so subclasses can look up child views
     * right after super(context).
     */
    protected View mContentView;
    protected Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        // With a null root, the layout's own root width and height attributes are not applied, so
        // size comes only from the setWidth and setHeight calls.
        mContentView = LayoutInflater.from(context).inflate(
                setContentView(), null, false);
        setContentView(mContentView);
        // getW() returns 0 unless overridden, so the width falls back to MATCH_PARENT; an override
        // returning 600 gives 600 px, and a width of 0 cannot be requested.
        setWidth(getW() == 0 ? defaultWidth : getW());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        /** 设置弹窗背景色 */
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, setColorDrawable())));

        /** 设置背景半透明 */
        // The host window is dimmed to 0.6 each time the popup is shown. The dismiss listener
        // below restores it to 1.0.
        setFocusable(setFocusable());
        setOutsideTouchable(setOutsideTouchable());
        update();

        /** 设置背景颜色变化 */
        setOnDismissListener(() -> setBackgroundAlpha(((Activity) context), 1.0f));
    }

    /**
     * 设置PopWindow之外是否可点击
     *
     * @return
     */
    protected boolean setOutsideTouchable() {
        return false;
    }

    /**
     * 设置背景色
     *
     * @return
     */
    protected int setColorDrawable() {
        return R.color.white;
    }

    /**
     * 设置PopWindow是否可获取焦点
     *
     * @return
     */
    protected boolean setFocusable() {
        return false;
    }

    /**
     * 获取弹窗宽度
     *
     * @return
     */
    public int getW() {
        return 0;
    }

    /**
     * 设置背景透明度
     *
     * @param alpha 0.0-1.0之间
     */
    protected void setBackgroundAlpha(float alpha) {
        // Same effect as the static overload, but through mContext, so it also needs an Activity
        // context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 隐藏弹出窗口软键盘
     *
     * @param v
     */
    protected void hideSoftInput(View v) {
        ((InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 设置背景变暗
     *
     * @param activity 窗口
     * @param alpha    0-1
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window alpha runs from 0.0, fully clear, to 1.0, opaque; the attributes must be set back
        // on the window for the change to show.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置弹窗全屏
     *
     * @param activity
     */
    public void setFullScreen(Activity activity) {
        // Sizes are the display size in pixels; turning clipping off lets the popup extend past
        // the screen bounds.
        setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
        setHeight(activity.getWindowManager().getDefaultDisplay().getHeight());
        setClippingEnabled(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before showing, so the host is already at 0.6 when the popup appears.
        setBackgroundAlpha(((Activity) mContext), .6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setBackgroundAlpha(((Activity) mContext), .6f);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        // Alpha is not restored here but in the dismiss listener set in the constructor.
        super.dismiss();
    }
}
