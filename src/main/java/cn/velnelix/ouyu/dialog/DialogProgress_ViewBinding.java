/*
 * Looks up DialogProgress's image and message views under a root view, assigns them to its fields,
 * and nulls them on unbind. Both lookups are optional, so a missing view gives null, while a view
 * of the wrong type throws.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class DialogProgress_ViewBinding implements Unbinder {
    private DialogProgress target;

    @UiThread
    public DialogProgress_ViewBinding(DialogProgress target) {
        // When no root is given, the decor view of the dialog's window is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogProgress_ViewBinding(DialogProgress target, View source) {
        this.target = target;

        target.ivProgress = Utils.findOptionalViewAsType(source, R.id.ivProgress, "field 'ivProgress'", ImageView.class);
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogProgress target = this.target;
        // unbind may run only once per binding, and a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProgress = null;
        target.tvContent = null;
    }
}
