/*
 * Shows a group's members as a five-column grid of tiles, each tagged with an action: 0 for a
 * member, 1 for add, 2 for delete. Startup registers on the event bus, reads the group id from the
 * intent and asks GroupMemberPresenter for the group detail; onLoaded stores the group and
 * rebuilds the tiles. The add and delete tiles open contact choosers for a result, and
 * onActivityResult sends the chosen numbers back through the presenter. Bus events for this group
 * reload the grid or close the screen, and contact events only redraw it.
 */
package cn.velnelix.ouyu.activity.group.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoHeaderAdapter;
import cn.velnelix.ouyu.activity.contactor.choose.addGroupMember.ChooseContactorWhenAddGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.choose.removeGroupMember.ChooseContactorWhenRemoveGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.dialog.DialogInfo;
import cn.velnelix.ouyu.dialog.manager.InfoDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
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
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends OuYuBaseActivity implements IBusRegister, IGroupMemberView, InfoDialogManager {

    @BindView(2899)
    @Nullable
    TitleBar tbTitle;

    @BindView(2860)
    @Nullable
    SwipeRefreshLayout srLayout;

    @BindView(2813)
    @Nullable
    RecyclerView rvList;

    /**
     * Comes from the intent extra "data". It is used to load the group and to ignore bus events
     * about other groups.
     */
    private String mGroupID;

    private GroupMemberPresenter mPresenter;
    private OuYuBaseRecyclerViewAdapter mAdapter;
    /**
     * Set only by onLoaded. The add, delete and result paths read its owner, permission state and
     * id.
     */
    private Group mGroup;

    /********************************************************************************
     * override method
     ********************************************************************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // only while the screen exists.
        EventManager.registEvent(this);
        mPresenter = new GroupMemberPresenter(this);

        // Read before initViews, because the adapter and the first load both take the group id.
        mGroupID = getIntent().getStringExtra("data");

        initTitle();
        initViews();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.component_title_list;
    }

    /********************************************************************************
     * method:
     ********************************************************************************/
    private void initTitle() {
        tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.group_member_group_member));
        tbTitle.setTitleBarButton(1);
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                GroupMemberActivity.this.finish();
            }

            @Override public void onConfirm() {}
        });
    }

    private void initViews() {
        //cannot pull refresh
        srLayout.setEnabled(false);

        // Five tiles per row.
        rvList.setLayoutManager(new GridLayoutManager(this,5));
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        mAdapter = new ChatInfoHeaderAdapter(this,true,mGroupID);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                ChatInfoHeaderAdapter.ChatHeader chatHeader = (ChatInfoHeaderAdapter.ChatHeader) mAdapter.getItem(position);
                // action: 0 member, 1 add, 2 delete
                switch (chatHeader.action){
                    case 0:
                        // Both sides are numbers without the area prefix, so the user's own tile
                        // matches and opens nothing.
                        if(UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(chatHeader.number)))//我自己，不开启好友详情
                            return;
                        // The contact detail screen gets the member's number without the area
                        // prefix as its string extra.
                        Intent intent = new IntentUtil.IntentBuilder()
                                .addStringExtra(UserInfoManager.getNumberWithOutArea(chatHeader.number))
                                .build(GroupMemberActivity.this,ContactorDetailActivity.class);
                        IntentUtil.startActivityIntent(GroupMemberActivity.this,intent);
                        break;
                    case 1:
                        addContactor();
                        break;

                    case 2:
                        deleteContactor();
                        break;
                }
            }
        });
        rvList.setAdapter(mAdapter);
        mPresenter.loadGroupDetail(mGroupID);
    }

    protected void addContactor() {
        // Only the owner may invite while invite_permissions_state is "locked"; anyone else gets a
        // dialog and no chooser.
        if(!UserInfoManager.getNumberWithArea().equals(mGroup.owner) && "locked".equals(mGroup.invite_permissions_state)) {
            showInfoDialog(StringUtil.getInstance().getString(R.string.group_member_group_invite_limit), StringUtil.getInstance().getString(R.string.chat_info_group_owner_has_open_group_chat_limit_you_are_not_allowed_join_group));
            return;
        }
        // The action-0 tiles are the current members. Each is turned into a Contactor from its
        // number and text, which updateViewByGroupMembers sets to the same area-less phone.
        List<ChatInfoHeaderAdapter.ChatHeader> chatHeaders = (List<ChatInfoHeaderAdapter.ChatHeader>) mAdapter.getDatas();
        List<Contactor> contactors = new ArrayList<>();
        for(ChatInfoHeaderAdapter.ChatHeader chatHeader:chatHeaders){
            if(chatHeader.action ==  0){
                contactors.add(new Contactor(chatHeader.number,chatHeader.text));
            }
        }

        //add some contactors
        Intent intent = new IntentUtil.IntentBuilder()
                .addListExtra((Serializable) contactors)
                .build(this,ChooseContactorWhenAddGroupMemberActivity.class);
        // Request code 10008 is matched in onActivityResult to send an add request.
        IntentUtil.startActivityForResult(this,intent, 10008);
    }

    protected void deleteContactor(){
        // The removal chooser gets only the group id.
        Intent intent = new IntentUtil.IntentBuilder()
                .addStringExtra(mGroup.chat_group_id)
                .build(this,ChooseContactorWhenRemoveGroupMemberActivity.class);
        // Request code 10009 is matched in onActivityResult to send a delete request.
        IntentUtil.startActivityForResult(this,intent, 10009);
    }

    /********************************************************************************
     * override method
     ********************************************************************************/
    @Override
    protected void onDestroy() {
        // Unregistered before the base class tears down.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Override
    public void onLoaded(Group group) {
        // Stored first, because updateViewByGroupMembers reads mGroup.owner and mGroup.memberSize.
        mGroup = group;
        updateViewByGroupMembers(group.members);
    }

    private void updateViewByGroupMembers(List<GroupMember> members) {
        List<ChatInfoHeaderAdapter.ChatHeader> data = new ArrayList<>();
        int memberIndex = 0;
        // Compares the user's area-prefixed number with the owner, who is stored in the same form.
        boolean owner = UserInfoManager.getNumberWithArea().equals(mGroup.owner);
        if(!Utils.isListEmpty(members)) {
            int ownerIndex = -1;
            for(GroupMember groupMember:members){
                String phone = UserInfoManager.getNumberWithOutArea(groupMember.member_num);
                // The owner is found by the full member_num, while the tile shows the area-less
                // phone.
                if(groupMember.member_num.equals(mGroup.owner)){
                    ownerIndex = memberIndex;
                }
                memberIndex++;
                // The arguments are: no icon, action 0, the phone as both number and text, and
                // whether this member is the owner.
                data.add(new ChatInfoHeaderAdapter.ChatHeader(0,0,phone,phone,mGroup.owner.equals(groupMember.member_num)));
            }

            // move the owner to the front
            if(!Utils.isListEmpty(data) && ownerIndex > 0) {
                ChatInfoHeaderAdapter.ChatHeader chatHeader = data.get(ownerIndex);
                data.remove(ownerIndex);
                data.add(0,chatHeader);
            }

            // Here mGroup.members is the same list as members, so the count is its size. With 3
            // members, "3)" is appended to the resource string.
            int memberCount = 0;
            if (mGroup != null && mGroup.members.size() > 0) {
                memberCount = mGroup.members.size();
            } else {
                memberCount = members.size();
            }
            tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.group_member_group_member_2) + memberCount + ")");
        }
        // The add tile depends on the group's memberSize field, not on the size of the list above.
        if(mGroup.memberSize < 100){//较少群成员
            data.add(new ChatInfoHeaderAdapter.ChatHeader(R.drawable.ic_add_contactor,1,"","",false));
        }
        // Only the owner gets the delete tile.
        if(owner){
            data.add(new ChatInfoHeaderAdapter.ChatHeader(R.drawable.ic_delete_contactor,2,"","",false));
        }
        // The adapter is left untouched only when there are no members, no add tile and no delete
        // tile.
        if(!Utils.isListEmpty(data))
            mAdapter.setData(data,true);
    }


    @Override
    public void showInfoDialog(String msg,String content) {
        // Any open dialog is closed before mDialog is replaced, so two never stack.
        onDismiss();
        mDialog = new DialogInfo(this);
        ((DialogInfo)mDialog).show(msg,content);
        ((DialogInfo)mDialog).setButton(StringUtil.getInstance().getString(R.string.chat_info_get_it));
    }

    /********************************************************************************
     * eventbus
     ********************************************************************************/
    @Subscribe(tags = @Tag("on_get_group_info"), thread = EventThread.MAIN_THREAD)
    public void onReceiveGroupInfoEvent(GroupInfoEvent event) {
        Group group = event.getData();
        // There are no braces, so the else belongs to the hasKicked check: events for other groups
        // do nothing, and for this group a kick closes the screen while anything else reloads it.
        if (mGroupID.equals(group.chat_group_id))
            if(group.hasKicked){
                finish();
            }else {
                mPresenter.loadGroupDetail(mGroupID);
            }
    }

    /**
     * Closes this screen only when the quit group is the one shown.
     */
    @Subscribe(tags = @Tag("quit_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(QuitGroupEvent event) {
        String id = event.getData();
        if (mGroupID.equals(id)) {
            this.finish();
        }
    }

    /**
     * An overload of the quit handler, told apart by parameter type and bus tag. It closes the
     * screen when the shown group is disbanded.
     */
    @Subscribe(tags = @Tag("disband_group"), thread = EventThread.MAIN_THREAD)
    public void onReceiveQuitGropuEvent(DisBandGroupEvent event) {
        String id = event.getData();
        if (mGroupID.equals(id)) {
            this.finish();
        }
    }

    @Subscribe(tags = @Tag("DeleteContactor"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(final DeleteContactorEvent event) {
        // Only redraws the existing tiles; the group is not reloaded.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(tags = @Tag("on_contactor_updated"), thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(final ContactorUpdatedEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed chooser sends nothing.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 10008:
                    // The permission check is repeated against the current mGroup, which a group
                    // info event may have reloaded while the chooser was open.
                    boolean owner = UserInfoManager.getNumberWithArea().equals(mGroup.owner);
                    if(!owner && "locked".equals(mGroup.invite_permissions_state)){
                        ToastUtil.toast(StringUtil.getInstance().getString(R.string.group_member_not_invite_friend_to_group));
                        return;
                    }
                    // The chooser's picks come back as a Contactor list under "datas", and the
                    // owner flag goes with the add request.
                    mPresenter.addGroupContactor(mGroupID, (List<Contactor>) data.getSerializableExtra("datas"),owner);
                    break;
                case 10009:
                    // The removal picks use the same "datas" key.
                    mPresenter.deleteGroupContactor(mGroupID, (List<Contactor>) data.getSerializableExtra("datas"));
                    break;
            }
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException e) {

    }
}
