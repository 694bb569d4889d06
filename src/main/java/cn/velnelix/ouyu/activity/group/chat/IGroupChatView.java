/*
 * View contract for the group screen: OuYuBaseView typed to a group list, plus a callback for a
 * created one-to-one chat.
 */
package cn.velnelix.ouyu.activity.group.chat;

import cn.velnelix.ouyu.activity.OuYuBaseView;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Group;

import java.util.List;

public interface IGroupChatView extends OuYuBaseView<List<Group>> {

    void onCreateChatSuccess(Contactor contactor, ChatList list);
}
