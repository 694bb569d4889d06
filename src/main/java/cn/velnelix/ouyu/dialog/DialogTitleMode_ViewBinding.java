/*
 * Binds DialogTitleMode's action ListView and its parent LinearLayout from a root view, and clears
 * both on unbind. Both lookups are optional, so a missing id gives null, while a view of another
 * type throws.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogTitleMode_ViewBinding implements Unbinder {
    private DialogTitleMode target;

    @UiThread
    public DialogTitleMode_ViewBinding(DialogTitleMode target) {
        // The one-argument form uses the dialog window's decor view as its root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogTitleMode_ViewBinding(DialogTitleMode target, View source) {
        this.target = target;

        target.lvActions = Utils.findOptionalViewAsType(source, R.id.lvActions, "field 'lvActions'", ListView.class);
        target.llParent = Utils.findOptionalViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogTitleMode target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind throws here instead.
        this.target = null;

        target.lvActions = null;
        target.llParent = null;
    }
}
