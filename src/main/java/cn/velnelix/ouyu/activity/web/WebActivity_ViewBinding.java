/*
 * Butter Knife binding for WebActivity. The constructor finds the activity's views and assigns
 * them to its fields, then wires the reload view to onClick; unbind undoes all of this.
 */
package cn.velnelix.ouyu.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View tvReloadView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookups leave a field null when the id is not found, instead of failing.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.wvContent = Utils.findOptionalViewAsType(source, R.id.wvContent, "field 'wvContent'", WebView.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.wvProgress, "field 'progressBar'", ProgressBar.class);
    target.linear_top = Utils.findOptionalViewAsType(source, R.id.linear_top, "field 'linear_top'", LinearLayout.class);
    target.rela_reload = Utils.findOptionalViewAsType(source, R.id.rela_reload, "field 'rela_reload'", RelativeLayout.class);
    // The reload view is required: Butter Knife throws IllegalStateException if it is not found.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onClick'");
    tvReloadView = view;
    // Butter Knife's debouncing listener ignores a rapid follow-up click before forwarding to the
    // activity's onClick.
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
    WebActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.wvContent = null;
    target.progressBar = null;
    target.linear_top = null;
    target.rela_reload = null;

    // Removing the listener drops its reference to the activity.
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
