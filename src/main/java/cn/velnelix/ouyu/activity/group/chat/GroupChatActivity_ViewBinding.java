/*
 * Butter Knife binder that fills the activity's four view fields from a root view and sets them
 * back to null in unbind.
 */
package cn.velnelix.ouyu.activity.group.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class GroupChatActivity_ViewBinding implements Unbinder {
  private GroupChatActivity target;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target, View source) {
    this.target = target;

    // Optional lookup: a missing view leaves the field null instead of throwing, which matches the
    // @Nullable fields.
    target.rvGroups = Utils.findOptionalViewAsType(source, R.id.rvGroups, "field 'rvGroups'", RecyclerView.class);
    target.srLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
    target.llCreateGroup = source.findViewById(R.id.llCreateGroup);
    target.vSpitGroup = source.findViewById(R.id.vSpitGroup);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatActivity target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroups = null;
    target.srLayout = null;
    target.llCreateGroup = null;
    target.vSpitGroup = null;
  }
}
