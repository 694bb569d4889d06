/*
 * Looks up the QR activity's views inside a source view and assigns them to its fields. It routes
 * clicks on the edit QR text through a debouncing listener to the activity's onClick. Calling
 * unbind clears those fields and the listener again.
 */
package cn.velnelix.ouyu.activity.qrcode;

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

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  private View editQrCodeView;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the view is absent, which matches the @Nullable
    // fields.
    target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
    target.ivHead = Utils.findOptionalViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvNumber = Utils.findOptionalViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.ivQrCode = Utils.findOptionalViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvScanHint = Utils.findOptionalViewAsType(source, R.id.tvScanHint, "field 'tvScanHint'", TextView.class);
    View view;
    // This is a required lookup, because the click listener must have a view to attach to; a
    // missing id fails here.
    view = Utils.findRequiredView(source, R.id.tvEditQrCode, "method 'onClick'");
    target.tvEditQrCode = Utils.castView(view, R.id.tvEditQrCode, "field 'tvEditQrCode'", TextView.class);
    // Kept so that unbind can detach the listener.
    editQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_inviateLock = Utils.findOptionalViewAsType(source, R.id.ll_inviateLock, "field 'll_inviateLock'", LinearLayout.class);
    target.ll_qrcode = Utils.findOptionalViewAsType(source, R.id.ll_qrcode, "field 'll_qrcode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.ivHead = null;
    target.tvNumber = null;
    target.ivQrCode = null;
    target.tvScanHint = null;
    target.tvEditQrCode = null;
    target.ll_inviateLock = null;
    target.ll_qrcode = null;

    editQrCodeView.setOnClickListener(null);
    editQrCodeView = null;
  }
}
