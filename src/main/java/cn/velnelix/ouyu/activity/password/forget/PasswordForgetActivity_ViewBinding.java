/*
 * Connects PasswordForgetActivity's annotated fields to views found under a root view, and sends
 * submit clicks to its onClick. The one-argument constructor uses the window's decor view as that
 * root. The optional lookups leave a field null when its id is absent, but the submit button is
 * required, so a layout without it fails at bind time. unbind undoes this by nulling every field
 * and detaching the click listener, and it may run only once.
 */
package cn.velnelix.ouyu.activity.password.forget;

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

public class PasswordForgetActivity_ViewBinding implements Unbinder {
    private PasswordForgetActivity target;

    private View viewSubmit;

    @UiThread
    public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
        this.target = target;

        // With an optional typed lookup, a missing view leaves the field null, and only a view of
        // the wrong class raises an error.
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.etQuestion = Utils.findOptionalViewAsType(source, R.id.etQuestion, "field 'etQuestion'", TextView.class);
        target.etAnswer = Utils.findOptionalViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
        // These are plain lookups with no type check, because the activity only changes these
        // rows' visibility.
        target.llPassword = source.findViewById(R.id.llPassword);
        target.llConfirmPassword = source.findViewById(R.id.llConfirmPassword);
        target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", TextView.class);
        target.etConfirmPassword = Utils.findOptionalViewAsType(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", TextView.class);
        View view;
        // This lookup is required and throws if tvSubmit is missing. The description names the
        // onClick method that depends on it.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        // Keeps the button so that unbind can remove the listener set below.
        viewSubmit = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onClick once.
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
        PasswordForgetActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.etQuestion = null;
        target.etAnswer = null;
        target.llPassword = null;
        target.llConfirmPassword = null;
        target.etPassword = null;
        target.etConfirmPassword = null;
        target.tvSubmit = null;

        // Detaching the listener drops its reference to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
