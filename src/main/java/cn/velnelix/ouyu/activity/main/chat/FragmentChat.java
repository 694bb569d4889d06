package cn.velnelix.ouyu.activity.main.chat;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseFragment;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.dialog.DialogChatMore;
import cn.velnelix.ouyu.dialog.adapter.PopListAdapter;
import cn.velnelix.ouyu.dialog.manager.ChatMoreDialogManager;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.interfaces.IConfirmListener;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.notifyer.MarkConversationReadedEvent;
import cn.velnelix.ouyu.notifyer.ReceiveMessageEvent;
import cn.velnelix.ouyu.notifyer.SendMessageEvent;
import cn.velnelix.ouyu.rxbus.IBusRegister;
import cn.velnelix.ouyu.rxbus.annotation.Subscribe;
import cn.velnelix.ouyu.rxbus.annotation.Tag;
import cn.velnelix.ouyu.rxbus.thread.EventThread;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.LinearLayoutManager;
import cn.velnelix.ouyu.view.TitleBar;

import java.util.List;

/**
 * 消息页：会话列表。点击进入聊天，长按可标记已读/未读、置顶、删除会话（服务号、系统消息为清空消息）。
 * 收到、发出消息或会话已读状态变化时重新加载列表。
 */
public class FragmentChat extends OuYuBaseFragment implements IChatListView, IBusRegister, ChatMoreDialogManager<ChatList> {

    TitleBar tbTitle;
    RecyclerView rvList;

    private ChatListAdapter mAdapter;
    private ChatListPresenter mPresenter;

    public FragmentChat() {
        super(true);
        EventManager.registEvent(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initilize() {
        super.initilize();
        tbTitle = (TitleBar) mRoot.findViewById(R.id.tbTitle);
        rvList = (RecyclerView) mRoot.findViewById(R.id.rvList);
        tbTitle.setTitleTxt(StringUtil.getInstance().getString(R.string.main_message));
        tbTitle.setTitleBarButton(0);
        tbTitle.setRecycleInDispose(true);
        initList();
    }

    private void initList() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatListAdapter(getActivity());
        mAdapter.setHasStableIds(true);
        mAdapter.setOnItemClickListener(new OuYuBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                ChatList chat = mAdapter.getItem(position);
                openChat(new Contactor(chat.user_name, chat.display_name), chat.chat_type == 1);
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ChatList chat = mAdapter.getItem(position);
                showChatMoreDialog(chat, DialogChatMore.getPopActionByChatList(chat));
                return true;
            }
        });
        rvList.setAdapter(mAdapter);
        // 回调里会用到mAdapter，所以在adapter之后创建
        mPresenter = new ChatListPresenter(this);
    }

    private void openChat(Contactor contactor, boolean isGroup) {
        IntentUtil.startActivityIntent(getActivity(), new IntentUtil.IntentBuilder()
                .addObjectExtra(contactor)
                .addBooleanExtra(isGroup)
                .build(getActivity(), ChatActivity.class));
    }

    /**
     * 每次可见时重新加载，从聊天页返回后未读数随之更新
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        if (mPresenter != null) {
            mPresenter.loadAllChatList();
        }
    }

    @Override
    public void showChatMoreDialog(final ChatList chat, List<PopListAdapter.PopAction> list) {
        onDismiss();
        mDialog = new DialogChatMore<PopListAdapter.PopAction>(getActivity(), new IConfirmListener<PopListAdapter.PopAction>() {
            @Override
            public void onConfirm(PopListAdapter.PopAction action) {
                // 1 已读/未读，2 置顶/取消置顶，-1 删除会话；服务号和系统消息只有-1，表示清空消息
                if (action.action == 1) {
                    mPresenter.markUnReaded(chat);
                } else if (action.action == 2) {
                    mPresenter.topChat(chat);
                } else if (action.action == -1) {
                    if ("10003".equals(chat.user_name) || "10006".equals(chat.user_name)) {
                        mPresenter.clearChat(chat);
                    } else {
                        mPresenter.deleteChat(chat);
                    }
                }
            }

            @Override
            public void onCancel(PopListAdapter.PopAction action) {

            }
        });
        ((DialogChatMore) mDialog).show(list);
    }

    @Override
    public void dispose() {
        super.dispose();
        EventManager.unRegistEvent(this);
    }

    @Subscribe(tags = {@Tag("receive_message")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveMessage(ReceiveMessageEvent event) {
        refreshList();
    }

    @Subscribe(tags = {@Tag("message_send")}, thread = EventThread.MAIN_THREAD)
    public void onSendMessage(SendMessageEvent event) {
        refreshList();
    }

    @Subscribe(tags = {@Tag("mark_conversation_readed")}, thread = EventThread.MAIN_THREAD)
    public void onReceiveMarkConversationReadedEvent(MarkConversationReadedEvent event) {
        refreshList();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoaded(List<ChatList> result) {
        if (mAdapter != null) {
            mAdapter.setData(result, true);
        }
    }

    @Override
    public void onError(OuYuException error) {
        error.printStackTrace();
    }

    /**
     * 删除会话和标记已读/未读由数据库请求发出mark_conversation_readed，列表在该事件里刷新
     */
    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onTopSuccess(ChatList chat) {
        refreshList();
    }

    @Override
    public void onClearSuccess() {
        refreshList();
    }

    @Override
    public void onMarkUnReadSuccess() {

    }

    @Override
    public void onCreateChatSuccess(Contactor contactor, ChatList chat) {
        openChat(contactor, false);
    }
}
