/*
 * Links IGroupChatView to GroupChatModel. loadAllGroups passes the model's groups or error to the
 * view. createChat drops the current user from the chosen contacts. It then either opens a
 * one-to-one chat through the model or sends a create-group command naming each member plus the
 * user.
 */
package cn.velnelix.ouyu.activity.group.chat;

import cn.velnelix.ouyu.chat.msg.send.cmd.CreateGroupChatMessage;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class GroupChatPresenter {

    private IGroupChatView mView;

    private GroupChatModel mModel;

    public GroupChatPresenter(IGroupChatView view) {
        this.mView = view;
        mModel = new GroupChatModel();
    }


    public void loadAllGroups() {
        mModel.loadAllGroups(new HttpCallback<List<Group>>() {
            @Override
            public void onSuccess(List<Group> result) {
                mView.onLoaded(result);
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

    public void createChat(List<Contactor> toContactors) {
        if (Utils.isListEmpty(toContactors)) {
            return;
        }
        // contains and remove use Contactor.equals against a contact built from the user's number.
        // The caller's list is changed in place.
        Contactor me = new Contactor(UserInfoManager.getNumber(), "");
        if (toContactors.contains(me)) {
            toContactors.remove(me);
        }
        // Checked again after removal: a list holding only the user is now empty.
        if (Utils.isListEmpty(toContactors)) {
            return;
        }
        // One partner gives a one-to-one chat. If only the user was listed, nothing is created.
        // Any other size goes to the group branch.
        if (toContactors.size() == 1) {
            Contactor contactor = toContactors.get(0);
            mModel.createChat(contactor, new HttpCallback<ChatList>() {
                @Override
                public void onSuccess(ChatList result) {
                    mView.onCreateChatSuccess(contactor, result);
                }

                @Override
                public void onError(OuYuException exception) {

                }

                @Override
                public void onLogining() {
                }
            });
        } else {
            // The group is named after the user's own number with area.
            String groupName = UserInfoManager.getNumberWithArea();
            // One extra slot for the user: 2 contacts give 3 names. Indices 0 and 1 are the
            // contacts, and index 2 is filled below because i equals len after the loop.
            String[] toContactorsNames = new String[toContactors.size() + 1];
            int len = toContactors.size();
            int i = 0;
            for (; i < len; i++) {
                toContactorsNames[i] = UserInfoManager.getNumberWithArea(toContactors.get(i).user_name);
            }
            toContactorsNames[i] = UserInfoManager.getNumberWithArea();
            SendMessageTask.send(new CreateGroupChatMessage(groupName, toContactorsNames), 11);
        }

    }
}
