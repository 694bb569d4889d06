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

/**
 * Binds DialogAcceptFriendReq in ButterKnife style. It assigns the three optional views to the
 * dialog's fields and routes clicks on the confirm button to the dialog's onClick. unbind()
 * reverses this once and clears the fields and the listener.
 */
public class DialogAcceptFriendReq_ViewBinding implements Unbinder {
    private DialogAcceptFriendReq target;

    private View confirmView;

    @UiThread
    public DialogAcceptFriendReq_ViewBinding(DialogAcceptFriendReq target) {
        // Without an explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogAcceptFriendReq_ViewBinding(final DialogAcceptFriendReq target, View source) {
        this.target = target;

        View view;
        // Optional lookups leave the field null when the id is absent instead of failing.
        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.etMemo = Utils.findOptionalViewAsType(source, R.id.etMemo, "field 'etMemo'", EditText.class);
        target.etCompany = Utils.findOptionalViewAsType(source, R.id.etCompany, "field 'etCompany'", EditText.class);
        // A required lookup fails if tvConfirm is missing, because onClick depends on it.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        confirmView = view;
        // The debouncing wrapper drops a second tap that arrives before the first click has been
        // handled.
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
        DialogAcceptFriendReq target = this.target;
        // A second unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etMemo = null;
        target.etCompany = null;

        // Clearing the listener releases the reference to the dialog held by the anonymous class.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
