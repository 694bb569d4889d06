/*
 * Connects the exit, file and logout views of PcStateActivity to its single onClick method through
 * butterknife. Each required view gets a DebouncingOnClickListener that passes the tapped view on,
 * and onClick branches on its id. The view references are kept only so that unbind can remove the
 * listeners.
 */
package cn.velnelix.ouyu.activity.pc.state;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class PcStateActivity_ViewBinding implements Unbinder {
  private PcStateActivity target;

  private View viewIvExit;

  private View viewTvToFile;

  private View viewTvLogout;

  @UiThread
  public PcStateActivity_ViewBinding(PcStateActivity target) {
    // Binds against the window's decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcStateActivity_ViewBinding(final PcStateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivExit, "method 'onClick'");
    viewIvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToFile, "method 'onClick'");
    viewTvToFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClick'");
    viewTvLogout = view;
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
    // Clearing twice is an error: after the first call target is null, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvExit.setOnClickListener(null);
    viewIvExit = null;
    viewTvToFile.setOnClickListener(null);
    viewTvToFile = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
  }
}
