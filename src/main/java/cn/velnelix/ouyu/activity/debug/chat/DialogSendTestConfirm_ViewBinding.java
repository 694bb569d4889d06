/*
 * Wires DialogSendTestConfirm's annotated fields and its click handler to views found under a
 * given root view, in ButterKnife's generated style. The one-argument constructor uses the dialog
 * window's decor view as that root. unbind reverses the wiring and may run only once.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogSendTestConfirm_ViewBinding implements Unbinder {
    /**
     * The bound dialog. unbind sets it to null, which is how a second unbind call is detected.
     */
    private DialogSendTestConfirm target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View titleView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public DialogSendTestConfirm_ViewBinding(DialogSendTestConfirm target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogSendTestConfirm_ViewBinding(final DialogSendTestConfirm target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if tvTitle is absent, whereas tvContent below is looked up as
        // optional and may be left null.
        view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        titleView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding to the dialog's
        // onClick, which sorts clicks by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // vSpit is fetched directly with no type or presence check, so it is null if the layout
        // lacks it.
        target.vSpit = source.findViewById(R.id.vSpit);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time = Utils.findOptionalViewAsType(source, R.id.tv_number, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogSendTestConfirm target = this.target;
        // A second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.vSpit = null;
        target.tvConfirm = null;
        target.tv_time = null;

        // Listeners are removed so these views stop calling into the dialog after unbinding.
        titleView.setOnClickListener(null);
        titleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
