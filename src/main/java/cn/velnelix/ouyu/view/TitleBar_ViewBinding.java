/*
 * Binds TitleBar's child views and click handling, and serves as the Unbinder that TitleBar keeps.
 * The constructor looks up the views in source, assigns them to the target's fields, and wires
 * both clickable areas to the target's OnClick. unbind reverses all of this, and it can be called
 * only once.
 */
package cn.velnelix.ouyu.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    private View backView;
    private View confirmView;

    @UiThread
    public TitleBar_ViewBinding(TitleBar target) {
        // The bar acts as its own view source.
        this(target, target);
    }

    @UiThread
    public TitleBar_ViewBinding(final TitleBar target, View source) {
        this.target = target;

        // The text views are optional and become null when missing from the layout. llBack and
        // llConfirm are required, and ButterKnife throws if either is absent, so both layouts must
        // contain them.
        target.tvBack = Utils.findOptionalViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.llBack, "method 'OnClick'");
        target.llBack = backView;
        // DebouncingOnClickListener ignores a click that arrives right after another one.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvCenterTitle = Utils.findOptionalViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
        confirmView = Utils.findRequiredView(source, R.id.llConfirm, "method 'OnClick'");
        target.llConfirm = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.tvConfirm = Utils.findOptionalViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleBar target = this.target;
        // A second call throws, which is why TitleBar tracks whether it has already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBack = null;
        target.llBack = null;
        target.tvCenterTitle = null;
        target.llConfirm = null;
        target.tvConfirm = null;

        // Clearing the listeners drops the anonymous classes that hold references to the target.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
