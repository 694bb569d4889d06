/*
 * Builds a full-screen confirmation popup with a title text, a confirm button and a cancel button
 * over a translucent black background. Cancel and taps outside close it, while confirm runs the
 * registered OnSelectListener and then closes.
 */
package com.tc.pbox.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tc.pbox.R;

public class ConfirmPopupWindow extends BasePopupWindow {

  protected Context mContext;
  private TextView btnSure,btnCancel,tv_popup_title;
  private View outSide;

  public interface OnSelectListener {
    void onConfirmClick();
  }

  OnSelectListener listener;
  /**
   * content is shown as the popup title.
   */
  public ConfirmPopupWindow(Context context,String content) {
    super(context);
    init(content);
  }

  /**
   * Returns this so that a caller can chain the call onto the constructor and then show the popup.
   */
  public ConfirmPopupWindow setListener(OnSelectListener listener) {
    this.listener = listener;
    return this;
  }


  private void init(String content) {
    btnCancel = (TextView)mContentView.findViewById(R.id.tv_cancel);
    btnSure = (TextView)mContentView.findViewById(R.id.tv_confirm);
    outSide = mContentView.findViewById(R.id.view_outside);

    tv_popup_title = (TextView)mContentView.findViewById(R.id.tv_popup_title);
    tv_popup_title.setText(content);

    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    outSide.setOnClickListener(view -> dismiss());
    btnCancel.setOnClickListener(view -> dismiss());

    btnSure.setOnClickListener(view -> {

      // With no listener set, the confirm button does nothing and the popup stays open; dismiss
      // runs only after the callback returns.
      if(listener!=null){
        listener.onConfirmClick();
        dismiss();
      }

    });
  }
  @Override
  protected int setColorDrawable() {
    return R.color.trans_black;
  }

  @Override
  int setContentView() {
    return R.layout.popup_custom_confirm;
  }
}
