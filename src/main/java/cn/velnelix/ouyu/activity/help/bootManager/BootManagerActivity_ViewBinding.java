/*
 * Connects BootManagerActivity's fields to its window's views and routes taps: the back arrow to
 * onViewClickBack, the next arrow to onViewClickNext and the confirm button to onViewConfirm. The
 * title bar, the pager and the background layout are looked up as optional and may stay null,
 * while the three clickable views must exist. unbind undoes each field and listener assignment.
 */
package cn.velnelix.ouyu.activity.help.bootManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class BootManagerActivity_ViewBinding implements Unbinder {
  private BootManagerActivity target;

  private View backView;
  private View nextView;
  private View confirmView;

  @UiThread
  public BootManagerActivity_ViewBinding(BootManagerActivity target) {
    // Searches from the decor view, so this must be created after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BootManagerActivity_ViewBinding(final BootManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    // The viewPager field is filled from the id boot_set_viewpager; if that id is missing the
    // field stays null and initData throws when it sets the adapter.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.boot_set_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.boot_set_back, "method 'onViewClickBack'");
    target.boot_set_back = Utils.castView(view, R.id.boot_set_back, "field 'boot_set_back'", ImageView.class);
    backView = view;
    // Debounced, so a quick double tap on an arrow steps the page index once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot_set_next, "method 'onViewClickNext'");
    target.boot_set_next = Utils.castView(view, R.id.boot_set_next, "field 'boot_set_next'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.boot_set_pager_confirm, "method 'onViewConfirm'");
    // The confirm id must name a TextView or a subclass, because castView throws otherwise, with
    // the field name in its message.
    target.tvConfirm = Utils.castView(view, R.id.boot_set_pager_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewConfirm(p0);
      }
    });
    target.boot_set_boot = Utils.findOptionalViewAsType(source, R.id.boot_set_boot, "field 'boot_set_boot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootManagerActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.viewPager = null;
    target.boot_set_back = null;
    target.boot_set_next = null;
    target.tvConfirm = null;
    target.boot_set_boot = null;

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
