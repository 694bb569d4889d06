/*
 * Binds the two optional password views of PasswordCheckActivity by resource id and clears them
 * again on unbind.
 */
package cn.velnelix.ouyu.activity.password.check;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.PasswordDot;
import cn.velnelix.ouyu.view.PasswordKeyboardView;

public class PasswordCheckActivity_ViewBinding implements Unbinder {
  private PasswordCheckActivity target;

  @UiThread
  public PasswordCheckActivity_ViewBinding(PasswordCheckActivity target) {
    // The window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordCheckActivity_ViewBinding(PasswordCheckActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null, instead of throwing, when the layout lacks that view.
    target.pdView = Utils.findOptionalViewAsType(source, R.id.pdView, "field 'pdView'", PasswordDot.class);
    target.pkvView = Utils.findOptionalViewAsType(source, R.id.pkvView, "field 'pkvView'", PasswordKeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordCheckActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdView = null;
    target.pkvView = null;
  }
}
