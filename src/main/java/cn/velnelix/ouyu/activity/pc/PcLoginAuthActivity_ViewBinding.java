/*
 * Connects the confirm and cancel views of PcLoginAuthActivity to its onClick method through
 * butterknife. Both views must exist under the given root. Each gets a DebouncingOnClickListener
 * that forwards the tapped view, so onClick tells the two apart by id. unbind detaches the
 * listeners and drops the references.
 */
package cn.velnelix.ouyu.activity.pc;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class PcLoginAuthActivity_ViewBinding implements Unbinder {
  private PcLoginAuthActivity target;

  private View viewTvConfirm;

  private View viewTvCancel;

  @UiThread
  public PcLoginAuthActivity_ViewBinding(PcLoginAuthActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcLoginAuthActivity_ViewBinding(final PcLoginAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    viewTvCancel = view;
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
    // A second call throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
