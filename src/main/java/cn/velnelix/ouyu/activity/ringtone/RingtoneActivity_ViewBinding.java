/*
 * Binds RingtoneActivity's title bar, tab layout and pager, either from the window's decor view or
 * from a given root. All three lookups are optional, so a missing view leaves its field null
 * instead of failing. unbind clears the three fields, and calling it a second time throws.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

import com.google.android.material.tabs.TabLayout;

public class RingtoneActivity_ViewBinding implements Unbinder {
    private RingtoneActivity target;

    @UiThread
    public RingtoneActivity_ViewBinding(RingtoneActivity target) {
        // Uses the whole window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RingtoneActivity_ViewBinding(RingtoneActivity target, View source) {
        this.target = target;

        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.tbMenu = Utils.findOptionalViewAsType(source, R.id.tbMenu, "field 'tbMenu'", TabLayout.class);
        target.vpContent = Utils.findOptionalViewAsType(source, R.id.vpContent, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RingtoneActivity target = this.target;
        // Nulling target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.tbMenu = null;
        target.vpContent = null;
    }
}
