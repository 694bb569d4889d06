/*
 * Binds FragmentCall's views: the constructor finds them in the inflated layout and assigns them
 * to the fragment's fields. It wires the call button to FragmentCall.onClick, and unbind clears
 * every field and the listener.
 */
package cn.velnelix.ouyu.activity.meeting.call;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class FragmentCall_ViewBinding implements Unbinder {
    private FragmentCall target;

    private View tvCallView;

    @UiThread
    public FragmentCall_ViewBinding(final FragmentCall target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the layout lacks the id, which is why these
        // fields are @Nullable.
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.etContent = Utils.findOptionalViewAsType(source, R.id.etContent, "field 'etContent'", TextView.class);
        target.rvContactors = Utils.findOptionalViewAsType(source, R.id.rvContactors, "field 'rvContactors'", RecyclerView.class);
        View view;
        // The call button is required; ButterKnife throws IllegalStateException if the layout
        // lacks it.
        view = Utils.findRequiredView(source, R.id.tvCall, "method 'onClick'");
        target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
        tvCallView = view;
        // ButterKnife's debouncing listener drops repeated clicks within one frame; FragmentCall
        // adds its own one-second window on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCall target = this.target;
        // Unbinding twice is rejected, because the target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.etContent = null;
        target.rvContactors = null;
        target.tvCall = null;

        tvCallView.setOnClickListener(null);
        tvCallView = null;
    }
}
