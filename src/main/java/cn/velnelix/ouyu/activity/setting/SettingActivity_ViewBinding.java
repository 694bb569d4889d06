/*
 * Butter Knife binding for SettingActivity. It finds each view under a root view, assigns it to
 * the activity's fields, and attaches debounced click listeners that forward to OnClick. Fields
 * looked up with findOptionalViewAsType become null when the view is absent, while the three
 * clickable views are required and make binding fail if missing. unbind reverses this by clearing
 * the fields and listeners, and it may be called only once.
 */
package cn.velnelix.ouyu.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null after unbinding.
   */
  private SettingActivity target;

  private View viewLlSkin;

  private View viewTvDeleteAllMsg;

  /**
   * Kept only for unbind; this view gets a listener but has no matching field in the activity.
   */
  private View viewLlSoundSetUp;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.svSound = Utils.findOptionalViewAsType(source, R.id.svSound, "field 'svSound'", ShSwitchView.class);
    target.svVibrate = Utils.findOptionalViewAsType(source, R.id.svVibrate, "field 'svVibrate'", ShSwitchView.class);
    target.tvSoundSetUp = Utils.findOptionalViewAsType(source, R.id.tvSoundSetUp, "field 'tvSoundSetUp'", TextView.class);
    target.tvThemeSetUp = Utils.findOptionalViewAsType(source, R.id.tvThemeSetUp, "field 'tvThemeSetUp'", TextView.class);
    target.svSafeMode = Utils.findOptionalViewAsType(source, R.id.svSafeMode, "field 'svSafeMode'", ShSwitchView.class);
    target.llMsgPromptSetting = Utils.findOptionalViewAsType(source, R.id.llMsgPromptSetting, "field 'llMsgPromptSetting'", LinearLayout.class);
    target.llMsgShockSetting = Utils.findOptionalViewAsType(source, R.id.llMsgShockSetting, "field 'llMsgShockSetting'", LinearLayout.class);
    // Required because a click listener must be attached; the same view is then cast and stored in
    // the field.
    view = Utils.findRequiredView(source, R.id.llSkin, "method 'OnClick'");
    target.llSkin = Utils.castView(view, R.id.llSkin, "field 'llSkin'", LinearLayout.class);
    viewLlSkin = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run once after the
    // first, so a quick double tap triggers OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDeleteAllMsg, "method 'OnClick'");
    target.tvDeleteAllMsg = Utils.castView(view, R.id.tvDeleteAllMsg, "field 'tvDeleteAllMsg'", TextView.class);
    viewTvDeleteAllMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSoundSetUp, "method 'OnClick'");
    viewLlSoundSetUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.svSound = null;
    target.svVibrate = null;
    target.tvSoundSetUp = null;
    target.tvThemeSetUp = null;
    target.svSafeMode = null;
    target.llMsgPromptSetting = null;
    target.llMsgShockSetting = null;
    target.llSkin = null;
    target.tvDeleteAllMsg = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewLlSkin.setOnClickListener(null);
    viewLlSkin = null;
    viewTvDeleteAllMsg.setOnClickListener(null);
    viewTvDeleteAllMsg = null;
    viewLlSoundSetUp.setOnClickListener(null);
    viewLlSoundSetUp = null;
  }
}
