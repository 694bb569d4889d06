/*
 * Binds DialogFileNotCanOpen's title, content and confirm text views. All three are optional, so
 * each stays null when the layout lacks its id. No click handlers are attached here. unbind nulls
 * the three fields and throws IllegalStateException if called a second time.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogFileNotCanOpen_ViewBinding implements Unbinder {
  private DialogFileNotCanOpen target;

  @UiThread
  public DialogFileNotCanOpen_ViewBinding(DialogFileNotCanOpen target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogFileNotCanOpen_ViewBinding(DialogFileNotCanOpen target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFileNotCanOpen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvConfirm = null;
  }
}
