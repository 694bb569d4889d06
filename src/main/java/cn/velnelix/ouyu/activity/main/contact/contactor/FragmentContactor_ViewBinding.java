/*
 * Binds FragmentContactor's views and click handler to its layout and clears them on unbind.
 * indexableLayout is looked up as optional and may stay null. flHolder is required and gets a
 * debounced click listener that calls onClick.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class FragmentContactor_ViewBinding implements Unbinder {
  private FragmentContactor target;

  private View flHolderView;

  @UiThread
  public FragmentContactor_ViewBinding(final FragmentContactor target, View source) {
    this.target = target;

    View view;
    target.indexableLayout = Utils.findOptionalViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    view = Utils.findRequiredView(source, R.id.flHolder, "method 'onClick'");
    target.flHolder = view;
    flHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContactor target = this.target;
    // A second unbind finds target already cleared and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexableLayout = null;
    target.flHolder = null;

    // Removing the listener drops the view's reference back to the fragment.
    flHolderView.setOnClickListener(null);
    flHolderView = null;
  }
}
