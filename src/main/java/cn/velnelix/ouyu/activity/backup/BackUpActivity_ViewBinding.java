/*
 * Binds BackUpActivity's views to its fields and connects the confirm button to onClick; unbind
 * reverses both. Three views are looked up as optional and may stay null, while tvConfirmBack is
 * required because the click handler needs it. Clicks pass through ButterKnife's
 * DebouncingOnClickListener before the activity's own 1000 check. The binding holds the target and
 * the button so unbind can clear fields and detach the listener; a second unbind throws.
 */
package cn.velnelix.ouyu.activity.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class BackUpActivity_ViewBinding implements Unbinder {

    private BackUpActivity target;
    private View tvConfirmBackView;

    @UiThread
    public BackUpActivity_ViewBinding(BackUpActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackUpActivity_ViewBinding(final BackUpActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.ivBackupImage = Utils.findOptionalViewAsType(source, R.id.ivBackupImage, "field 'ivBackupImage'", ImageView.class);
        target.tvConfirmBackHint = Utils.findOptionalViewAsType(source, R.id.tvConfirmBackHint, "field 'tvConfirmBackHint'", TextView.class);
        View view;
        // A required lookup, so a layout without tvConfirmBack makes binding throw instead of
        // leaving the field null.
        view = Utils.findRequiredView(source, R.id.tvConfirmBack, "method 'onClick'");
        target.tvConfirmBack = Utils.castView(view, R.id.tvConfirmBack, "field 'tvConfirmBack'", TextView.class);
        tvConfirmBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackUpActivity target = this.target;
        // target doubles as the bound flag; it is nulled right after this check, so unbind works
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.ivBackupImage = null;
        target.tvConfirmBackHint = null;
        target.tvConfirmBack = null;

        tvConfirmBackView.setOnClickListener(null);
        tvConfirmBackView = null;
    }
}
