/*
 * Binds ThemeListActivity's title bar and grid from its layout into the activity's fields. Both
 * are optional and become null when the layout lacks them, and unbind clears them again.
 */
package cn.velnelix.ouyu.activity.theme;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class ThemeListActivity_ViewBinding implements Unbinder {
    private ThemeListActivity target;

    @UiThread
    public ThemeListActivity_ViewBinding(ThemeListActivity target) {
        // Uses the activity window's decor view as the root searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeListActivity_ViewBinding(ThemeListActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.rvTheme = Utils.findOptionalViewAsType(source, R.id.theme_rv, "field 'rvTheme'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeListActivity target = this.target;
        // Unbinding a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.rvTheme = null;

    }
}
