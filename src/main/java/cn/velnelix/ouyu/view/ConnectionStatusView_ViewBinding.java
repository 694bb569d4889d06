/*
 * ButterKnife binding for ConnectionStatusView. It fills the view's two child fields from a source
 * view and nulls them on unbind; the view's ButterKnife.bind(this) call resolves this class by its
 * name.
 */
package cn.velnelix.ouyu.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class ConnectionStatusView_ViewBinding implements Unbinder {
  private ConnectionStatusView target;

  @UiThread
  public ConnectionStatusView_ViewBinding(ConnectionStatusView target) {
    this(target, target);
  }

  @UiThread
  public ConnectionStatusView_ViewBinding(ConnectionStatusView target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the id is absent, while the image field uses
    // plain findViewById with no type check.
    target.tvNetworkState = Utils.findOptionalViewAsType(source, R.id.tvNetworkState, "field 'tvNetworkState'", TextView.class);
    target.ivNetworkState = source.findViewById(R.id.ivNetworkState);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionStatusView target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNetworkState = null;
    target.ivNetworkState = null;
  }
}
