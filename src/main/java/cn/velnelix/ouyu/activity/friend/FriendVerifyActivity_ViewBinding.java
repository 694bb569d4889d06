/*
 * Binds FriendVerifyActivity's views and its batch-delete click handler to a view tree, and later
 * releases them. The one-argument constructor uses the activity window's decor view as the root.
 * unbind clears every bound field and detaches the click listener, and it may run only once.
 */
package cn.velnelix.ouyu.activity.friend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class FriendVerifyActivity_ViewBinding implements Unbinder {
    private FriendVerifyActivity target;

    private View batchDelView;

    @UiThread
    public FriendVerifyActivity_ViewBinding(FriendVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendVerifyActivity_ViewBinding(final FriendVerifyActivity target, View source) {
        this.target = target;

        // Title, refresh layout and list are optional lookups, so each may be null when the layout
        // lacks it; flHolder is found with a plain findViewById.
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.slLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'slLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.flHolder = source.findViewById(R.id.flHolder);
        View view;
        // The batch-delete view is required and cast to TextView. Its clicks go through a
        // debouncing listener to the activity's onClick, and the view is kept in batchDelView so
        // unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tvBatchDel, "method 'onClick'");
        target.tvBatchDel = Utils.castView(view, R.id.tvBatchDel, "field 'tvBatchDel'", TextView.class);
        batchDelView = view;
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
        FriendVerifyActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tbTitle = null;
        target.slLayout = null;
        target.rvList = null;
        target.flHolder = null;
        target.tvBatchDel = null;

        batchDelView.setOnClickListener(null);
        batchDelView = null;

    }
}
