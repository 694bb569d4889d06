/*
 * Connects FragmentAbout's fields and click handling to the inflated layout, and later undoes
 * that. The constructor looks each view up in source, assigns the annotated fields and gives each
 * clickable view a debouncing listener that calls the fragment's single onClick. unbind reverses
 * all of this and may run only once per binding. Views that are both fields and click targets are
 * looked up as required even where the field is @Nullable, so binding fails if one is missing.
 */
package cn.velnelix.ouyu.activity.main.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class FragmentAbout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks this binding as already released.
   */
  private FragmentAbout target;

  /**
   * Views that hold listeners are kept so unbind can remove them. Five of them, the head, user
   * info, setting, lock and version row, have no fragment field and are reachable only through
   * these references.
   */
  private View viewVersionCode;
  private View viewFile;
  private View viewBackup;
  private View viewAdvice;
  private View viewHelp;
  private View viewHead;
  private View viewUserinfo;
  private View viewSetting;
  private View viewLock;
  private View viewVersion;

  @UiThread
  public FragmentAbout_ViewBinding(FragmentAbout target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is missing instead of failing.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.tvAlias = Utils.findOptionalViewAsType(source, R.id.tvAlias, "field 'tvAlias'", TextView.class);
    // A required lookup, because the view carries a click handler; the string describes the
    // binding in the failure message.
    View view = Utils.findRequiredView(source, R.id.tvVersionCode, "method 'onClick'");
    // castView checks that the found view is a TextView before assigning it.
    target.tvVersionCode = Utils.castView(view, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    viewVersionCode = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to the fragment's
    // onClick, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivUpdate = Utils.findOptionalViewAsType(source, R.id.ivUpdate, "field 'ivUpdate'", ImageView.class);
    target.ivHelp = Utils.findOptionalViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvFile, "method 'onClick'");
    target.tvFile = Utils.castView(view, R.id.tvFile, "field 'tvFile'", TextView.class);
    viewFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBackup, "method 'onClick'");
    target.tvBackup = Utils.castView(view, R.id.tvBackup, "field 'tvBackup'", TextView.class);
    viewBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdvice, "field 'tvAdvice' and method 'onClick'");
    target.tvAdvice = Utils.castView(view, R.id.tvAdvice, "field 'tvAdvice'", TextView.class);
    viewAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linHelp, "field 'linHelp' and method 'onClick'");
    target.linHelp = Utils.castView(view, R.id.linHelp, "field 'linHelp'", LinearLayout.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivHead is bound for clicks only, and onClick takes no action for it.
    view = Utils.findRequiredView(source, R.id.ivHead, "method 'onClick'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserinfo, "method 'onClick'");
    viewUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLock, "method 'onClick'");
    viewLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A tap on the version row leads into the fragment's update check path.
    view = Utils.findRequiredView(source, R.id.llVersion, "method 'onClick'");
    viewVersion = view;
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
    FragmentAbout target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so the guard above trips on any later call even
    // if a step below fails.
    this.target = null;

    // Nulls every field the constructor set, which the fragment's own null checks, such as the one
    // on ivUpdate, rely on to detect the unbound state.
    target.tbTitle = null;
    target.tvAlias = null;
    target.tvVersionCode = null;
    target.ivUpdate = null;
    target.ivHelp = null;
    target.tvFile = null;
    target.tvBackup = null;
    target.tvAdvice = null;
    target.linHelp = null;

    // Removing the listeners stops clicks on views that are still alive from reaching a fragment
    // whose fields are now null.
    viewVersionCode.setOnClickListener(null);
    viewVersionCode = null;
    viewFile.setOnClickListener(null);
    viewFile = null;
    viewBackup.setOnClickListener(null);
    viewBackup = null;
    viewAdvice.setOnClickListener(null);
    viewAdvice = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewUserinfo.setOnClickListener(null);
    viewUserinfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewLock.setOnClickListener(null);
    viewLock = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
  }
}
