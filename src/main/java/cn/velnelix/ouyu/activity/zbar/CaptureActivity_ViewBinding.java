/*
 * Connects CaptureActivity to its layout. The constructor finds views under the given root, by
 * default the window's decor view, stores them in the activity's fields and attaches debouncing
 * click listeners. The three clickable views, tvMyQrCode, tvAlbum and tvInput, all forward to
 * target.onClick. unbind reverses this once, clearing the fields and listeners.
 */
package cn.velnelix.ouyu.activity.zbar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class CaptureActivity_ViewBinding implements Unbinder {
    private CaptureActivity target;

    private View view2991;

    private View view2931;

    private View view2980;

    @UiThread
    public CaptureActivity_ViewBinding(CaptureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave a field null when the view is absent. The clickable ids use
        // findRequiredView, which throws if the view is missing.
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.zbarView = Utils.findOptionalViewAsType(source, R.id.zbarView, "field 'zbarView'", ZBarView.class);
        view = Utils.findRequiredView(source, R.id.tvMyQrCode, "method 'onClick'");
        target.tvMyQrCode = Utils.castView(view, R.id.tvMyQrCode, "field 'tvMyQrCode'", TextView.class);
        // The view is kept so unbind can detach its listener later; the same holds for the other
        // two views.
        view2991 = view;
        // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so
        // a double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linearExtra = Utils.findOptionalViewAsType(source, R.id.linear_extra, "field 'linearExtra'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAlbum, "method 'onClick'");
        view2931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvInput, "method 'onClick'");
        view2980 = view;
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
        CaptureActivity target = this.target;
        // Clearing target first makes unbind one-shot: a second call throws instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.zbarView = null;
        target.tvMyQrCode = null;
        target.linearExtra = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // the anonymous classes.
        view2991.setOnClickListener(null);
        view2991 = null;
        view2931.setOnClickListener(null);
        view2931 = null;
        view2980.setOnClickListener(null);
        view2980 = null;
    }
}
