/*
 * Sits between an IChatListView and a ChatListModel: each public method starts the matching model
 * operation with an anonymous HttpCallback that hands results back to a view method. Errors are
 * mostly dropped; loading passes them to the view, pinning shows a toast and marking unread prints
 * the stack trace. Chat loading may filter and rewrite entries before display, and chat creation
 * chooses a single chat or a group command from the member count.
 */
package cn.velnelix.ouyu.activity.main.chat;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.cmd.CreateGroupChatMessage;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.NotifyManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.Utils;

import com.example.d_base_log.CommonBaseData;
import com.tc.libpublicpboxouyu.TestSettings;

import java.util.Iterator;
import java.util.List;

public class ChatListPresenter {

    private IChatListView mView;
    private ChatListModel mModel;

    public ChatListPresenter(IChatListView chatListView) {
        mView = chatListView;
        mModel = new ChatListModel();
    }

    public void loadAllChatList() {
        mModel.loadAllChatList(new HttpCallback<List<ChatList>>() {

            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(List<ChatList> infos) {
                // With tailoring on, the list is edited in place; iterator.remove is used so the
                // removal doesn't break the ongoing iteration.
                if (TestSettings.isOpenTailor) {
                    Iterator<ChatList> iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        ChatList next = iterator.next();
                        if (UserInfoManager.getNumber().equals(next.user_name)) {//删除文件助手
                            iterator.remove();
                        }
                        // The empty catches mean a null display_name or msg_content, or any other
                        // failure, leaves that field unchanged and the loop continues.
                        try {
                            next.display_name = next.display_name.replace(CommonBaseData.box_id, CommonBaseData._box_name);
                        } catch (Exception e) {
                        }
                        try {
                            next.msg_content = next.msg_content.replace(CommonBaseData.box_id, CommonBaseData._box_name);
                        } catch (Exception e) {
                        }
                    }
                }
                // The view receives the same list object, already filtered and rewritten when
                // tailoring is on.
                mView.onLoaded(infos);
            }

            @Override
            public void onError(OuYuException ex) {
                mView.onError(ex);
            }
        });
    }

    public void markUnReaded(ChatList chat) {
        mModel.markUnReaded(chat, new HttpCallback() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Object o) {
                mView.onMarkUnReadSuccess();
            }

            @Override
            public void onError(OuYuException ex) {
                ex.printStackTrace();
            }
        });
    }

    public void deleteChat(ChatList chat) {
        // For chat_type 0 the notification key is user_name itself; for any other type the first
        // six characters are dropped, so "abcdefXYZ" becomes "XYZ". A user_name shorter than six
        // characters makes substring throw here.
        String number = chat.chat_type == 0 ? chat.user_name : chat.user_name.substring(6);
        // The notification and draft are cleared before the delete request, so they are gone even
        // if the delete later fails.
        NotifyManager.HOLDER.cancelMessageNotify(number);
        SpUtil.clearMessageDraft(chat.user_name);
        mModel.deleteChat(chat, new HttpCallback() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Object o) {
                mView.onDeleteSuccess();
            }

            // Failures are ignored here, so the view gets no signal and the list stays as it was.
            @Override
            public void onError(OuYuException ex) {

            }
        });
    }

    public void topChat(final ChatList chat) {
        mModel.topChat(chat, new HttpCallback<ChatList>() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(ChatList chat) {
                mView.onTopSuccess(chat);
            }

            @Override
            public void onError(OuYuException ex) {
                // The toast text depends on the chat passed in: z_index 99 selects the
                // cancel-stick failure string and any other value the stick failure string. This
                // reads the outer final chat, while onSuccess's parameter shadows it with the
                // returned result.
                ToastUtil.toast(chat.z_index == 99 ? StringUtil.getInstance().getString(R.string.main_cancel_stick_fail)
                        : StringUtil.getInstance().getString(R.string.main_stick_fail));
            }
        });
    }

    public void clearChat(ChatList chat) {
        mModel.clearChat(chat, new HttpCallback() {
            @Override
            public void onLogining() {

            }

            @Override
            public void onSuccess(Object o) {
                mView.onClearSuccess();
            }

            @Override
            public void onError(OuYuException ex) {

            }
        });
    }

    public void createChat(final List<Contactor> members) {
        if (Utils.isListEmpty(members)) {
            return;
        }
        // Removes the current user from members; this changes the caller's list.
        Contactor of = new Contactor(UserInfoManager.getNumber(), "");
        if (members.contains(of)) {
            members.remove(of);
        }
        // An empty list after removal goes to the group branch, where toNum holds only the current
        // user.
        if (members.size() == 1) {//单聊
            final Contactor c = members.get(0);
            mModel.createChat(c, new HttpCallback<ChatList>() {
                @Override
                public void onLogining() {
                }

                @Override
                public void onSuccess(ChatList chat) {
                    mView.onCreateChatSuccess(c, chat);
                }

                @Override
                public void onError(OuYuException ex) {

                }
            });
        } else {//群聊
            String fromNum = UserInfoManager.getNumberWithArea();
            // One extra slot holds the current user; three members give length 4, with indices 0
            // to 2 for members and 3 for self.
            String toNum[] = new String[members.size() + 1];
            for (int i = 0, len = members.size(); i < len; i++) {
                toNum[i] = UserInfoManager.getNumberWithArea(members.get(i).user_name);
            }
            toNum[toNum.length - 1] = UserInfoManager.getNumberWithArea();//这里把自己加进去，构造一个群
            // The group branch reports nothing to the view; creation proceeds only through the
            // sent command message.
            SendMessageTask.send(new CreateGroupChatMessage(fromNum, toNum), 11);
        }

    }
}
