/*
 * Wires the activity's bound fields and its delete click to views in the layout, using Butter
 * Knife's internal helpers. The title bar and list are optional lookups and may be left null. The
 * delete button is required, and its clicks go through a debouncing listener to the activity's
 * onClick. unbind clears everything and may run only once.
 */
package cn.velnelix.ouyu.activity.dialRecord;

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

public class DialRecordActivity_ViewBinding implements Unbinder {
  private DialRecordActivity target;

  private View tvDelView;

  @UiThread
  public DialRecordActivity_ViewBinding(DialRecordActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialRecordActivity_ViewBinding(final DialRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // Throws if the layout has no tvDel view, because onClick is bound to it.
    view = Utils.findRequiredView(source, R.id.tvDel, "method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tvDel, "field 'tvDel'", TextView.class);
    tvDelView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive in quick succession.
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
    DialRecordActivity target = this.target;
    // A second unbind call throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.rvList = null;
    target.tvDel = null;

    // Detaching the listener removes the view's reference to the activity.
    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
