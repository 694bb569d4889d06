/*
 * Binds FragmentRing's views by ID and routes clicks on both call buttons to its onClick. The two
 * buttons are required, so a missing view fails the lookup, while the title bar and member list
 * are optional and may stay null. unbind clears every bound field and click listener, and a second
 * unbind throws IllegalStateException.
 */
package cn.velnelix.ouyu.activity.meeting.ring;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class FragmentRing_ViewBinding implements Unbinder {
  private FragmentRing target;

  private View hungUpView;

  private View acceptView;

  @UiThread
  public FragmentRing_ViewBinding(final FragmentRing target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvHungUp, "method 'onClick'");
    target.tvHungUp = Utils.castView(view, R.id.tvHungUp, "field 'tvHungUp'", TextView.class);
    hungUpView = view;
    // The debouncing listener ignores a click that comes too soon after one it just handled, so a
    // double tap cannot act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccept, "method 'onClick'");
    target.tvAccept = Utils.castView(view, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.rvContactors = Utils.findOptionalViewAsType(source, R.id.rvContactors, "field 'rvContactors'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRing target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvHungUp = null;
    target.tvAccept = null;
    target.tbTitle = null;
    target.rvContactors = null;

    // Removing the listeners stops the views from holding on to the fragment.
    hungUpView.setOnClickListener(null);
    hungUpView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
