/*
 * Binds ChatMoreView's three view fields and sends taps on four ids to its onClick through
 * debouncing click listeners. All four lookups are required, so a layout that lacks any of these
 * ids fails during binding. unbind nulls the target's fields, detaches each listener and marks the
 * binding as released.
 */
package cn.velnelix.ouyu.view.msg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class ChatMoreView_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private ChatMoreView target;

  private View viewTvBurn;

  private View viewTvCamera;

  private View viewTvGroupFile;

  private View viewTvPic;

  @UiThread
  public ChatMoreView_ViewBinding(ChatMoreView target) {
    this(target, target);
  }

  @UiThread
  public ChatMoreView_ViewBinding(final ChatMoreView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBurn, "method 'onClick'");
    target.tvBurn = Utils.castView(view, R.id.tvBurn, "field 'tvBurn'", TextView.class);
    viewTvBurn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCamera, "method 'onClick'");
    // Stored as a plain View, so no cast is needed.
    target.tvCamera = view;
    viewTvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupFile, "method 'onClick'");
    target.llGroupView = view;
    viewTvGroupFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvPic has no field on the target; its reference is kept only so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvPic, "method 'onClick'");
    viewTvPic = view;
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
    ChatMoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBurn = null;
    target.tvCamera = null;
    target.llGroupView = null;

    // Detaching the listeners stops further taps from reaching the target.
    viewTvBurn.setOnClickListener(null);
    viewTvBurn = null;
    viewTvCamera.setOnClickListener(null);
    viewTvCamera = null;
    viewTvGroupFile.setOnClickListener(null);
    viewTvGroupFile = null;
    viewTvPic.setOnClickListener(null);
    viewTvPic = null;
  }
}
