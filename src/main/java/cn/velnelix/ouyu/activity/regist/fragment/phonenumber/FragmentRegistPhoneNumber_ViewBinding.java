/*
 * Connects FragmentRegistPhoneNumber's fields to views under a source root and sends clicks on the
 * countdown and submit views to its onClick. The three text fields are looked up as optional and
 * may stay null. The countdown and submit views are required, so a layout missing either one fails
 * at bind time. unbind nulls the fields, removes both click listeners, and may be called only
 * once.
 */
package cn.velnelix.ouyu.activity.regist.fragment.phonenumber;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.CountDownText;

public class FragmentRegistPhoneNumber_ViewBinding implements Unbinder {
    private FragmentRegistPhoneNumber target;

    /**
     * Kept so unbind can remove the listener from the countdown view.
     */
    private View viewCdTime;
    private View viewSubmit;

    @UiThread
    public FragmentRegistPhoneNumber_ViewBinding(final FragmentRegistPhoneNumber target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findOptionalViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etVerifyCode = Utils.findOptionalViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
        // One lookup serves both the cdTime field and its click listener.
        view = Utils.findRequiredView(source, R.id.cdTime, "method 'onClick'");
        target.cdTime = Utils.castView(view, R.id.cdTime, "field 'cdTime'", CountDownText.class);
        viewCdTime = view;
        // A debouncing listener is used so that quick repeated taps are not all delivered to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etPassword = Utils.findOptionalViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        viewSubmit = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentRegistPhoneNumber target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etVerifyCode = null;
        target.cdTime = null;
        target.etPassword = null;

        // Removing the listeners drops their references to the fragment.
        viewCdTime.setOnClickListener(null);
        viewCdTime = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
