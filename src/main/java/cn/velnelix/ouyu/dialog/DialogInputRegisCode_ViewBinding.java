/*
 * Binds DialogInputRegisCode's title, content, cancel and confirm views from a root view, and
 * sends clicks on the title, cancel and confirm views to the dialog's single onClick(View), which
 * receives the tapped view. The constructor writes the dialog's fields and keeps its own
 * references to the three clickable views. unbind later clears both the fields and those
 * references.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogInputRegisCode_ViewBinding implements Unbinder {
  private DialogInputRegisCode target;

  private View titleView;
  private View cancelView;
  private View confirmView;

  @UiThread
  public DialogInputRegisCode_ViewBinding(DialogInputRegisCode target) {
    // The dialog window's decor view is the search root, so the dialog's layout must already be in
    // place or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogInputRegisCode_ViewBinding(final DialogInputRegisCode target, View source) {
    this.target = target;

    View view;
    // This lookup is required, so it throws if tvTitle is missing, and castView throws if the view
    // is not a TextView. The string only labels the error message.
    view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // etContent is optional, so a layout without it leaves the field null instead of failing.
    target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogInputRegisCode target = this.target;
    // Clearing this.target on the first call means any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etContent = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // The listeners are detached so the views no longer hold the anonymous listeners, which
    // capture target.
    titleView.setOnClickListener(null);
    titleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
