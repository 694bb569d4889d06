/*
 * Binds each group member of a voice meeting to a name, a waiting indicator and an avatar. The
 * member's status string is parsed to an int, defaulting to 1 when empty. That value decides
 * whether the three-point loading view shows. It also decides whether the member type's come or
 * uncome icon is used.
 */
package cn.velnelix.ouyu.activity.meeting;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.ImageLoaderUtil;
import cn.velnelix.ouyu.util.TouchPhoneUtil;

import java.util.List;

public class VoiceMemberAdapter extends OuYuBaseRecyclerViewAdapter<GroupMember> {

    public VoiceMemberAdapter(Activity context){
        super(context);
    }

    public VoiceMemberAdapter(Activity context, List<GroupMember> itemList) {
        super(context, itemList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return TouchPhoneUtil.isTouchPhone()? R.layout.item_touchphont_voice_meeting_contactor:
                R.layout.item_voice_meeting_contactor;
    }

    @Override
    public void onBindView(ViewModel holder, GroupMember item, int postion) {
        // With the default of 1, a member with no status is drawn as waiting. A non-numeric status
        // makes parseInt throw NumberFormatException.
        int member_status = 1;
        if(TextUtils.isEmpty(item.status) == false) {
            member_status = Integer.parseInt(item.status);
        }
        // The own entry matches on the full number with area and shows the user's display name or
        // number. Others show their nickname or their number without the area.
        if(UserInfoManager.getNumberWithArea().equals(item.member_num)){
            holder.getViewForResTv(R.id.tvName).setText(TextUtils.isEmpty(UserInfoManager
                    .getDisplayName()) ? UserInfoManager.getNumber(): UserInfoManager.getDisplayName());
        }else{
            holder.getViewForResTv(R.id.tvName).setText(TextUtils.isEmpty(item.nickname)
                    ? UserInfoManager.getNumberWithOutArea(item.member_num) : item.nickname);
        }

        // Status 0 or 1 shows the loading dots; any other value, e.g. 2, hides them.
        if (member_status == 1||member_status == 0){
            holder.getViewForResThreePointLoadingView(R.id.wait_loading).setVisibility(View.VISIBLE);
        }else{
            holder.getViewForResThreePointLoadingView(R.id.wait_loading).setVisibility(View.GONE);
        }
        // 1: company user, 2: common user, 3: unknown user
        switch (item.user_type){
            // Only status 2 picks the come icon, so e.g. status 3 hides the dots yet still gets
            // the uncome icon. Types outside 1 to 3 set no avatar.
            case 2:
                ImageLoaderUtil.displayVoiceMeetingAvatar(mContext, holder.getViewForResIv(R.id.ivHead),
                        member_status == 2 ? R.drawable.skin_vm_common_come_icon
                        : R.drawable.skin_vm_common_uncome_icon);
                break;
            case 1:
                ImageLoaderUtil.displayVoiceMeetingAvatar(mContext, holder.getViewForResIv(R.id.ivHead),
                        member_status == 2 ? R.drawable.skin_vm_company_come_icon
                                      : R.drawable.skin_vm_company_uncome_icon);
                break;
            case 3:
                ImageLoaderUtil.displayVoiceMeetingAvatar(mContext, holder.getViewForResIv(R.id.ivHead),
                        member_status == 2 ? R.drawable.skin_vm_unknown_come_icon
                        : R.drawable.skin_vm_unknown_uncome_icon);
                break;
        }
    }
}
