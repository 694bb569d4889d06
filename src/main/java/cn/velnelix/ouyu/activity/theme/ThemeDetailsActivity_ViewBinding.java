/*
 * Binds ThemeDetailsActivity's views from its layout into the activity's fields and routes
 * confirm-button clicks to the activity's onClick; unbind reverses all of it.
 */
package cn.velnelix.ouyu.activity.theme;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

public class ThemeDetailsActivity_ViewBinding implements Unbinder {
    private ThemeDetailsActivity target;

    private View tvConfirmView;

    @UiThread
    public ThemeDetailsActivity_ViewBinding(ThemeDetailsActivity target) {
        // With only the activity given, its window's decor view is the root searched for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThemeDetailsActivity_ViewBinding(final ThemeDetailsActivity target, View source) {
        this.target = target;

        View view;
        // tv_confirm is required, so the lookup fails if the layout lacks it. tbTitle and
        // viewPager below are optional and become null when absent.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        tvConfirmView = view;
        // Clicks pass through a debouncing listener before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeDetailsActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_confirm = null;
        target.tbTitle = null;
        target.viewPager = null;

        // The saved view lets the click listener be removed after the field has been cleared.
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
