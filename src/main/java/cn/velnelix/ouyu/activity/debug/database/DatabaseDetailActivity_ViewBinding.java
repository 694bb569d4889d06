/*
 * Connects DatabaseDetailActivity's list field and back-button click to the views in its layout,
 * and undoes both in unbind. The list is looked up as optional, so tableLv stays null if the
 * layout has no lv_table_name, while img_back is required.
 */
package cn.velnelix.ouyu.activity.debug.database;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DatabaseDetailActivity_ViewBinding implements Unbinder {

  private DatabaseDetailActivity target;

  private View backView;

  @UiThread
  public DatabaseDetailActivity_ViewBinding(DatabaseDetailActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DatabaseDetailActivity_ViewBinding(DatabaseDetailActivity target, View source) {
    this.target = target;

    target.tableLv = Utils.findOptionalViewAsType(source, R.id.lv_table_name, "field 'tableLv'", ListView.class);
    backView = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so onClick is not
    // triggered repeatedly.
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
    DatabaseDetailActivity target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
