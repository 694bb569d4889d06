/*
 * Picks one group member to @-mention and hands it back to the caller. Members other than the
 * current user are loaded by a presenter for mGroupId, and selection is single because
 * isMutipleMode returns false. The first pick is returned as the "serializable" extra with
 * RESULT_OK before the screen closes.
 */
package cn.velnelix.ouyu.activity.contactor.choose.atcontactor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.ChooseGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseGroupMemberPresenter;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;

public class ChooseContactorWhenAtActivity extends ChooseGroupMemberActivity {

    private ChooseGroupMemberPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("选择@群成员");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        titleBar.setTitleBarButton(1);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_contactors;
    }

    @Override
    public void loadDatas() {

        if(mPresenter==null){
            mPresenter = new ChooseGroupMemberPresenter(this);
        }
        // Without a group id nothing is loaded and the list stays empty; only a debug log is
        // written.
        if(TextUtils.isEmpty(mGroupId)){
            LogUtil.d("ouyu : groupId is null, could not get datas");
        }else{
            mPresenter.loadGroupMemberWithoutSelf(mGroupId);
        }
    }

    @Override
    public boolean onSelectedData(GroupMember data) {

        Intent intent = new Intent();
        // The caller reads the chosen member from this extra once it gets RESULT_OK.
        intent.putExtra("serializable", data);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }

    @Override
    protected boolean isMutipleMode() {
        return false;
    }
}
