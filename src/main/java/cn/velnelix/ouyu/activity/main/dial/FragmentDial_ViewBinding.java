/*
 * Fills FragmentDial's view fields from an inflated layout and sends ivKeyboard clicks to its
 * onClick through a debouncing listener. The constructor sets the fields; unbind clears them and
 * the listener, and it may run only once.
 */
package cn.velnelix.ouyu.activity.main.dial;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.keyboard.KeyboardView;

public class FragmentDial_ViewBinding implements Unbinder {
    private FragmentDial target;

    private View viewIvKeyboard;

    @UiThread
    public FragmentDial_ViewBinding(final FragmentDial target, View source) {
        this.target = target;

        View view;
        // llRoot is looked up directly and may be null; the next four use optional lookups that
        // also check the view type.
        target.llRoot = source.findViewById(R.id.llRoot);
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.srLayout = Utils.findOptionalViewAsType(source, R.id.srLayout, "field 'srLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.kvNumber = Utils.findOptionalViewAsType(source, R.id.kvNumber, "field 'kvNumber'", KeyboardView.class);
        // ivKeyboard is required: if the view is missing, this throws instead of leaving the field
        // null.
        view = Utils.findRequiredView(source, R.id.ivKeyboard, "method 'onClick'");
        target.ivKeyboard = Utils.castView(view, R.id.ivKeyboard, "field 'ivKeyboard'", ImageView.class);
        viewIvKeyboard = view;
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
        FragmentDial target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;
        target.tbTitle = null;
        target.srLayout = null;
        target.rvList = null;
        target.kvNumber = null;
        target.ivKeyboard = null;

        viewIvKeyboard.setOnClickListener(null);
        viewIvKeyboard = null;
    }
}
