/*
 * Binds each PopAction in a chat "more" list to one row whose root view is itself a TextView. The
 * row shows the action's name and, when a resource id is set, takes its text color from the
 * skin-aware resources.
 */
package cn.velnelix.ouyu.dialog.adapter;

import android.app.Activity;
import android.widget.TextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseListViewAdapter;

import skin.support.content.res.SkinCompatResources;

public class ChatMoreAdapter extends OuYuBaseListViewAdapter<PopListAdapter.PopAction> {
    public ChatMoreAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_more;
    }

    @Override
    public void onBindView(final ViewModel holder, final PopListAdapter.PopAction data, int position) {
        ((TextView) holder.getView()).setText(data.name);
        // A resource of 0 keeps the layout's own text color. Any other value is looked up as a
        // color through SkinCompatResources, whereas PopListAdapter reads the same field as an
        // image.
        if (data.resource != 0) {
            ((TextView) holder.getView()).setTextColor(SkinCompatResources.getInstance().getColor(data.resource));
        }
    }
}
