/*
 * Butter Knife binding that looks up the activity's title bar, tab strip and pager in its view
 * tree and assigns them to its fields, then clears those fields on unbind.
 */
package cn.velnelix.ouyu.activity.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.TitleBar;

import com.google.android.material.tabs.TabLayout;

public class EncrypedFileManagerActivity_ViewBinding implements Unbinder {
    private EncrypedFileManagerActivity target;

    @UiThread
    public EncrypedFileManagerActivity_ViewBinding(EncrypedFileManagerActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EncrypedFileManagerActivity_ViewBinding(EncrypedFileManagerActivity target, View source) {
        this.target = target;

        // The optional lookup leaves a field null when the view is absent, which matches the
        // @Nullable fields in the activity.
        target.tbTitle = Utils.findOptionalViewAsType(source, R.id.tbTitle, "field 'tbTitle'", TitleBar.class);
        target.tbIndex = Utils.findOptionalViewAsType(source, R.id.tbIndex, "field 'tbIndex'", TabLayout.class);
        target.vpFiles = Utils.findOptionalViewAsType(source, R.id.vpFiles, "field 'vpFiles'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EncrypedFileManagerActivity target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbTitle = null;
        target.tbIndex = null;
        target.vpFiles = null;
    }
}
