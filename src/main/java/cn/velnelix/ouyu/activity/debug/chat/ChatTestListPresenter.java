/*
 * Drives the chat test list. loadAllChatList passes the model's load callbacks to the view,
 * turning onLogining into onLoading. createChat either starts a one-to-one chat saved through the
 * model or, for several contacts, sends a group chat as a message.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import cn.velnelix.ouyu.chat.msg.send.cmd.CreateGroupChatMessage;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.exception.OuYuException;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.network.HttpCallback;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.Utils;

import java.util.List;

public class ChatTestListPresenter {
    private IChatTestListView mView;
    private ChatTestListModel mModel;
    public ChatTestListPresenter(IChatTestListView view) {
        mView = view;
        mModel = new ChatTestListModel();
    }


    public void loadAllChatList() {
        mModel.loadAllChatList(new HttpCallback<List<ChatList>>() {
            @Override
            public void onLogining() {
                mView.onLoading();
            }

            @Override
            public void onSuccess(List<ChatList> result) {
                mView.onLoaded(result);
            }

            @Override
            public void onError(OuYuException error) {
                mView.onError(error);
            }
        });
    }

    public void createChat(List<Contactor> contactors) {
        // An empty list starts nothing.
        if (Utils.isListEmpty(contactors)) {
            return;
        }

        // A contact with the user's own number and an empty name is built to find the user in the
        // list. One equal element is removed, which changes the caller's list.
        Contactor empty = new Contactor(UserInfoManager.getNumber(), "");
        if (contactors.contains(empty)) {
            contactors.remove(empty);
        }

        // After the removal, exactly one contact gives a direct chat; zero or several contacts go
        // to the group branch.
        if (contactors.size() == 1) {
            Contactor contactor = contactors.get(0);
            mModel.createChat(contactor, new HttpCallback<ChatList>() {
                @Override
                public void onLogining() {

                }

                @Override
                public void onSuccess(ChatList result) {
                    mView.onCreateChatSuccess(contactor, result);
                }

                @Override
                public void onError(OuYuException error) {

                }
            });
        } else {
            String room = UserInfoManager.getNumberWithArea();
            // One slot is added for the user. With three contacts, members has length 4: indices 0
            // to 2 hold their numbers with area and index 3 holds the user's own number.
            String[] members = new String[contactors.size() + 1];
            for (int i = 0, len = contactors.size(); i < len; i++) {
                members[i] = UserInfoManager.getNumberWithArea(contactors.get(i).user_name);
            }
            members[members.length-1] = UserInfoManager.getNumberWithArea();
            SendMessageTask.send(new CreateGroupChatMessage(room, members), 11);
        }
    }
}
