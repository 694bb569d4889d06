/*
 * Binds SplashActivity's views after the layout is set. The constructor looks them up under the
 * decor view or a given root: the status and version views may be missing, while the register view
 * is required and gets a debouncing click listener that calls the activity's OnClick. unbind nulls
 * the fields, removes the listener, and throws if called a second time.
 */
package cn.velnelix.ouyu.ui.splash.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.ConnectionStatusView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View tvRegistClickView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.ilConnectionStatus = Utils.findOptionalViewAsType(source, R.id.ilConnectionStatus, "field 'ilConnectionStatus'", ConnectionStatusView.class);
    target.tvVersionCode = Utils.findOptionalViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRegist, "method 'OnClick'");
    target.tvRegist = Utils.castView(view, R.id.tvRegist, "field 'tvRegist'", TextView.class);
    tvRegistClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind fails because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilConnectionStatus = null;
    target.tvVersionCode = null;
    target.tvRegist = null;

    tvRegistClickView.setOnClickListener(null);
    tvRegistClickView = null;
  }
}
