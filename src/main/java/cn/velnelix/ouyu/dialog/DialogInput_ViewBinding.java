/*
 * Attaches DialogInput to its views by looking up the title, an optional EditText content view,
 * and the cancel and confirm views, then storing them on the dialog. The title, cancel and confirm
 * views are wired to one onClick(View) through debouncing listeners, so rapid repeat taps are
 * filtered. Those three views are also kept here so that unbind can take their listeners off after
 * it clears the dialog's fields.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogInput_ViewBinding implements Unbinder {
    private DialogInput target;

    private View titleView;
    private View cancelView;
    private View confirmView;

    @UiThread
    public DialogInput_ViewBinding(DialogInput target) {
        // The search starts from the decor view of the dialog's window, so calling this before the
        // dialog has its layout makes the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogInput_ViewBinding(final DialogInput target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        titleView = view;
        // The listener passes the clicked view through unchanged, so onClick gets the tapped view
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This lookup is optional, so a missing etContent yields null and the dialog must cope
        // with that. A view of some other type still throws.
        target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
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
        DialogInput target = this.target;
        // target is nulled before the fields are, so a later unbind call throws
        // IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        titleView.setOnClickListener(null);
        titleView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
