package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

/**
 * Binds the optional lvDatas list view of DialogBottomMore. There are no click bindings, so
 * unbind() only nulls that field.
 */
public class DialogBottomMore_ViewBinding implements Unbinder {
    private DialogBottomMore target;

    @UiThread
    public DialogBottomMore_ViewBinding(DialogBottomMore bottomMore) {
        this(bottomMore, bottomMore.getWindow().getDecorView());
    }

    @UiThread
    public DialogBottomMore_ViewBinding(DialogBottomMore target, View source) {
        this.target = target;

        // If the layout has no lvDatas, the field stays null and initViews fails when it sets the
        // adapter.
        target.lvDatas = Utils.findOptionalViewAsType(source, R.id.lvDatas, "field 'lvDatas'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogBottomMore target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind throws above.
        this.target = null;

        target.lvDatas = null;

    }
}
