/*
 * Shows and edits the settings of one group chat, identified by the inherited mNumber. Startup
 * calls mPresenter.loadGroupDetail, and the group it reports arrives in onGetGroup. That method
 * stores mGroup, requests the member list, and fills in the name, nickname and title. The member
 * list comes back through onGetGroupMembers, which trims it and hands it to
 * updateViewByGroupMembers to build the header tiles. Clicks are routed by view id, and member
 * pickers return through onActivityResult using request codes 10008 and 10009. Main-thread bus
 * events refresh the screen or close it. mGroup is set only in onGetGroup and updateViewByGroup,
 * so every owner, permission and member check depends on one of them having run first.
 */
package cn.velnelix.ouyu.activity.chatinfo.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoActivity;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoHeaderAdapter;
import cn.velnelix.ouyu.activity.chatinfo.privilege.GroupOwnerPrivilegeActivity;
import cn.velnelix.ouyu.activity.contactor.choose.addGroupMember.ChooseContactorWhenAddGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.choose.removeGroupMember.ChooseContactorWhenRemoveGroupMemberActivity;
import cn.velnelix.ouyu.activity.group.member.GroupMemberActivity;
import cn.velnelix.ouyu.activity.qrcode.QrCodeActivity;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.dialog.DialogInfo;
import cn.velnelix.ouyu.dialog.DialogInput;
import cn.velnelix.ouyu.dialog.manager.InfoDialogManager;
import cn.velnelix.ouyu.dialog.manager.InputDialogManager;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.notifyer.DisBandGroupEvent;
import cn.velnelix.ouyu.notifyer.GroupInfoEvent;
import cn.velnelix.ouyu.notifyer.QuitGroupEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群聊信息设置界面
 */
public class ChatInfoGroupActivity extends ChatInfoActivity implements InputDialogManager, InfoDialogManager, IBusRegister {

    // 群成员数达到50时, 显示为更多
    @BindView(R.id.tvMemberMore)
    @Nullable
    TextView tvMemberMore;
    /**
     * Group-only settings container, made visible in initViews.
     */
    @BindView(R.id.llGroup)
    @Nullable
    View llGroup;

    // 群聊主
    @BindView(R.id.llGroupOwner)
    @Nullable
    View llGroupOwner;

    // 群名称
    @BindView(R.id.tvGroupName)
    @Nullable
    TextView tvGroupName;

    //群昵称
    @BindView(R.id.tvNickName)
    @Nullable
    TextView tvNickName;

    // 退出群
    @BindView(R.id.tvLogout)
    @Nullable
    TextView tvLogout;

    // 当前群
    private Group mGroup;

    // 群聊昵称
    String nickName = "";

    /**
     * initViews runs after super.onCreate because it uses the inherited mPresenter and mNumber and
     * the bound llGroup view.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {

        llGroup.setVisibility(View.VISIBLE);
        // Starts loading the group detail. The screen's group fields are filled in later by
        // onGetGroup, not here.
        mPresenter.loadGroupDetail(mNumber);

    }

    /**
     * Left empty: group header tiles are built from the member list in updateViewByGroupMembers,
     * not from a single contact.
     */
    @Override
    protected void initHeaderDatas(Contactor contactor) {
        //此处已在视图中生成

    }

    /**
     * A non-owner is stopped with an info dialog when invite_permissions_state is exactly
     * "locked". Otherwise the picker opens with request code 10008, and onActivityResult checks
     * that result again.
     */
    @Override
    protected void addContactor() {
        //添加群聊成员
        if (!UserInfoManager.getNumberWithArea().equals(mGroup.owner) && "locked".equals(mGroup.invite_permissions_state)) {
            showInfoDialog(StringUtil.getInstance().getString(R.string.chat_info_group_chat_invite_limit),
                    StringUtil.getInstance().getString(R.string.chat_info_group_owner_has_open_group_chat_limit_you_are_not_allowed_join_group));
            return;
        }

        // 传递当前群已存在的所有成员
        List<Contactor> existMembers = new ArrayList<>();
        // Each existing member is sent as a Contactor whose two fields are both the number without
        // its area code, together with mNumber.
        for (GroupMember member : mGroup.members) {
            String number = UserInfoManager.getNumberWithOutArea(member.member_num);
            existMembers.add(new Contactor(number, number));
        }
        IntentUtil.startActivityForResult(this, new IntentUtil.IntentBuilder()
                .addListExtra((Serializable) existMembers)
                .addStringExtra(mNumber)
                .build(this, ChooseContactorWhenAddGroupMemberActivity.class), 10008);
    }

