/*
 * Base for pickers over the members of one group. The group id comes from the "data" extra and
 * feeds a ChooseGroupMemberAdapter, and search matches the member number or the nickname.
 */
package cn.velnelix.ouyu.activity.contactor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.activity.contactor.choose.ChooseGroupMemberAdapter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.ObjectHelper;

public abstract class ChooseGroupMemberActivity extends ContactorsActivity<GroupMember> {

    protected ContactorsAdapter adapter;
    protected String mGroupId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate builds the list and calls
        // getAdapter, which needs the group id.
        mGroupId = getIntent().getStringExtra("data");
        super.onCreate(savedInstanceState);
    }
    @Override
    public boolean checkFilterKey(GroupMember entity, String key) {
        boolean flag = false;
        if(!TextUtils.isEmpty(entity.member_num)) {
            // Number matching is case-sensitive and nickname matching is not; an empty field never
            // matches.
            flag |=  entity.member_num.contains(key);
        }
        if(!TextUtils.isEmpty(entity.nickname)) {
            flag |=  entity.nickname.toLowerCase().contains(ObjectHelper.requireNotNullString(key).toLowerCase());
        }
        return flag;
    }

    @Override
    public ContactorsAdapter getAdapter() {
        // Created on first use and reused afterwards, so every caller gets the same adapter.
        if(adapter==null) {
            adapter = new ChooseGroupMemberAdapter(this, mGroupId);
        }
        return adapter;
    }
}
