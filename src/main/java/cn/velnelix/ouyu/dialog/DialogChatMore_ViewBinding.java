/*
 * Binds DialogChatMore's optional list view from the dialog's view tree and releases it on unbind.
 * The one-argument constructor searches the window's decor view. lvDatas stays null if the layout
 * lacks R.id.lvDatas, and a second unbind throws IllegalStateException.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogChatMore_ViewBinding implements Unbinder {
    private DialogChatMore target;

    @UiThread
    public DialogChatMore_ViewBinding(DialogChatMore target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogChatMore_ViewBinding(DialogChatMore target, View source) {
        this.target = target;

        target.lvDatas = Utils.findOptionalViewAsType(source, R.id.lvDatas, "field 'lvDatas'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogChatMore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvDatas = null;
    }
}
