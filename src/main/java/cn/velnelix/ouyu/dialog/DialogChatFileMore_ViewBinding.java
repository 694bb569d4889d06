package cn.velnelix.ouyu.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

/**
 * Binds DialogChatFileMore in ButterKnife style. It finds the Open, Delete and Reward views and
 * sends each one's clicks through a debouncing listener to the dialog's onClick. The Reward view
 * is also stored in the dialog's tvReward field so the dialog can hide it. unbind() clears that
 * field and all three listeners.
 */
public class DialogChatFileMore_ViewBinding implements Unbinder {
    private DialogChatFileMore target;

    private View rewardView;
    private View openView;
    private View deleteView;

    @UiThread
    public DialogChatFileMore_ViewBinding(DialogChatFileMore bottomMore) {
        this(bottomMore, bottomMore.getWindow().getDecorView());
    }

    @UiThread
    public DialogChatFileMore_ViewBinding(final DialogChatFileMore target, View source) {
        this.target = target;

        View view;
        // tvReward is a required lookup, so the layout must contain it even though the field is
        // marked @Nullable.
        view = Utils.findRequiredView(source, R.id.tvReward, "method 'onClick'");
        // One view serves as both the visibility field and a click source, which lets the
        // constructor hide the Reward option.
        target.tvReward = view;
        rewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Open and Delete are used only for clicks and are kept here so they can be detached in
        // unbind().
        view = Utils.findRequiredView(source, R.id.tvOpen, "method 'onClick'");
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "method 'onClick'");
        deleteView = view;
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
        DialogChatFileMore target = this.target;
        // A repeated unbind throws instead of clearing an already released binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReward = null;

        // All three listeners are removed, which releases the references to the dialog held by the
        // anonymous classes.
        rewardView.setOnClickListener(null);
        rewardView = null;
        openView.setOnClickListener(null);
        openView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
