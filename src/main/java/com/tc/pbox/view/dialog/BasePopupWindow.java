/*
 * Sets up a PopupWindow base that inflates the subclass layout and dims the hosting Activity.
 * Subclasses supply the layout id and can override hooks for width, background colour and outside
 * touch. The dim is applied to the Activity window when the popup is constructed, and a dismiss
 * listener restores full opacity.
 */
package com.tc.pbox.view.dialog;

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

import com.tc.pbox.R;

public abstract class BasePopupWindow extends PopupWindow {

  protected Context mContext;
  protected View mContentView;
  int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;
  /**
   * context must be an Activity, because it is cast for the dimming here and in the dismiss
   * listener.
   */
  public BasePopupWindow(Context context) {
    super(context);
    mContext = context;
    mContentView = LayoutInflater.from(mContext).inflate(setContentView(), null, false);
    setContentView(mContentView);
    // getW() returning 0 means there is no override, so the width becomes MATCH_PARENT; any other
    // value is used as the width.
    setWidth(getW()==0 ? defaultWidth : getW());
    //设置弹框高度
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext,setColorDrawable())));
    // The window's alpha drops to 0.6 now, at construction, not when the popup is shown.
    setBackgroundAlpha((Activity) context, 0.6f);

    setFocusable(false);
    setOutsideTouchable(setOutsideTouchable());

    // Resets alpha to 1 on dismiss.
    setOnDismissListener(() -> setBackgroundAlpha((Activity) context, 1f));
    update();

  }

  /**
   * Subclasses override this to return a fixed width; 0 is reserved to select defaultWidth.
   */
  public int getW(){
    return 0;
  }
  /**
   * Called from the constructor before subclass fields exist, so overrides must return a constant.
   */
  abstract int setContentView();

  protected boolean setFocusable() {
    return false;
  }

  protected void setBackgroundAlpha(float bgAlpha){
    WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
    lp.alpha = bgAlpha;
    ((Activity)mContext).getWindow().setAttributes(lp);
  }

  protected int setColorDrawable() {
    return R.color.white_oy;
  }

  protected boolean setOutsideTouchable(){
    return false;
  }

  //关闭软键盘
  protected void hideSoftInput(View view) {
    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }


  public static void setBackgroundAlpha(Activity mContext, float bgAlpha) {
    WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    mContext.getWindow().setAttributes(lp);
  }

  //将popWindow设置为全屏，否则跟随父布局窗口
  public void setFullScreen(Activity activity){
    // Sizes the popup to the display's width and height. Turning off clipping lets it extend past
    // the screen's usable bounds.
    setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
    //设置弹框高度
    setHeight(activity.getWindowManager().getDefaultDisplay().getHeight());
    setClippingEnabled(false);
  }
  @Override
  public void dismiss() {
    super.dismiss();
  }


}
