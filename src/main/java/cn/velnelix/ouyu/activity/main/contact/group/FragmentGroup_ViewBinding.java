/*
 * Binds FragmentGroup's views from an inflated layout and routes clicks to its onClick; unbind
 * reverses this. rvGroups and srLayout are optional lookups and stay null when absent, while
 * flHolder and llCreateGroup are required, and each gets a debouncing listener that calls the same
 * onClick.
 */
package cn.velnelix.ouyu.activity.main.contact.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentGroup_ViewBinding implements Unbinder {
  private FragmentGroup target;

  /**
   * Kept so unbind can detach the listeners after the target's fields are cleared.
   */
  private View flHolderView;
  private View createGroupView;

  @UiThread
  public FragmentGroup_ViewBinding(final FragmentGroup target, View source) {
    this.target = target;

    target.rvGroups = Utils.findOptionalViewAsType(source, R.id.rvGroups, "field 'rvGroups'", RecyclerView.class);
    target.srLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);

    View view;
    // flHolder both fills the target field and gets a click listener.
    view = Utils.findRequiredView(source, R.id.flHolder, "method 'onClick'");
    target.flHolder = view;
    flHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.llCreateGroup, "method 'onClick'");
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGroup target = this.target;
    // Clearing target first makes a second unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroups = null;
    target.srLayout = null;
    target.flHolder = null;

    flHolderView.setOnClickListener(null);
    flHolderView = null;

    createGroupView.setOnClickListener(null);
    createGroupView = null;
  }
}
