/*
 * Binds each ChatList to an item_contactor row in the share list, showing an avatar and a name.
 */
package cn.velnelix.ouyu.activity.share;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.util.OuyuUtil;

import skin.support.content.res.SkinCompatResources;

public class ShareAdapter extends OuYuBaseRecyclerViewAdapter<ChatList> {
    public ShareAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_contactor;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel holder, ChatList data, int position) {
        // User names with the 100009 prefix get a skinned drawable chosen by
        // OuyuUtil.getSystemRes, plus their stored display_name.
        if (data.user_name.startsWith("100009")) {
            holder.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance().getDrawable(OuyuUtil.getSystemRes(data.user_name)));
            holder.getViewForResTv(R.id.tvNumber).setText(data.display_name);
        } else {
            // All other names are handed to ContactorDisplayLoader, which is given both the avatar
            // view and the name view to fill.
            ContactorDisplayLoader.getInstance().loadContactor(data.user_name, holder.getViewForResIv(R.id.ivHead), holder.getViewForResTv(R.id.tvNumber));
        }

    }

}
