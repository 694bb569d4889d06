/*
 * Binds FragmentFile's views. The constructor looks up four views in the inflated layout, stores
 * them in the fragment's fields, and routes clicks on the batch delete view to onClick through a
 * debouncing listener. unbind nulls those fields and removes the click listener; only the first
 * call succeeds.
 */
package cn.velnelix.ouyu.activity.file.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentFile_ViewBinding implements Unbinder {
    private View batchDelView;
    private FragmentFile target;

    @UiThread
    public FragmentFile_ViewBinding(final FragmentFile target, View source) {
        this.target = target;

        // llList uses a plain findViewById and rvList and toast_no_data use the optional lookup,
        // so a missing id leaves these fields null.
        target.llList = source.findViewById(R.id.llList);
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.toast_no_data = Utils.findOptionalViewAsType(source, R.id.toast_no_data, "field 'toast_no_data'", TextView.class);
        // The batch delete view is looked up as required rather than optional, because its click
        // listener is attached right away.
        batchDelView = Utils.findRequiredView(source, R.id.tvBatchDel, "method 'onClick'");
        target.tvBatchDel = batchDelView;
        batchDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentFile target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind fails the check above.
        this.target = null;

        target.llList = null;
        target.rvList = null;
        target.toast_no_data = null;
        target.tvBatchDel = null;

        batchDelView.setOnClickListener(null);
        batchDelView = null;
    }
}
