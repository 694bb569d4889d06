/*
 * Binds the optional radio group from the view hierarchy into RegistActivity.rgTab and clears it
 * on unbind; each binding instance can be unbound only once.
 */
package cn.velnelix.ouyu.activity.regist;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class RegistActivity_ViewBinding implements Unbinder {
    private RegistActivity target;

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target) {
        // Searches from the window's decor view, so rgTab is found only if the activity's content
        // layout is already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target, View source) {
        this.target = target;

        target.rgTab = Utils.findOptionalViewAsType(
                source, R.id.rgTab, "field 'rgTab'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistActivity target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTab = null;
    }
}
