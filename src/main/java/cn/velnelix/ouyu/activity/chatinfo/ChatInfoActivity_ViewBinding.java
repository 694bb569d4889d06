/*
 * Looks up the activity's title bar, two switches and list by id and stores them in its fields. It
 * also wires the clear button's click through a debouncing listener to onClick. unbind undoes both
 * and can run only once.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;

public class ChatInfoActivity_ViewBinding implements Unbinder {
  private ChatInfoActivity target;

  private View tvClearView;

  @UiThread
  public ChatInfoActivity_ViewBinding(ChatInfoActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatInfoActivity_ViewBinding(final ChatInfoActivity target, View source) {
    this.target = target;

    View view;
    // The four optional lookups leave a field null when its view is missing from the layout.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.svZindex = Utils.findOptionalViewAsType(source, R.id.svZindex, "field 'svZindex'", ShSwitchView.class);
    target.svSilence = Utils.findOptionalViewAsType(source, R.id.svSilence, "field 'svSilence'", ShSwitchView.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // The clear button is required: if it is missing, binding fails instead of leaving a null.
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    tvClearView = view;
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
    ChatInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.svZindex = null;
    target.svSilence = null;
    target.rvList = null;

    // Removing the listener drops the view's reference to the activity.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
