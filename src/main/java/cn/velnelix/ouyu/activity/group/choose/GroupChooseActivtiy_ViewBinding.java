/*
 * Binds the picker's own title bar on top of what the superclass binding wires up, and clears it
 * again on unbind.
 */
package cn.velnelix.ouyu.activity.group.choose;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.group.chat.GroupChatActivity_ViewBinding;
import cn.velnelix.ouyu.view.TitleBar;

public class GroupChooseActivtiy_ViewBinding extends GroupChatActivity_ViewBinding {
  private GroupChooseActivtiy target;

  @UiThread
  public GroupChooseActivtiy_ViewBinding(GroupChooseActivtiy target) {
    // With no view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChooseActivtiy_ViewBinding(GroupChooseActivtiy target, View source) {
    // The parent binding runs first, so every field it owns is set before tbTitle.
    super(target, source);

    this.target = target;

    // An optional lookup, so tbTitle stays null if the layout has no such view.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
  }

  @Override
  public void unbind() {
    GroupChooseActivtiy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's field is cleared before the superclass clears its own.
    target.tbTitle = null;

    super.unbind();
  }
}
