/*
 * Drives the chat-info screen. Load methods run a ChatInfoModel query and turn its callback into a
 * single IChatInfoView call. Group edits (create, rename, nickname, add, remove, quit) skip the
 * model and are sent as command messages through SendMessageTask, each with the user's own number
 * with area code as sender. Muting is only written to local preferences through SpUtil. No
 * onLogining handler does anything, and the group commands report no result to the view.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import android.text.TextUtils;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.chat.msg.send.cmd.AddGroupMemberMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.CreateGroupChatMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.DeleteGroupMemberMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.QuitGroupMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.UpdateGroupTitleMessage;
import cn.velnelix.ouyu.chat.msg.send.cmd.UpdateNicknameMessage;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;

import java.util.List;

/**
 * Connects the chat info view to ChatInfoModel and sends group commands. Among the loads, only
 * loadGroupDetail and loadContact pass failures to the view; the other loads leave it unnotified on error.
 */
public class ChatInfoPresenter {
    /**
     * Set once in the constructor, which also creates the model, so each presenter has its own.
     */
    private IChatInfoView mView;
    private ChatInfoModel mModel;

    public ChatInfoPresenter(IChatInfoView view) {
        this.mView = view;
        this.mModel = new ChatInfoModel();
    }

    /**
     * On success the result is passed on unchanged, and any error is reported as false, so the
     * view learns the outcome through onLoaded either way.
     */
    public void clearChatHistory(String user_name) {
        mModel.clearChatHistory(user_name, new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onLoaded(false);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    public void loadMembers(String groupId, String owner) {
        mModel.getGroupMembers(groupId, owner, new HttpCallback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> result) {
                mView.onGetGroupMembers(result);
            }

            @Override
            public void onError(OuYuException exception) {

            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * Reads the chat list entry for the number and delivers it to onGetChatList. topChat reuses
     * this method to reload the state after a failed update.
     */
    public void loadContactor(String number) {
        mModel.getChat(number, new HttpCallback<ChatList>() {
            @Override
            public void onSuccess(ChatList result) {
                mView.onGetChatList(result);
            }

            @Override
            public void onError(OuYuException exception) {

            }

            @Override
            public void onLogining() {

            }
        });
    }

    public void loadGroupDetail(String groupId) {
        mModel.loadGroupDetail(groupId, new HttpCallback<Group>() {
            @Override
            public void onSuccess(Group result) {
                mView.onGetGroup(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onError(exception);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * The id array has two slots beyond the members. After the loop, index equals members.size(),
     * so the user's own number goes there and the group id with area code fills the last slot.
     * With two members the array is [m0, m1, self, group].
     */
    public void createGroupChat(List<Contactor> members, String groupId) {
        String sender = UserInfoManager.getNumberWithArea();
        String[] mGroupIds = new String[members.size() + 2];
        int index = 0;
        for (; index < members.size(); index++) {
            mGroupIds[index] = UserInfoManager.getNumberWithArea(members.get(index).user_name);
        }
        mGroupIds[index++] = UserInfoManager.getNumberWithArea();
        mGroupIds[index] = UserInfoManager.getNumberWithArea(groupId);
        SendMessageTask.send(new CreateGroupChatMessage(sender, mGroupIds), 11);
    }

    public void topChat(String user_name, boolean isTop) {
        // The result is ignored; the view is only told that the call succeeded.
        mModel.topChat(user_name, isTop, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                mView.onTopChatSuccess();
            }

            @Override
            public void onError(OuYuException exception) {
                // The stored state is loaded again, so the switch shows it.
                loadContactor(user_name);
            }

            @Override
            public void onLogining() {

            }
        });
    }

    /**
     * Stored locally only: no request is made and the view is not told.
     */
    public void updateSilence(String user_name, boolean silence) {
        SpUtil.updateSilence(user_name, silence);
    }

    public void updateGroupName(String groupId, String title) {
        // Trimming first means a title made only of spaces counts as empty and is refused with a
        // toast, so nothing is sent. The title must not be null, because trim is called on it.
        title = title.trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_group_name_not_allowed_empty_or_blank));
        } else {
            String sender = UserInfoManager.getNumberWithArea();
            SendMessageTask.send(new UpdateGroupTitleMessage(sender, title, groupId), 11);
        }
    }

    public void updateNickname(String groupId, String Nickname) {
        // Same rule as for the group name: a nickname that is blank after trimming gives a toast
        // and sends no message.
        Nickname = Nickname.trim();
        if (TextUtils.isEmpty(Nickname)) {
            ToastUtil.toast(StringUtil.getInstance().getString(R.string.chat_info_nickname_not_allowed_empty_or_blank));
        } else {
            String sender = UserInfoManager.getNumberWithArea();
            SendMessageTask.send(new UpdateNicknameMessage(sender, Nickname, groupId), 11);
        }
    }

    /**
     * Each contact's user_name becomes its number with area code, in list order, and isRap is
     * passed through unchanged. An empty list still sends a message with an empty array.
     */
    public void addGroupContactor(String groupId, List<Contactor> contactors, boolean isRap) {
        String sender = UserInfoManager.getNumberWithArea();
        String[] mGroupIds = new String[contactors.size()];
        int index = 0;
        for (; index < contactors.size(); index++) {
            mGroupIds[index] = UserInfoManager.getNumberWithArea(contactors.get(index).user_name);
        }
        SendMessageTask.send(new AddGroupMemberMessage(sender, groupId, mGroupIds, isRap), 11);
    }

    /**
     * Built the same way as the add command, without the isRap flag. An empty list still sends a
     * message.
     */
    public void deleteGroupContactor(String groupId, List<Contactor> contactors) {
        String sender = UserInfoManager.getNumberWithArea();
        String[] mGroupIds = new String[contactors.size()];
        int index = 0;
        for (; index < contactors.size(); index++) {
            mGroupIds[index] = UserInfoManager.getNumberWithArea(contactors.get(index).user_name);
        }
        SendMessageTask.send(new DeleteGroupMemberMessage(sender, groupId, mGroupIds), 11);
    }

    public void quitGroup(String groupId) {
        String sender = UserInfoManager.getNumberWithArea();
        SendMessageTask.send(new QuitGroupMessage(sender, groupId), 11);
    }

    /**
     * A failed lookup gives the view null, so onGetContact must handle a missing contact.
     */
    public void loadContact(String user_name) {
        mModel.loadContactDetails(user_name, new HttpCallback<Contactor>() {
            @Override
            public void onSuccess(Contactor result) {
                mView.onGetContact(result);
            }

            @Override
            public void onError(OuYuException exception) {
                mView.onGetContact(null);
            }

            @Override
            public void onLogining() {

            }
        });
    }

}
