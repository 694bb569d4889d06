/*
 * Sets only the name line of each group member. The signed-in user, matched by number with area,
 * sees their display name, or their number when the display name is empty. Other members show
 * their nickname or, if it is empty, their member number without the area part.
 */
package cn.velnelix.ouyu.activity.meeting.recall;

import android.app.Activity;
import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.meeting.VoiceMemberAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.manager.UserInfoManager;

public class VoiceMemberRecallAdapter extends VoiceMemberAdapter {
    public VoiceMemberRecallAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel holder, GroupMember data, int position) {
        if (UserInfoManager.getNumberWithArea().equals(data.member_num)) {
            holder.getViewForResTv(R.id.tvName).setText(TextUtils.isEmpty(UserInfoManager.getDisplayName()) ? UserInfoManager.getNumber() : UserInfoManager.getDisplayName());
        } else {
            String displayName = data.nickname;
            displayName = TextUtils.isEmpty(displayName) ? UserInfoManager.getNumberWithOutArea(data.member_num) : displayName;
            holder.getViewForResTv(R.id.tvName).setText(displayName);
        }
    }
}
