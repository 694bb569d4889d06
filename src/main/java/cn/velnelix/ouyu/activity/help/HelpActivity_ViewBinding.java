/*
 * Connects HelpActivity's fields to the views of its window and routes taps on the settings,
 * manual and FAQ rows to HelpActivity.onClick. The constructor looks views up in the decor view,
 * so it must run after the activity's layout is set. unbind reverses every field assignment and
 * listener it made.
 */
package cn.velnelix.ouyu.activity.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View tvSettingView;
  private View tvManualView;
  private View tvFaqView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the root of the activity's whole window, so the lookups below search the
    // full content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // tbTitle is optional and stays null when its id is absent, while the three rows use
    // findRequiredView, which throws an exception naming the field or method if the view is
    // missing.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    // DebouncingOnClickListener drops a repeat tap that comes right after the first, so a quick
    // double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvManual, "method 'onClick'");
    target.tvManual = Utils.castView(view, R.id.tvManual, "field 'tvManual'", TextView.class);
    tvManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFAQ, "method 'onClick'");
    target.tvFaq = Utils.castView(view, R.id.tvFAQ, "field 'tvFaq'", TextView.class);
    tvFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvSetting = null;
    target.tvManual = null;
    target.tvFaq = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvManualView.setOnClickListener(null);
    tvManualView = null;
    tvFaqView.setOnClickListener(null);
    tvFaqView = null;
  }
}
