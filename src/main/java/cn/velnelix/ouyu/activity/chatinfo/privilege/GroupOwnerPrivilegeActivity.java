/*
 * Lets the group owner manage a group: two switches lock the group name and invitations, one
 * action picks a member to become owner, and another disbands the group. The Group arrives as the
 * "serializable" extra, and every command is sent through PrivilegePresenter with its
 * chat_group_id. Ownership transfer is a round trip: the picker activity returns the chosen member
 * under request code 10008, a confirm dialog is shown, and dialogConfirm sends the transfer. The
 * screen registers on the event bus in onCreate and unregisters in onDestroy, and it closes itself
 * when a transfer or disband event names this group.
 */
package cn.velnelix.ouyu.activity.chatinfo.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.contactor.choose.forwardIdentity.ChooseContactorWhenForwardIdentityActivity;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

public class GroupOwnerPrivilegeActivity extends OuYuBaseActivity  implements ShSwitchView.OnSwitchStateChangeListener, IBusRegister {

    private PrivilegePresenter mPresenter;
    @BindView(R.id.tbTitle)
    @Nullable
    TitleBar tbTitle;

    @BindView(R.id.svLockGroupName)
    @Nullable
    ShSwitchView svLockGroupName;    //禁止修改群名称

    @BindView(R.id.svLockGroupInviate)
    @Nullable
    ShSwitchView svLockGroupInviate; //禁止邀请入群

    @BindView(R.id.tv_delete_group_chart)
    @Nullable
    TextView tvDeleteGroupChart;

    /**
     * Group being edited, read once from the intent in onCreate; every command uses its
     * chat_group_id, and both bus handlers compare incoming group ids against it.
     */
    private Group mGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are set up, so the transfer and disband events that close
        // this screen can reach it; onDestroy undoes this.
        EventManager.registEvent(this);
        // Must be set before initViews, which reads both permission states from it.
        mGroup = (Group) getIntent().getSerializableExtra("serializable");
        initTitle();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_group_owner_privilege;
    }

    void initTitle() {
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }
    void initViews() {
        // Only the exact string "locked" turns a switch on; a null or any other state shows it
        // off.
        svLockGroupName.setOn(TextUtils.equals("locked", mGroup.title_permissions_state));
        svLockGroupInviate.setOn(TextUtils.equals("locked", mGroup.invite_permissions_state));
        // Listeners are attached after the initial setOn calls, so restoring the saved state
        // cannot reach onSwitchStateChange and send lock commands.
        svLockGroupName.setOnSwitchStateChangeListener(this);
        svLockGroupInviate.setOnSwitchStateChangeListener(this);
        int tintColor = SkinCompatResources.getInstance().getColor(R.color.skin_seting_switch);
        int backColor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
        int foregroundColor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
        svLockGroupName.setTintColor(tintColor);
        svLockGroupName.setBackColor(backColor);
        svLockGroupName.setforegroundColor(foregroundColor);
        svLockGroupInviate.setTintColor(tintColor);
        svLockGroupInviate.setBackColor(backColor);
        svLockGroupInviate.setforegroundColor(foregroundColor);
        // One presenter per screen; onClick, onSwitchStateChange and dialogConfirm all send their
        // commands through it.
        mPresenter = new PrivilegePresenter();
    }

    @OnClick({R.id.tvTransfer, R.id.tv_delete_group_chart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTransfer:
                toChooseContactor();
                break;
            case R.id.tv_delete_group_chart:
                // The disband command is sent only after the user confirms, and cancelling does
                // nothing. The screen stays open until the disband_group event for this group
                // arrives.
                showConfirmDialogNew("", getString(R.string.disband_the_group), getString(R.string.disband_the_group_desc), true, new IConfirmListener<Object>(){
                    public void onConfirm(Object data) {
                        mPresenter.disbandGroup(mGroup.chat_group_id);
                    }
                    public void onCancel(Object data) {}
                });
                break;
        }
    }

    private void toChooseContactor() {
        // Opens the member picker with the group id as a string extra; the picked member comes
        // back in onActivityResult under request code 10008.
        IntentUtil.startActivityForResult(this, new IntentUtil.IntentBuilder()
                .addStringExtra(mGroup.chat_group_id)
                .build(this, ChooseContactorWhenForwardIdentityActivity.class), 10008);
    }

    @Override
    public void onSwitchStateChange(boolean isOn, ShSwitchView switchView) {
        // Both switches share this listener, so the view id picks the command, and isOn is passed
        // straight through as the lock flag.
        int id = switchView.getId();
        if(id == R.id.svLockGroupName) {
            mPresenter.lockGroupName(mGroup.chat_group_id, isOn);
        } else if(id == R.id.svLockGroupInviate) {
            mPresenter.lockGroupInviate(mGroup.chat_group_id, isOn);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the member picker is handled; a cancelled pick leaves
        // ownership unchanged.
        if(requestCode==10008 && resultCode == RESULT_OK) {
            GroupMember selected = (GroupMember) data.getSerializableExtra("serializable");
            String userNumber = UserInfoManager.getNumberWithOutArea(selected.member_num);
            // Falls back to the phone number when the member has no nickname; for example, an
            // empty nickname with number 12345 fills both placeholders with 12345.
            String nickName = TextUtils.isEmpty(selected.nickname)? userNumber : selected.nickname;
            String message = StringUtil.getInstance().getString(R.string.chat_info_you_are_abandon_group_owner_confirm_select_nickname_as_new_group_owner);
            // Every occurrence of the {nickName} and {userName} placeholders in the template is
            // replaced literally.
            message = message.replace("{nickName}", nickName).replace("{userName}",userNumber);
            showConfirmDialog(selected, StringUtil.getInstance().getString(R.string.chat_info_transfer_group_owner_permission), message);
        }
    }

    @Subscribe(tags = {@Tag("on_get_group_info")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfoEvent(GroupInfoEvent e) {
        // Closes only on an owner-transfer event for this same group; other actions and other
        // groups are ignored.
        if(mGroup != null && mGroup.chat_group_id.equals(e.getData().chat_group_id) && "group_owner_transfer".equals(e.getData().action)) {
            finish();
        }
    }

    @Subscribe(tags = {@Tag("disband_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(DisBandGroupEvent e) {
         String groupId = e.getData();
        // A disband of this group closes the screen, including a disband started from the action
        // on this screen.
        if(mGroup != null && mGroup.chat_group_id.equals(groupId)) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        EventManager.unRegistEvent(this);
        onDismiss();
        super.onDestroy();
    }

    @Override
    public void dialogConfirm(Object obj) {
        // Only a GroupMember payload, such as the member passed to showConfirmDialog after a pick,
        // starts a transfer, using that member's own group_id and member_num; any other object is
        // ignored.
        if(obj instanceof GroupMember) {
            GroupMember selected = (GroupMember) obj;
            mPresenter.transferOwner(selected.group_id, selected.member_num);
        }
    }
}
