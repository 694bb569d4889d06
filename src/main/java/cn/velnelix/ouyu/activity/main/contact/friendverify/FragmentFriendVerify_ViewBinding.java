/*
 * Looks up the fragment's three views from a root view and assigns them to its fields; unbind
 * clears them again.
 */
package cn.velnelix.ouyu.activity.main.contact.friendverify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentFriendVerify_ViewBinding implements Unbinder {
  private FragmentFriendVerify target;

  @UiThread
  public FragmentFriendVerify_ViewBinding(FragmentFriendVerify target, View source) {
    this.target = target;

    target.slLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'slLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // flHolder is declared as a plain View, so it needs no type check, and a missing id leaves it
    // null.
    target.flHolder = source.findViewById(R.id.flHolder);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFriendVerify target = this.target;
    // A second unbind call throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slLayout = null;
    target.rvList = null;
    target.flHolder = null;
  }
}
