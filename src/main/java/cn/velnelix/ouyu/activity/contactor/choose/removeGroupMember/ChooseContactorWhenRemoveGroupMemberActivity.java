/*
 * Multi-select screen for removing group members. Each tap toggles one member. The title-bar menu
 * switches between selecting all and selecting none. The bottom confirm button is enabled only
 * while at least one member is selected. Pressing it converts the selection to
 * Contactor(member_num, nickname) objects and returns them under "datas" with RESULT_OK.
 * updateConfirmEnabled runs after every selection change (tap, menu toggle, filter) so the button
 * and the menu label match the adapter's state. Member loading and the "100009" filter work as on
 * the other group-member choosers.
 */
package cn.velnelix.ouyu.activity.contactor.choose.removeGroupMember;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.contactor.ChooseGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.ContactorsAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseGroupMemberAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.ChooseGroupMemberPresenter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * ouyu : 删除群成员-选择群成员
 */

public class ChooseContactorWhenRemoveGroupMemberActivity extends ChooseGroupMemberActivity{

    public ChooseGroupMemberPresenter presenter;
    public ChooseGroupMemberAdapter adapter;

    /**
     * The annotation is needed because View.setBackground(Drawable) exists only from API 16. The
     * parent's confirm button is shown and restyled as a delete button from the current skin's
     * resources.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.skin_choose_delete_bg));
        tvConfirm.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_choose_delete_selector));
        tvConfirm.setText(StringUtil.getInstance().getString(R.string.chat_contact_del));
    }

    @Override
    public void initTitle(TitleBar titleBar) {
        // super.initTitle is not called, so the back text, menu text, button mode and listener are
        // all set here. The menu starts with the select-all label.
        titleBar.setBackTextColor(R.color.skin_import_tv_make_sure_selected_bg);
        titleBar.setTitleTxt("删除群成员");
        titleBar.setBackText(StringUtil.getInstance().getString(R.string.chat_contact_cancel));
        titleBar.setMenuText(StringUtil.getInstance().getString(R.string.chat_contact_select_all));
        titleBar.setTitleBarButton(3);
        titleBar.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {
                // The menu acts as a toggle: a full selection is cleared, anything less becomes a
                // full selection. The button state and the parent are then updated with the new
                // selection.
                if(adapter.isFullSelected()){
                    adapter.unSelectAll();
                }else{
                    adapter.selectAll();
                }
                updateConfirmEnabled();
                onSelectedDataChanged(adapter.getSelectedContactors());
            }
        });
    }

    /**
     * Recomputes the confirm button and menu label from the adapter. For example, with 2 of 5
     * members selected the button is enabled and the menu reads select-all; with 5 of 5 it reads
     * select-none; with 0 the button is disabled and also shown unselected.
     */
    private void updateConfirmEnabled(){
        boolean enabled = adapter!=null && !Utils.isListEmpty(adapter.getSelectedContactors());
        tvConfirm.setEnabled(enabled);
        tvConfirm.setSelected(enabled);
        tbTitle.setMenuText(adapter.isFullSelected() ?
                StringUtil.getInstance().getString(R.string.chat_contact_select_none) : StringUtil.getInstance().getString(R.string.chat_contact_select_all));
    }

    @Override
    public ContactorsAdapter getAdapter() {
        // Built once with mGroupId. The title listener, onClick and onSelectedData all work on
        // this same instance.
        if(adapter == null){
            adapter = new ChooseGroupMemberAdapter(this, mGroupId);
        }
        return adapter;
    }

    @OnClick(R2.id.tvChooseConfirm)
    public void onClick(View view) {
        List<GroupMember> selectedData = adapter.getSelectedContactors();
        // With an empty selection the click does nothing and the screen stays open.
        if (!Utils.isListEmpty(selectedData)) {
            // todo : 暂时借用Contactor对象
            List<Contactor> deletedData = new ArrayList<>();
            for(GroupMember m : selectedData){
                Contactor c = new Contactor(m.member_num, m.nickname);
                deletedData.add(c);
            }

            Intent data = new Intent();
            // The list is an ArrayList, which is Serializable, so the cast holds for the extra.
            data.putExtra("datas", (Serializable) deletedData);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void loadDatas() {
        // Same lazy presenter creation and group-id guard as loadDatas on the transfer-owner
        // chooser.
        if(presenter == null){
            presenter = new ChooseGroupMemberPresenter(this);
        }
        if(TextUtils.isEmpty(mGroupId)){
            LogUtil.d("ouyu : groupId is null, could not get datas");
            return;
        }
        presenter.loadGroupMemberWithoutSelf(mGroupId);
    }

    @Override
    public void onLoaded(List<GroupMember> datas){
        // ouyu : 去掉编号为 100009 的成员
        GroupMember user = new GroupMember("100009");
        // Removes the "100009" member in place before the parent displays the list.
        if(datas.contains(user)){
            datas.remove(user);
        }
        super.onLoaded(datas);
    }

    @Override
    public boolean onSelectedData(GroupMember member) {
        // Toggles rather than finishing, so the selection grows or shrinks tap by tap until
        // confirm is pressed.
        adapter.toggleSelector(member);
        updateConfirmEnabled();
        return true;
    }

    @Override
    public void inputFilter(String inputStr){
        // Refreshes the button and menu label after the parent applies the filter text.
        super.inputFilter(inputStr);
        updateConfirmEnabled();
    }
}
