/*
 * Wires DialogConfirm's views and clicks. Title, cancel and confirm are required, and each sends
 * its clicks to target.onClick through a debouncing listener. Content, vSpit and tv_time are
 * optional and may be null. The clickable views are kept in fields so that unbind can detach their
 * listeners; unbind clears every target field and may run only once.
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

public class DialogConfirm_ViewBinding implements Unbinder {
  private DialogConfirm target;

  private View viewTvTitle;

  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public DialogConfirm_ViewBinding(DialogConfirm target) {
    // Looks up views under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogConfirm_ViewBinding(final DialogConfirm target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the onClick
    // binding in its message.
    view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewTvTitle = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain findViewById: vSpit is null when the layout has no such view, and no type check is
    // made.
    target.vSpit = source.findViewById(R.id.vSpit);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_time = Utils.findOptionalViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConfirm target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.vSpit = null;
    target.tvConfirm = null;
    target.tv_time = null;

    // Detaching the listeners stops later clicks from calling into the dialog after unbind.
    viewTvTitle.setOnClickListener(null);
    viewTvTitle = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
