/*
 * Connects a CaptureActivity's fields and clicks to its layout. The constructor looks up views
 * under a root view, writes them into the activity, and points three clickable views at the
 * activity's onClick. unbind undoes both and may run once. Fields found with an optional lookup
 * stay null when their id is absent, while the required lookups fail when their view is missing.
 */
package cn.velnelix.ouyu.activity.zxing;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.zxing.view.ViewfinderView;

public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  /**
   * Kept only so unbind can detach their click listeners; tvAlbum and tvInput have no matching
   * activity field.
   */
  private View tvMyQrCodeView;

  private View tvAlbumView;

  private View tvInputView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.viewfinderView = Utils.findOptionalViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findOptionalViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvMyQrCode, "method 'onClick'");
    target.tvMyQrCode = Utils.castView(view, R.id.tvMyQrCode, "field 'tvMyQrCode'", TextView.class);
    tvMyQrCodeView = view;
    // All three listeners forward to the same target.onClick, passing the clicked view; the
    // debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linearExtra = Utils.findOptionalViewAsType(source, R.id.linear_extra, "field 'linearExtra'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAlbum, "method 'onClick'");
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInput, "method 'onClick'");
    tvInputView = view;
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
    CaptureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw instead of running on a detached
    // activity.
    this.target = null;

    target.tbTitle = null;
    target.viewfinderView = null;
    target.surfaceView = null;
    target.tvMyQrCode = null;
    target.linearExtra = null;

    // Detaching the listeners drops the anonymous classes that still hold the activity.
    tvMyQrCodeView.setOnClickListener(null);
    tvMyQrCodeView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
    tvInputView.setOnClickListener(null);
    tvInputView = null;
  }
}
