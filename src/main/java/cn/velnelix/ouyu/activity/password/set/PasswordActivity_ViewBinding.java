/*
 * Connects PasswordActivity's annotated fields to views found under a root view, and forwards
 * submit clicks to onClick. The one-argument constructor takes the window's decor view as root.
 * Every field is looked up optionally and left null if its id is absent. The submit button is
 * required, and it is kept only to hold the listener, not assigned to a field. unbind nulls each
 * field, detaches that listener, and throws if called a second time.
 */
package cn.velnelix.ouyu.activity.password.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    private View viewSubmit;

    @UiThread
    public PasswordActivity_ViewBinding(PasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        // The row containers are fetched without a type check, since the activity only toggles
        // their visibility.
        target.llOldPassword = source.findViewById(R.id.llOldPassword);
        // With an optional typed lookup, an absent view gives null, and a view of another class
        // throws.
        target.etOldPassword = Utils.findOptionalViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditText.class);
        target.tvPassword = Utils.findOptionalViewAsType(source, R.id.tvPassword, "field 'tvPassword'", TextView.class);
        target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.tvConfirmPassword = Utils.findOptionalViewAsType(source, R.id.tvConfirmPassword, "field 'tvConfirmPassword'", TextView.class);
        target.etConfirmPassword = Utils.findOptionalViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
        target.llQuestion = source.findViewById(R.id.llQuestion);
        target.etQuestion = Utils.findOptionalViewAsType(source, R.id.etQuestion, "field 'etQuestion'", EditText.class);
        target.llAnswer = source.findViewById(R.id.llAnswer);
        target.etAnswer = Utils.findOptionalViewAsType(source, R.id.etAnswer, "field 'etAnswer'", TextView.class);
        View view;
        // This lookup is required, so binding fails if tvSubmit is not in the layout, because
        // onClick depends on it.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        viewSubmit = view;
        // The debouncing listener ignores repeat clicks until the current one has been handled, so
        // the presenter runs once per tap.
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
        PasswordActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.llOldPassword = null;
        target.etOldPassword = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.tvConfirmPassword = null;
        target.etConfirmPassword = null;
        target.llQuestion = null;
        target.etQuestion = null;
        target.llAnswer = null;
        target.etAnswer = null;

        // Removing the listener releases its captured reference to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
