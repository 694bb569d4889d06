/*
 * Settings screen for a one-to-one chat: a grid of header tiles for the peer and an add button,
 * switches for pinning and silence, and a clear-history action. onCreate registers for bus events,
 * reads the chat number and validity flag, creates the presenter, then builds the grid and
 * switches before asking for the contact. The presenter answers through onGetContact,
 * onGetChatList and onLoaded. Bus events for a deleted or updated contact turn the add action off
 * or on and refresh the title. Adding members starts a chooser with request code 10008, and its
 * result turns into a group chat through the presenter.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.chatinfo.group.ChatInfoGroupActivity;
import cn.velnelix.ouyu.activity.contactor.choose.addGroupMember.ChooseContactorWhenAddGroupMemberActivity;
import cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.notifyer.ContactorUpdatedEvent;
import cn.velnelix.ouyu.notifyer.DeleteContactorEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.view.ShSwitchView;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class ChatInfoActivity extends OuYuBaseActivity implements IChatInfoView, ShSwitchView.OnSwitchStateChangeListener, IBusRegister {
    @BindView(R2.id.tbTitle)
    @Nullable
    public TitleBar tbTitle;
    @BindView(R2.id.svZindex)
    @Nullable
    ShSwitchView svZindex;
    @BindView(R2.id.svSilence)
    @Nullable
    ShSwitchView svSilence;
    @BindView(R2.id.rvList)
    @Nullable
    RecyclerView rvList;
    protected OuYuBaseRecyclerViewAdapter mAdapter;
    protected String mNumber;
    protected ChatInfoPresenter mPresenter;
    /**
     * Comes from the "yes_no" extra and defaults to true; when false, the add tile shows a toast
     * instead of opening the chooser.
     */
    private boolean isChatValidate;
    /**
     * Null until onGetContact runs, which always stores a non-null value.
     */
    private Contactor mContactor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unRegistEvent in onDestroy.
        EventManager.registEvent(this);
        mNumber = getIntent().getStringExtra("data");
        isChatValidate = getIntent().getBooleanExtra("yes_no", true);
        initTitle();

        // The presenter must exist before initViews, which calls mPresenter.loadContactor.
        mPresenter = new ChatInfoPresenter(this);
        initHeaders();
        initViews();
        mPresenter.loadContact(mNumber);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_info;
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
        tbTitle.setTitleBarButton(1);
    }

    private void initHeaders() {
        // Five tiles per row; fixed size and no nested scrolling keep the grid inside the
        // surrounding scroll layout.
        rvList.setLayoutManager(new GridLayoutManager(this, 5));
        rvList.setHasFixedSize(true);
        rvList.setNestedScrollingEnabled(false);
        // The adapter is told whether this instance is the group subclass, checked at runtime with
        // instanceof.
        mAdapter = new ChatInfoHeaderAdapter(this, this instanceof ChatInfoGroupActivity, mNumber);
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // Every adapter item must be a ChatHeader, or this cast throws.
                ChatInfoHeaderAdapter.ChatHeader header = (ChatInfoHeaderAdapter.ChatHeader) mAdapter.getItem(position);
                switch (header.action) {
                    case 0:
                        // The current user's own tile opens nothing. Only the tile number has its
                        // area part removed before the comparison.
                        if (UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(header.number)))
                            return;
                        IntentUtil.startActivityIntent(ChatInfoActivity.this, new IntentUtil.IntentBuilder()
                                .addStringExtra(UserInfoManager.getNumberWithOutArea(header.number))
                                .build(ChatInfoActivity.this, ContactorDetailActivity.class));
                        break;
                    // The add tile; it is refused while the peer has removed or never accepted
                    // this contact, as tracked by isChatValidate.
                    case 1:
                        if (!isChatValidate) {
                            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_add_friend_first_may_other_side_del_you));
                            return;
                        }
                        addContactor();
                        break;
                    // No tile built in this class uses action 2; the call only matters where a
                    // subclass supplies such tiles and overrides deleteContactor.
                    case 2:
                        deleteContactor();
                        break;
                }
            }
        });
        rvList.setAdapter(mAdapter);
    }

    /**
     * Does nothing here; protected so a subclass can give action 2 its behavior.
     */
    protected void deleteContactor() {

    }

    protected void addContactor() {
        // Contacts whose client_type equals the string checked here cannot be added to a group, so
        // the flow stops with a toast. A null mContactor, before the contact loads, skips this
        // check.
        if (mContactor != null && "RedPhone".equals(mContactor.client_type)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_touch_phone_and_red_phone_not_support_create_group));
            return;
        }
        // The chooser starts with the chat peer and the current user, each with an empty display
        // name.
        List<Contactor> emptyContactors = new ArrayList<>();
        emptyContactors.add(new Contactor(mNumber, ""));
        emptyContactors.add(new Contactor(UserInfoManager.getNumber(), ""));
        // Request code 10008 must match the check in onActivityResult, or the selection is
        // ignored.
        IntentUtil.startActivityForResult(this, new IntentUtil.IntentBuilder()
                .addListExtra((Serializable) emptyContactors)
                .build(this, ChooseContactorWhenAddGroupMemberActivity.class), 10008);
    }

    protected void initHeaderDatas(Contactor contactor) {
        List<ChatInfoHeaderAdapter.ChatHeader> headers = new ArrayList<>();
        // Action 0 makes this the peer's tile and action 1 the add button; these are the codes the
        // click switch in initHeaders handles.
        headers.add(new ChatInfoHeaderAdapter.ChatHeader(0, 0, contactor.display_name, mNumber));
        headers.add(new ChatInfoHeaderAdapter.ChatHeader(R.drawable.ic_add_contactor, 1, "", ""));
        mAdapter.setData(headers);
    }

    private void initViews() {
        svZindex.setOnSwitchStateChangeListener(this);
        svSilence.setOnSwitchStateChangeListener(this);
        // Silence is restored from local preferences right away, while the pin switch waits for
        // onGetChatList.
        svSilence.setOn(SpUtil.readSilence(mNumber));
        mPresenter.loadContactor(mNumber);
        int fTintColor = SkinCompatResources.getInstance().getColor(R.color.skin_seting_switch);
        int fBackColor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
        // Same color resource as the back color, so the two switch parts share one unchosen color.
        int fforegroundColor = SkinCompatResources.getInstance().getColor(R.color.skin_switch_button_unChoose);
        svZindex.setTintColor(fTintColor);
        svZindex.setBackColor(fBackColor);
        svZindex.setforegroundColor(fforegroundColor);
        svSilence.setTintColor(fTintColor);
        svSilence.setBackColor(fBackColor);
        svSilence.setforegroundColor(fforegroundColor);
    }

    @Subscribe(tags = @Tag("DeleteContactor"), thread = EventThread.MAIN_THREAD)
    public void onReceiveDeletedContactor(DeleteContactorEvent event) {
        Contactor del = event.getData();
        // Only events for this chat's number count. The title falls back to the raw number, and
        // the add tile now shows the toast instead.
        if (mNumber.equals(del.user_name)) {
            isChatValidate = false;
            tbTitle.setTitleTxt(mNumber);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = @Tag("on_contactor_updated"), thread = EventThread.MAIN_THREAD)
    public void onReceiveOnContactorUpdated(ContactorUpdatedEvent event) {
        Contactor contactor = event.getData();
        if (mNumber.equals(contactor.user_name)) {
            isChatValidate = true;
            // An empty display name falls back to user_name; example: display_name "" and
            // user_name "1380" shows "1380".
            tbTitle.setTitleTxt(TextUtils.isEmpty(contactor.display_name) ? contactor.user_name : contactor.display_name);
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R2.id.tvClear)
    protected void onClick(View v) {
        if (v.getId() == R.id.tvClear) {
            // Confirming the dialog leads to dialogConfirm, which asks the presenter to clear
            // history; the outcome comes back through onLoaded.
            showConfirmDialog("", StringUtil.getInstance().getString(R.string.chat_info_cleat_confirm), StringUtil.getInstance().getString(R.string.chat_info_if_confirm_clear_chat_record_with_this_contact));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10008) {
            // The "datas" extra is cast unchecked to a contact list, and the result intent is
            // assumed to be non-null.
            List<Contactor> newGroupMembers = (List<Contactor>) data.getSerializableExtra("datas");
            mPresenter.createGroupChat(newGroupMembers, mNumber);
        }
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(OuYuException exception) {

    }

    @Override
    public void onLoaded(Boolean aBoolean) {
        // Toasts fixed success or failure text for clearing chat history.
        ToastUtil.toast(aBoolean ? "清空聊天记录成功" : "清空聊天记录失败");
        if (aBoolean) {
            // Only on success is the clear event broadcast for this number, so other screens can
            // drop their messages.
            EventManager.sendClearMessageEvent(mNumber);
        }
    }

    @Override
    public void onGetContact(Contactor contactor) {
        if (contactor == null)
            contactor = new Contactor(mNumber, "");
        mContactor = contactor;
        initHeaderDatas(mContactor);
    }

    @Override
    public void onGetChatList(ChatList chatList) {
        // Exactly 99 turns the pin switch on; any other value, including 0, turns it off.
        svZindex.setOn(chatList.z_index == 99);
    }

    @Override
    public void onTopChatSuccess() {

    }

    @Override
    public void onGetGroupMembers(List<GroupMember> members) {
    }

    @Override
    public void onGetGroup(Group group) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a dead activity.
        EventManager.unRegistEvent(this);
        super.onDestroy();
    }

    @Override
    public void dialogConfirm(Object data) {
        // The dialog's data argument is ignored; the clear always targets mNumber.
        mPresenter.clearChatHistory(mNumber);
    }

    @Override
    public boolean setDialogCancelable() {
        return true;
    }

    @Override
    public void onSwitchStateChange(boolean open, ShSwitchView v) {
        // Both switches share this listener, so the view id decides which setting changes.
        int id = v.getId();
        if (id == R.id.svZindex) {
            mPresenter.topChat(mNumber, open);
        } else if (id == R.id.svSilence) {
            mPresenter.updateSilence(mNumber, open);
        }
    }
}
