/*
 * Grid adapter for the selectable numbers: each String item inflates item_virtualnumber and is
 * shown as that view's text.
 */
package cn.velnelix.ouyu.activity.regist.fragment.virtualnumber;

import android.app.Activity;
import android.widget.TextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;

public class RegisterVirtualNmuAdapter extends OuYuBaseRecyclerViewAdapter<String> {

    public RegisterVirtualNmuAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_virtualnumber;
    }

    /**
     * The view returned by holder.getView is cast to TextView, so the item layout must supply one
     * or binding throws ClassCastException.
     */
    @Override
    public void onBindView(ViewModel holder, String model, int position) {
        ((TextView)holder.getView()).setText(model);
    }
}
