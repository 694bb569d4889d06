/*
 * Wires the member screen's title bar, refresh layout and list to its fields, and nulls them again
 * on unbind.
 */
package cn.velnelix.ouyu.activity.group.member;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // With no view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    // Each lookup is optional, so a view missing from the layout leaves its field null.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.srLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are nulled so the activity no longer holds its views.
    target.tbTitle = null;
    target.srLayout = null;
    target.rvList = null;
  }
}
