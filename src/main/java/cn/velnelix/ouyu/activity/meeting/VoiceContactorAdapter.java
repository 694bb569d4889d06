/*
 * Binds each contact in a voice meeting contact list to a name and an avatar chosen by contact
 * type. The row layout depends on whether the device is a touch phone. The signed-in user's own
 * entry is named differently from every other contact.
 */
package cn.velnelix.ouyu.activity.meeting;

import android.app.Activity;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class VoiceContactorAdapter extends OuYuBaseRecyclerViewAdapter<Contactor> {

    public VoiceContactorAdapter(Activity context, List<Contactor> itemList) {
        super(context, itemList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return TouchPhoneUtil.isTouchPhone()? R.layout.item_touchphont_voice_meeting_contactor:
                R.layout.item_voice_meeting_contactor;
    }

    @Override
    public void onBindView(ViewModel holder, Contactor item, int postion) {
        // The own row is matched on the full number with area code. It shows the user's display
        // name, or the own number when that name is empty.
        if(UserInfoManager.getNumberWithArea().equals(item.user_name)){
            holder.getViewForResTv(R.id.tvName).setText(TextUtils.isEmpty(UserInfoManager
                    .getDisplayName()) ? UserInfoManager.getNumber(): UserInfoManager.getDisplayName());
        }else{
            // Other contacts fall back to their number with the area stripped when no display name
            // is stored.
            holder.getViewForResTv(R.id.tvName).setText(TextUtils.isEmpty(item.display_name)?
                    UserInfoManager.getNumberWithOutArea(item.user_name) : item.display_name);
        }

        // 1: company user, 2: common user, 3: unknown user
        switch (item.type){
            // Avatars come from the skin resources, so they follow the active skin. A type outside
            // 1 to 3 leaves the image view untouched.
            case 2:
                holder.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance()
                        .getDrawable(R.drawable.skin_common_head_icon));
                break;
            case 1:
                holder.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance()
                        .getDrawable(R.drawable.skin_company_icon));
                break;
            case 3:
                holder.getViewForResIv(R.id.ivHead).setImageDrawable(SkinCompatResources.getInstance()
                        .getDrawable(R.drawable.skin_dialog_noknown_title_icon));
                break;
        }
    }
}
