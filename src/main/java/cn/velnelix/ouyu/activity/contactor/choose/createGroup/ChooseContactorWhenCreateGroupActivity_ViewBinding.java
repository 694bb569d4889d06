/*
 * Connects the group picker's tvChooseConfirm view to its onClick, in addition to the bindings
 * made by the base binding class. unbind clears that listener and both references, then clears the
 * base bindings.
 */
package cn.velnelix.ouyu.activity.contactor.choose.createGroup;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseContactorActivity_ViewBinding;

public class ChooseContactorWhenCreateGroupActivity_ViewBinding extends ChooseContactorActivity_ViewBinding {
  private ChooseContactorWhenCreateGroupActivity target;

  private View tvChooseConfirmView;

  @UiThread
  public ChooseContactorWhenCreateGroupActivity_ViewBinding(
      ChooseContactorWhenCreateGroupActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseContactorWhenCreateGroupActivity_ViewBinding(
      final ChooseContactorWhenCreateGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the view is missing, and its message names the onClick method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.tvChooseConfirm, "method 'onClick'");
    tvChooseConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not return the
    // result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. This class clears its own listener before the base class clears its
    // bindings.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvChooseConfirmView.setOnClickListener(null);
    tvChooseConfirmView = null;

    super.unbind();
  }
}
