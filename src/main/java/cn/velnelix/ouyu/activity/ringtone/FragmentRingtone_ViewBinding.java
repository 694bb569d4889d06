/*
 * Attaches FragmentRingtone's views. It looks up rvList as optional and tvConfirm as required, and
 * sends tvConfirm clicks through a debouncing listener to onClick. unbind clears the fields and
 * the listener, and a second call throws.
 */
package cn.velnelix.ouyu.activity.ringtone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velnelix.ouyu.R;

public class FragmentRingtone_ViewBinding implements Unbinder {
    private FragmentRingtone target;

    private View confirmView;

    @UiThread
    public FragmentRingtone_ViewBinding(final FragmentRingtone target, View source) {
        this.target = target;

        View view;
        // Optional lookup: if the layout lacks rvList, the field is left null instead of throwing.
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        // Required lookup: a layout without tvConfirm makes binding throw, naming the onClick
        // method.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        // Kept so unbind can remove the click listener after the field is cleared.
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentRingtone target = this.target;
        // Nulling target first makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
