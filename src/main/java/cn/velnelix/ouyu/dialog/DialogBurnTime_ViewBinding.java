package cn.velnelix.ouyu.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.wheelview.WheelView;

/**
 * Binds DialogBurnTime in ButterKnife style. It looks up the optional time wheel and sends clicks
 * on the cancel and confirm buttons to the dialog's single onClick, which tells them apart by view
 * id. unbind() nulls the wheel field and detaches both click listeners.
 */
public class DialogBurnTime_ViewBinding implements Unbinder {
    private DialogBurnTime target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public DialogBurnTime_ViewBinding(DialogBurnTime target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogBurnTime_ViewBinding(final DialogBurnTime target, View source) {
        this.target = target;

        View view;
        // If the layout has no wvTime, the field stays null and the dialog's init() fails when it
        // sets the adapter.
        target.wvTime = Utils.findOptionalViewAsType(source, R.id.wvTime, "field 'wvTime'", WheelView.class);
        // Both buttons are required lookups, so a layout without either one fails at bind time.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
        cancelView = view;
        // Each button gets its own debouncing wrapper, but both call the same onClick. The view
        // passed in tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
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
        DialogBurnTime target = this.target;
        // A second unbind throws instead of clearing an already released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvTime = null;

        // Removing the listeners releases the references to the dialog held by the anonymous
        // classes.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
