/*
 * Assigns PopWindowChatMore's lvDatas from a given root view and nulls it on unbind. A missing
 * lvDatas yields null rather than an error.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class PopWindowChatMore_ViewBinding implements Unbinder {
    private PopWindowChatMore target;

    /**
     * Only this two-argument form exists, because a popup has no window to default to, so the
     * caller passes in its content view.
     */
    @UiThread
    public PopWindowChatMore_ViewBinding(PopWindowChatMore target, View source) {
        this.target = target;

        target.lvDatas = Utils.findOptionalViewAsType(source, R.id.lvDatas, "field 'lvDatas'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopWindowChatMore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDatas = null;
    }
}
