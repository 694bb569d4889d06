/*
 * Lists the group's members (loaded through the presenter's loadGroupMemberWithoutSelf) for a
 * single choice and drops the member numbered "100009" before the list reaches the parent screen.
 * The first tapped member goes back to the caller as the Serializable extra "serializable" with
 * RESULT_OK, and the screen closes. loadDatas creates the presenter if needed and starts the load,
 * and the loaded list passes through onLoaded before the parent shows it.
 */
package cn.velnelix.ouyu.activity.contactor.choose.forwardIdentity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.velnelix.ouyu.activity.contactor.ChooseGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseGroupMemberPresenter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.view.TitleBar;

import java.util.List;

/**
 * ouyu : 转让群主-选择新群主
 */

public class ChooseContactorWhenForwardIdentityActivity extends ChooseGroupMemberActivity {

    public ChooseGroupMemberPresenter presenter;

    @Override
    public void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.setTitleTxt("选择新群主");
    }

    @Override
    public void loadDatas() {
        // Created lazily, so repeated loadDatas calls reuse one presenter.
        if(presenter == null){
            presenter = new ChooseGroupMemberPresenter(this);
        }
        // With no group id nothing is requested, and the list stays as the parent left it.
        if(TextUtils.isEmpty(mGroupId)){
            LogUtil.d("ouyu : groupId is null, could not get datas");
            return;
        }
        presenter.loadGroupMemberWithoutSelf(mGroupId);
    }

    @Override
    public void onLoaded(List<GroupMember> datas) {
        // ouyu : 去掉编号为 100009 的成员
        GroupMember user = new GroupMember("100009");
        // The match goes through GroupMember.equals against a member built only from the number.
        // The list is edited in place, so the caller's list object loses the entry too.
        if(datas.contains(user)){
            datas.remove(user);
        }
        super.onLoaded(datas);
    }

    @Override
    protected boolean isMutipleMode() {
        // ouyu : 转让群群主时，只能单选
        return false;
    }

    @Override
    public boolean onSelectedData(GroupMember member) {
        Intent data = new Intent();
        data.putExtra("serializable", member);
        setResult(Activity.RESULT_OK, data);
        finish();
        return true;
    }
}
