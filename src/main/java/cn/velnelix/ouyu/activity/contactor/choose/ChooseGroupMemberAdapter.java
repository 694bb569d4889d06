/*
 * Adds selection to the GroupMember list adapter. The selector icon is always visible, and
 * mSelectors, matched with List.contains, decides whether it shows as selected. Avatars and names
 * load through ContactorDisplayLoader for mGroupId. The single member number "100009" instead gets
 * a skin drawable from OuyuUtil.getSystemRes and its nickname, and its index header is hidden. The
 * selection methods work like the contactor adapter's, except that toggleSelector returns nothing
 * and unSelectAll never clears the whole list.
 */
package cn.velnelix.ouyu.activity.contactor.choose;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.loader.ContactorDisplayLoader;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.OuyuUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ChooseGroupMemberAdapter extends ContactorsAdapter<GroupMember> {
    private List<GroupMember> mSelectors = new ArrayList<>();
    /**
     * Passed to loadGroupContactor so each member is shown with that group's data.
     */
    private String mGroupId;

    public ChooseGroupMemberAdapter(Activity activity, String groupId) {
        super(activity);
        mGroupId = groupId;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel viewModel, GroupMember m, int position) {
        super.onBindView(viewModel, m, position);

        viewModel.getViewForResIv(R.id.ivSelector).setVisibility(View.VISIBLE);
        viewModel.getViewForResIv(R.id.ivSelector).setSelected(mSelectors.contains(m));

        // Going through SkinCompatResources makes the drawable follow the current skin.
        if ("100009".equals(m.member_num)) {
            viewModel.getViewForResIv(R.id.ivHead).setImageDrawable(
                    SkinCompatResources.getInstance().getDrawable(OuyuUtil.getSystemRes(m.member_num))
            );
            viewModel.getViewForResTv(R.id.tvNumber).setText(m.nickname);
        } else {
            ContactorDisplayLoader.getInstance().loadGroupContactor(mGroupId, m.member_num,
                    viewModel.getViewForResIv(R.id.ivHead),
                    viewModel.getViewForResTv(R.id.tvNumber));

        }

        // Only this member's header is hidden here; for other members, the header is left as
        // super.onBindView set it.
        if ("100009".equals(m.member_num)) {
            viewModel.getViewForResTv(R.id.tvIndexHeader).setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // An empty member_num becomes "0" and so gives id 0. After getNumberWithOutArea, at most
        // the first 11 characters are kept; for example, "123456789012345" gives 12345678901,
        // which fits in a long. Text that is not numeric makes Long.valueOf throw
        // NumberFormatException.
        String number = getItem(position).member_num;
        if (TextUtils.isEmpty(number)) {
            number = "0";
        }
        number = UserInfoManager.getNumberWithOutArea(number);
        if (number.length() > 11) {
            number = number.substring(0, 11);
        }
        return Long.valueOf(number);
    }

    public List<GroupMember> getSelectedContactors() {
        return mSelectors;
    }

    /**
     * Always refreshes and has no return value, so no pick can be refused.
     */
    public void toggleSelector(GroupMember c) {
        if (mSelectors.contains(c)) {
            mSelectors.remove(c);
        } else {
            mSelectors.add(c);
        }

        notifyDataSetChanged();
    }

    public boolean isFullSelected() {
        // Same rule as the contactor adapter: false when the list is empty, otherwise true only if
        // every displayed member is selected.
        if (getItemCount() == 0) {
            return false;
        }
        boolean status = false;
        for (GroupMember d : getDatas()) {
            if (mSelectors.contains(d)) {
                status = true;
            } else {
                status = false;
                break;
            }
        }

        return status;
    }

    public void selectAll() {
        // Clearing first drops selections that are not in the displayed list.
        mSelectors.clear();
        for (GroupMember c : getDatas()) {
            mSelectors.add(c);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        // Only the displayed members are removed, so selections outside this list are kept.
        for (GroupMember c : getDatas()) {
            mSelectors.remove(c);
        }
        notifyDataSetChanged();
    }
}