    /**
     * Opens the removal picker with the group's chat_group_id. The result comes back under request
     * code 10009.
     */
    @Override
    protected void deleteContactor() {
        //删除群聊成员
        IntentUtil.startActivityForResult(this, new IntentUtil.IntentBuilder()
                .addStringExtra(mGroup.chat_group_id)
                .build(this, ChooseContactorWhenRemoveGroupMemberActivity.class), 10009);
    }

    @Override
    public void onGetGroupMembers(List<GroupMember> groupMembers) {

        // showMore is true only when the list size equals MAX_CHAT_INFO_MEMBER_SIZE exactly. A
        // list of any other length, including an empty or null one, shows every member and hides
        // the "more" link.
        boolean showMore = !Utils.isListEmpty(groupMembers) && groupMembers.size() == ConstCode.MAX_CHAT_INFO_MEMBER_SIZE;
        if (showMore) {
            //隐藏最后一个, 为加号键和减号键腾出位置
            if (mGroup.memberSize < 100) {
                // Frees the slot the add tile will take. It uses the same memberSize < 100 test as
                // updateViewByGroupMembers. For example, an owner of a 60-member group with a full
                // list loses two entries, so the list plus the add and remove tiles still totals
                // MAX_CHAT_INFO_MEMBER_SIZE.
                groupMembers.remove(groupMembers.size() - 1);
            }

            // Only the owner gets the remove tile, so only the owner's list gives up a second
            // entry.
            if (UserInfoManager.getNumberWithArea().equals(mGroup.owner)) {
                groupMembers.remove(groupMembers.size() - 1);
            }
        }

        tvMemberMore.setVisibility(showMore ? View.VISIBLE : View.GONE);

        updateViewByGroupMembers(groupMembers);
    }

    @Override
    public void onGetGroup(Group group) {
        // mGroup must be assigned before loadMembers, because onGetGroupMembers and
        // updateViewByGroupMembers read mGroup.owner and mGroup.memberSize.
        mGroup = group;
        mPresenter.loadMembers(mNumber, group.owner);

        // An empty or null title shows the "not named" placeholder string.
        tvGroupName.setText(TextUtils.isEmpty(group.title) ? StringUtil.getInstance().getString(R.string.chat_info_not_name) : group.title);

        resetGroupOwner(group);
        // Keeps the earlier nickname when the group has none. That earlier value may have come
        // from the member scan in updateViewByGroupMembers.
        nickName = TextUtils.isEmpty(group.nickName) ? nickName : group.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            this.tvNickName.setText(nickName);
        }

