/*
 * Connects FragmentRecall's fields to views found under the given root and wires up the call
 * button. tbTitle and rvContactors are optional and stay null when absent, while tvCall is
 * required and a missing tvCall throws. Clicks reach onClick through Butter Knife's
 * DebouncingOnClickListener. unbind clears every bound field and the click listener.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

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

public class FragmentRecall_ViewBinding implements Unbinder {
  private FragmentRecall target;

  private View tvCallView;

  @UiThread
  public FragmentRecall_ViewBinding(final FragmentRecall target, View source) {
    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.rvContactors = Utils.findOptionalViewAsType(source, R.id.rvContactors, "field 'rvContactors'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    tvCallView = view;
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
    FragmentRecall target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rvContactors = null;
    target.tvCall = null;

    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
