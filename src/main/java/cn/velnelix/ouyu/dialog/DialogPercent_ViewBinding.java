/*
 * Fills DialogPercent's title, content and progress-bar fields from a root view and nulls them on
 * unbind, with no listeners attached. All three lookups are optional, so a layout that lacks one
 * leaves that field null rather than failing. A view of the wrong type still throws.
 */
package cn.velnelix.ouyu.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.persentProgress.RoundProgressBar;

public class DialogPercent_ViewBinding implements Unbinder {
    private DialogPercent target;

    @UiThread
    public DialogPercent_ViewBinding(DialogPercent target) {
        // The one-argument form searches the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DialogPercent_ViewBinding(DialogPercent target, View source) {
        this.target = target;

        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.roundProgressBar = Utils.findOptionalViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogPercent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of running again.
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.roundProgressBar = null;
    }
}
