/*
 * Binds DialogInfo's title, content and confirm text views, searching the window's decor view by
 * default. All three are optional and stay null when their id is missing; no clicks are wired
 * here. unbind nulls the three fields and throws IllegalStateException if bindings were already
 * cleared.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogInfo_ViewBinding implements Unbinder {
  private DialogInfo target;

  @UiThread
  public DialogInfo_ViewBinding(DialogInfo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInfo_ViewBinding(DialogInfo target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvConfirm = null;
  }
}
