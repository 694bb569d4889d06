/*
 * Binds the tvChooseConfirm view to the activity's onClick through a debouncing click listener, on
 * top of the parent binding's views, and undoes that binding in unbind. The one-argument
 * constructor uses the window's decor view as the root for the view lookups.
 */
package cn.velnelix.ouyu.activity.contactor.choose.removeGroupMember;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ContactorsActivity_ViewBinding;

public class ChooseContactorWhenRemoveGroupMemberActivity_ViewBinding extends ContactorsActivity_ViewBinding {

    private ChooseContactorWhenRemoveGroupMemberActivity target;
    private View confirmView;

    @UiThread
    public ChooseContactorWhenRemoveGroupMemberActivity_ViewBinding(ChooseContactorWhenRemoveGroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseContactorWhenRemoveGroupMemberActivity_ViewBinding(final ChooseContactorWhenRemoveGroupMemberActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout. The string names the
        // bound method in that error message.
        view = Utils.findRequiredView(source, R.id.tvChooseConfirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The click listener is removed and the view reference dropped before the parent clears
        // its own bindings.
        confirmView.setOnClickListener(null);
        confirmView = null;

        super.unbind();
    }
}
