/*
 * Wires GroupOwnerPrivilegeActivity's views and click handlers. The title bar and the two switches
 * are looked up as optional fields. The disband and transfer views are required, and both send
 * clicks to the activity's onClick through a debouncing listener. The two click views are kept so
 * that unbind can detach their listeners.
 */
package cn.velnelix.ouyu.activity.chatinfo.privilege;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;

public class GroupOwnerPrivilegeActivity_ViewBinding implements Unbinder {
  private GroupOwnerPrivilegeActivity target;

  private View deleteGroupChartView;

  private View transferView;

  @UiThread
  public GroupOwnerPrivilegeActivity_ViewBinding(GroupOwnerPrivilegeActivity target) {
    // Binds against the activity's decor view, so ids are found anywhere in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupOwnerPrivilegeActivity_ViewBinding(final GroupOwnerPrivilegeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.svLockGroupName = Utils.findOptionalViewAsType(source, R.id.svLockGroupName, "field 'svLockGroupName'", ShSwitchView.class);
    target.svLockGroupInviate = Utils.findOptionalViewAsType(source, R.id.svLockGroupInviate, "field 'svLockGroupInviate'", ShSwitchView.class);
    // Required lookup: the disband view is both a field and a click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_delete_group_chart, "method 'onClick'");
    target.tvDeleteGroupChart = Utils.castView(view, R.id.tv_delete_group_chart, "field 'tvDeleteGroupChart'", TextView.class);
    deleteGroupChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTransfer, "method 'onClick'");
    transferView = view;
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
    GroupOwnerPrivilegeActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.svLockGroupName = null;
    target.svLockGroupInviate = null;
    target.tvDeleteGroupChart = null;

    // Listeners are removed so the views no longer reference the activity through them.
    deleteGroupChartView.setOnClickListener(null);
    deleteGroupChartView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
