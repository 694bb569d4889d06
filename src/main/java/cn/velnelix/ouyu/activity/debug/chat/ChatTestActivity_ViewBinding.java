/*
 * Binds ChatTestActivity's views. The constructor finds titleBar and rvList as optional views and
 * tvConfirm as a required one in the source view, which is the window's decor view by default. It
 * routes tvConfirm clicks through a debouncing listener to the activity's onClick. unbind clears
 * those fields and the listener, and a second call throws IllegalStateException.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class ChatTestActivity_ViewBinding implements Unbinder {
    private ChatTestActivity target;

    private View viewConfirm;

    @UiThread
    public ChatTestActivity_ViewBinding(ChatTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatTestActivity_ViewBinding(final ChatTestActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'titleBar'", TitleBar.class);
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        viewConfirm = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatTestActivity target = this.target;
        // target is nulled first, so a repeated unbind is caught here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvList = null;

        // Removing the listener drops its reference to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
