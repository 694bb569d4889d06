/*
 * Shows a list of PopAction items, each row with the action's resource drawn as an icon and its
 * name as text. PopAction is also the item type for ChatMoreAdapter and for the dialog manager
 * interfaces that take action lists.
 */
package cn.velnelix.ouyu.dialog.adapter;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;

import java.util.List;

public class PopListAdapter extends OuYuBaseListViewAdapter<PopListAdapter.PopAction> {
    public PopListAdapter(Activity activity, List<PopAction> datas) {
        super(activity, datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pop_action;
    }

    @Override
    public void onBindView(final ViewModel holder, final PopListAdapter.PopAction data, int position) {
        // Unlike ChatMoreAdapter, resource is always applied here as an image resource, with no
        // check for 0.
        holder.getViewForResIv(R.id.ivIcon).setImageResource(data.resource);
        holder.getViewForResTv(R.id.tvText).setText(data.name);
    }


    public static class PopAction {
        public int action;
        public String name;
        public int resource;

        /**
         * Parameter order is action, resource, name, so callers must pass the resource id before
         * the label.
         */
        public PopAction(int action, int resource, String name) {
            this.action = action;
            this.name = name;
            this.resource = resource;
        }
    }
}
