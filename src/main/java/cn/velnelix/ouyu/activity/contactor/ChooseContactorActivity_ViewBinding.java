/*
 * Adds the confirm-button binding on top of ContactorsActivity_ViewBinding: a debounced click on
 * tvChooseConfirm calls ChooseContactorActivity.onClick.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class ChooseContactorActivity_ViewBinding extends ContactorsActivity_ViewBinding {
  private ChooseContactorActivity target;

  private View chooseConfirmView;

  @UiThread
  public ChooseContactorActivity_ViewBinding(ChooseContactorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseContactorActivity_ViewBinding(final ChooseContactorActivity target, View source) {
    // The base binding runs first, so the shared list, search and title fields are bound before
    // this click handler is added.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvChooseConfirm, "method 'onClick'");
    chooseConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears its own listener before the base unbind runs, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    chooseConfirmView.setOnClickListener(null);
    chooseConfirmView = null;

    super.unbind();
  }
}