        // The title is updated only for a positive member count. The count is appended to the
        // settings string and closed with ")".
        if (group.memberSize > 0) {
            tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.chat_info_group_chat_setting) + group.memberSize + ")");
        }
    }

    @Override
    @OnClick({R.id.tvMemberMore, R.id.llGroupOwner, R.id.llGroupName, R.id.llGroupQrcode, R.id.llGroupSelfName, R.id.tvLogout, R.id.tvClear})
    public void onClick(View v) {

        // Ids not handled here, and any not in the OnClick list, fall through to super.onClick.
        int id = v.getId();
        if (id == R.id.tvMemberMore) {
            //更多群聊成员（详情）
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addStringExtra(mNumber)
                    .build(this, GroupMemberActivity.class));

        } else if (id == R.id.llGroupOwner) {
            //群主功能
            if (mGroup == null || mGroup.members == null) {
                // The owner page receives the whole Group object, so it waits until both the group
                // and its member list are loaded.
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_loading_group_info_and_waiting));
                return;
            }
            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addObjectExtra(mGroup)
                    .build(this, GroupOwnerPrivilegeActivity.class));

        } else if (id == R.id.llGroupName) {
            //群名称修改
            if (mGroup == null) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_loading_group_info_and_waiting));
                return;
            }
            // For a non-owner, any title_permissions_state other than exactly "unlocked" blocks
            // renaming, including null. The check inside showInputDialog blocks only "locked".
            if (!UserInfoManager.getNumberWithArea().equals(mGroup.owner) && !"unlocked".equals(mGroup.title_permissions_state)) {
                showInfoDialog(StringUtil.getInstance().getString(R.string.chat_info_group_name_has_lock),
                        StringUtil.getInstance().getString(R.string.chat_info_group_owner_locked_group_name_other_not_modify));
            } else {
                // Request code 0 selects the group-name branch of showInputDialog.
                showInputDialog(StringUtil.getInstance().getString(R.string.chat_info_chat_name), 0);
            }
        } else if (id == R.id.llGroupQrcode) {
            //二维码
            if (mGroup == null) {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_loading_group_info_and_waiting));
                return;
            }
            // Uses the same lock rule as addContactor. The result is passed to QrCodeActivity as
            // the int 1 or 0, after the group number and a true flag.
            boolean needCheck = !UserInfoManager.getNumberWithArea().equals(mGroup.owner) &&
                    "locked".equals(mGroup.invite_permissions_state);

            IntentUtil.startActivityIntent(this, new IntentUtil.IntentBuilder()
                    .addStringExtra(mNumber)
                    .addBooleanExtra(true)
                    .addIntExtra(needCheck ? 1 : 0)
                    .build(this, QrCodeActivity.class));
        } else if (id == R.id.llGroupSelfName) {
            // Request code 1 selects the nickname branch of showInputDialog.
            showInputDialog(StringUtil.getInstance().getString(R.string.chat_info_my_group_nickname), 1);

        } else if (id == R.id.tvLogout) {
            //退出群
            showConfirmDialogNew("exit_group",StringUtil.getInstance().getString(R.string.chat_info_exit_group_chat),StringUtil.getInstance().getString(R.string.chat_info_if_confirm_del_and_exit_group), true, new IConfirmListener() {
                @Override
                public void onConfirm(Object data) {
                    // quitGroup runs only when the confirmed data equals "exit_group", the first
                    // argument given to showConfirmDialogNew above.
                    if ("exit_group".equals(data)) {
                        mPresenter.quitGroup(mNumber);
                    }
                }

                @Override
                public void onCancel(Object data) {
                }

            });
        } else if (id == R.id.tvClear) {
            //清除聊天记录
            showConfirmDialogNew("",StringUtil.getInstance().getString(R.string.chat_info_cleat_confirm),StringUtil.getInstance().getString(R.string.chat_info_if_confirm_clear_chat_record_with_this_contact), true, new IConfirmListener() {
                @Override
                public void onConfirm(Object data) {
                    // Clearing history does not inspect the data argument, whose tag here is the
                    // empty string.
                    mPresenter.clearChatHistory(mNumber);
                }

                @Override
                public void onCancel(Object data) {

                }
            });
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed picker results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10008:
                    //添加群聊成员
                    boolean isOwner = UserInfoManager.getNumberWithArea().equals(mGroup.owner);
                    // The invite lock is checked again because mGroup may have been replaced by
                    // onGetGroup, after a group-info event, while the picker was open.
                    if (!isOwner && "locked".equals(mGroup.invite_permissions_state)) {
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_group_owner_has_open_group_chat_limit_you_are_not_allowed_join_group));
                        return;
                    }

                    // 需要添加的群成员
                    List<Contactor> contactors = (List<Contactor>) data.getSerializableExtra("datas");
                    // isOwner is passed on, so the presenter knows whether the current user owns
                    // the group.
                    mPresenter.addGroupContactor(mNumber, contactors, isOwner);
                    break;
                // Removal has no permission check here; only the owner is shown the remove tile.
                case 10009:
                    //删除群聊成员
                    contactors = (List<Contactor>) data.getSerializableExtra("datas");
                    mPresenter.deleteGroupContactor(mNumber, contactors);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An mGroup that is already set is kept, so the name shown comes from the last loaded group.
     * The event's group is used only when no group is loaded yet.
     */
    private void updateViewByGroup(Group group) {
        //更新群聊信息
        Group currentGroup = mGroup;
        mGroup = currentGroup == null ? group : currentGroup;

        tvGroupName.setText(TextUtils.isEmpty(mGroup.title) ? StringUtil.getInstance().getString(R.string.chat_info_not_name) : mGroup.title);

    }

    /**
     * Builds one tile per member with type 0 and no image resource. An add tile (type 1) is added
     * while memberSize < 100, and a remove tile (type 2) only for the owner. The same pass also
     * picks up the current user's nickname.
     */
    private void updateViewByGroupMembers(List<GroupMember> groupMembers) {
        List<ChatInfoHeaderAdapter.ChatHeader> headers = new ArrayList<>();
        //群主
        boolean isOwner = UserInfoManager.getNumberWithArea().equals(mGroup.owner);

        if (!Utils.isListEmpty(groupMembers)) {
            for (GroupMember member : groupMembers) {
                // The owner flag compares the full number, with area code, against mGroup.owner.
                // The tile shows the number without the area code as both of its strings.
                headers.add(new ChatInfoHeaderAdapter.ChatHeader(0, 0, UserInfoManager.getNumberWithOutArea(member.member_num), UserInfoManager.getNumberWithOutArea(member.member_num), mGroup.owner.equals(member.member_num)));

                // The current user's own entry is found by comparing numbers without area code,
                // and a non-empty nickname there replaces nickName.
                if (UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(member.member_num))) {
                    nickName = TextUtils.isEmpty(member.nickname) ? nickName : member.nickname;
                }
            }
        }

        if (mGroup.memberSize < 100) {
            headers.add(new ChatInfoHeaderAdapter.ChatHeader(R.drawable.ic_add_contactor, 1, "", "", false));
        }
        if (isOwner) {
            headers.add(new ChatInfoHeaderAdapter.ChatHeader(R.drawable.ic_delete_contactor, 2, "", "", false));
        }

        // headers is empty only for a non-owner of a group of 100 or more members when no member
        // list arrived. In that case the adapter keeps its old data.
        if (!Utils.isListEmpty(headers)) {
            mAdapter.setData(headers, true);
        }

        LogUtil.d("nickname:" + nickName);
        // With no nickname known, the label keeps whatever text it already shows.
        tvNickName.setText(TextUtils.isEmpty(nickName) ? tvNickName.getText() : nickName);
    }

    /**
     * The owner sees the owner-privilege row and no exit button; everyone else sees the reverse.
     */
    private void resetGroupOwner(Group group) {
        boolean isOwner = UserInfoManager.getNumberWithArea().equals(group.owner);
        llGroupOwner.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        tvLogout.setVisibility(isOwner ? View.GONE : View.VISIBLE);
    }

    @Subscribe(tags = {@Tag("on_get_group_info")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfoEvent(GroupInfoEvent groupInfoEvent) {
        Group group = groupInfoEvent.getData();
        // Events for other groups are ignored. A group flagged hasKicked closes this screen
        // instead of refreshing it.
        if (mNumber.equals(group.chat_group_id)) {
            if (group.hasKicked) {
                finish();
            } else {
                resetGroupOwner(group);

                // 群昵称变更时不刷新群名称
                if (!"response_modify_nickname".equals(group.method) && !"group_modify_nickname".equals(group.action)) {
                    // The name is not refreshed when the event is a nickname change, judged by
                    // either its method or its action value.
                    updateViewByGroup(groupInfoEvent.getData());
                }
                // Reloads the detail, which runs onGetGroup again and with it a fresh member load.
                mPresenter.loadGroupDetail(mNumber);
            }
        }
    }

    @Subscribe(tags = {@Tag("quit_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent quitGroupEvent) {
        String groupId = quitGroupEvent.getData();
        // Only the quit of the group shown here closes the screen.
        if (mNumber.equals(groupId)) {
            finish();
        }
    }

    @Override
    @Subscribe(tags = {@Tag("DeleteContactor")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent deleteContactorEvent) {
        // Redraws the existing tiles from the adapter's current data; nothing is reloaded.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Subscribe(tags = {@Tag("on_contactor_updated")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent ignored) {
        // Same redraw as for deleted contacts: the tiles are not rebuilt.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An overload of the quit handler for the "disband_group" tag. It closes the screen when this
     * group is disbanded.
     */
    @Subscribe(tags = {@Tag("disband_group")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(DisBandGroupEvent disbandGroupEvent) {
        String groupId = disbandGroupEvent.getData();
        if (mNumber.equals(groupId)) {
            finish();
        }
    }

    /**
     * Any open dialog is dismissed first, so mDialog holds one dialog at a time. The field is
     * prefilled with the current title or nickname, and the requestCode captured by the listener
     * picks which one is saved.
     */
    @Override
    public void showInputDialog(String hint, int requestCode) {
        onDismiss();
        mDialog = new DialogInput(this, new IConfirmListener<String>() {
            @Override
            public void onConfirm(String text) {
                // Null input becomes an empty string before trimming, so blank or whitespace-only
                // text takes the "cannot be empty" toast naming the field.
                String editStr = ObjectHelper.requireNotNullString(text).trim();
                if (TextUtils.isEmpty(editStr)) {
                    ToastUtil.toast((requestCode == 0 ? StringUtil.getInstance().getString(R.string.chat_info_group_name) : StringUtil.getInstance().getString(R.string.chat_info_nickname)) + StringUtil.getInstance().getString(R.string.chat_info_not_blank_or_empty));
                } else {
                    switch (requestCode) {
                        case 0:
                            // Only the exact "locked" state blocks a non-owner here, a looser test
                            // than the click handler's "unlocked" check.
                            if (!UserInfoManager.getNumberWithArea().equals(mGroup.owner) && "locked".equals(mGroup.title_permissions_state)) {
                                ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_group_owner_locked_group_name_other_not_modify));
                            } else {
                                // An unchanged name returns without a request; a null title
                                // compares as the empty string.
                                if (mGroup != null && ObjectHelper.requireNotNullString(mGroup.title).equals(editStr)) {
                                    return;
                                }

                                mPresenter.updateGroupName(mNumber, editStr);
                            }
                            break;
                        case 1:
                            // Sends an update only when the trimmed text differs from the known
                            // nickname, with null treated as empty.
                            if (!ObjectHelper.requireNotNullString(nickName).equals(editStr)) {
                                mPresenter.updateNickname(mNumber, editStr);
                            }

                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onCancel(String data) {
            }
        });
        ((DialogInput) mDialog).setLines(1);
        ((DialogInput) mDialog).setText(requestCode == 0 ? (mGroup == null ? "" : mGroup.title) : nickName);
        ((DialogInput) mDialog).show(hint);

    }

    @Override
    public void showInfoDialog(String title, String content) {
        // Dismisses any current dialog before showing a one-button info dialog.
        onDismiss();
        mDialog = new DialogInfo(this);
        ((DialogInfo) mDialog).show(title, content);
        ((DialogInfo) mDialog).setButton(StringUtil.getInstance().getString(R.string.chat_info_get_it));
    }
}
