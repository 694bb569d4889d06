/*
 * Callbacks that ChatInfoPresenter makes on its screen. onLoaded and onError, used for clearing
 * history and failed group loads, come from OuYuBaseView, whose Boolean argument fits the
 * clear-history result.
 */
package cn.velnelix.ouyu.activity.chatinfo;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;

import java.util.List;

public interface IChatInfoView extends OuYuBaseView<Boolean> {
    void onGetGroupMembers(List<GroupMember> members);

    void onGetChatList(ChatList chatList);

    void onGetGroup(Group group);

    void onTopChatSuccess();

    void onGetContact(Contactor contactor);
}
