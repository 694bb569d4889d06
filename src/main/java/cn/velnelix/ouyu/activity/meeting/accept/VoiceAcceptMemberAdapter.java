/*
 * Extends the meeting member grid with a trailing add tile, shown while the member count is below
 * MEMBER_NUM_MAX. For example, if the maximum were 9, eight members would give nine tiles with the
 * last being add, and nine members would give no add tile. Binding draws that tile as an add icon
 * with a blank name and a hidden loading view. All other entries go to VoiceMemberAdapter.
 */
package cn.velnelix.ouyu.activity.meeting.accept;

import android.app.Activity;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.meeting.VoiceMemberAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.ImageLoaderUtil;

import java.util.List;

public class VoiceAcceptMemberAdapter extends VoiceMemberAdapter {


    public VoiceAcceptMemberAdapter(Activity mContext, List<GroupMember> list) {
        super(mContext, list);
        // A null list counts as below the maximum, so the add tile is still added.
        if (list == null || ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_MAX > list.size()) {
            this.addItem(new GroupMemberAddButton());
        }
    }

    @Override
    public void setData(List<GroupMember> list, boolean isResetList) {
        if (ConstCode.OUYU_AUDIO_MEETING_MEMBER_NUM.MEMBER_NUM_MAX > list.size()) {
            // The tile is added to the caller's own list, so the list passed in gains the entry
            // before the base class stores it.
            list.add(new GroupMemberAddButton());
        }
        super.setData(list, isResetList);
    }

    /**
     * A marker entry with empty number and nickname. onBindView here and the fragment's click
     * handler recognise it by type.
     */
    protected static class GroupMemberAddButton extends GroupMember {
        public GroupMemberAddButton() {
            member_num = "";
            nickname = "";
        }
    }

    @Override
    public void onBindView(
            OuYuBaseRecyclerViewAdapter.ViewModel holder,
            GroupMember groupMember,
            int position) {
        if (groupMember instanceof GroupMemberAddButton) {
            ImageLoaderUtil.displayVoiceMeetingAvatar(mContext, holder.getViewForResIv(R.id.ivHead), R.drawable.ic_add_contactor);
            holder.getViewForResTv(R.id.tvName).setText("");
            holder.getViewForResThreePointLoadingView(R.id.wait_loading).setVisibility(View.GONE);
        } else {
            super.onBindView(holder, groupMember, position);
        }
    }

}
