/*
 * Connects TableDetailActivity's title, refresh layout and list fields to views in its layout,
 * wires the back button to onClick, and reverses all of it in unbind. The three fields are looked
 * up as optional and stay null when their ids are absent, while img_back is required.
 */
package cn.velnelix.ouyu.activity.debug.table;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class TableDetailActivity_ViewBinding implements Unbinder {

  private TableDetailActivity target;

  private View backView;

  @UiThread
  public TableDetailActivity_ViewBinding(TableDetailActivity activity) {
    // With no explicit root view, the search runs over the window's decor view, which covers the
    // whole activity content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TableDetailActivity_ViewBinding(TableDetailActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tableDetailLv = Utils.findOptionalViewAsType(source, R.id.lv_table_data, "field 'tableDetailLv'", ListView.class);
    backView = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TableDetailActivity target = this.target;
    // Calling unbind twice fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.refreshLayout = null;
    target.tableDetailLv = null;

    // Detaching the listener removes its reference to the activity, so the page can be released.
    backView.setOnClickListener(null);
    backView = null;
  }
}
