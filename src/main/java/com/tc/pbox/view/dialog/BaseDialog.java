/*
 * Supplies an Activity-bound Dialog with the Dialog style, whose content view comes from the
 * layout id returned by the subclass. show() can optionally stretch the window to fill the screen,
 * anchored at the bottom.
 */
package com.tc.pbox.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tc.pbox.R;

import java.util.Objects;

public abstract class BaseDialog  extends Dialog {

  protected Activity mContext;
  protected View mContentView;
  abstract int setContentView();

  public BaseDialog(@NonNull Activity context) {
    super(context, R.style.Dialog);
    mContext = context;
    // setContentView() is called from this constructor, before subclass fields are initialized, so
    // overrides must return a constant layout id.
    mContentView = LayoutInflater.from(mContext).inflate(setContentView(), null, false);
    setContentView(mContentView);

  }

  @Override
  public void show() {
    super.show();
    // Subclasses opt in by overriding isFullScreen. The window then gets MATCH_PARENT size, bottom
    // gravity and zero decor padding.
    if (isFullScreen()) {
      WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow()).getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      getWindow().getDecorView().setPadding(0, 0, 0, 0);
      getWindow().setAttributes(lp);
    }
  }

  protected boolean isFullScreen() {
    return false;
  }
}
