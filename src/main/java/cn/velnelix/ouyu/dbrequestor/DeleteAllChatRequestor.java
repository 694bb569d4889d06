/*
 * Wipes every conversation: it clears each chat partner's message store, then the chat list
 * itself, signals a read-state refresh and removes the whole encrypted file directory. It always
 * reports true.
 */
package cn.velnelix.ouyu.dbrequestor;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.OuYuResourceUtil;

import java.io.File;
import java.util.List;

public class DeleteAllChatRequestor extends LoadDbRequestor<Boolean> {

  @Override
  protected Boolean getObservableT() {
    ChatListDao chatListDao = DaoFactory.getChatListDao();
    List<ChatList> chatLists = chatListDao.getAllChatList();
    MessageDao messageDao;
    for (ChatList chatList : chatLists) {
      // Message storage is per user, so each chat's user_name selects the DAO whose rows are
      // cleared.
      messageDao = DaoFactory.getMessageDao(chatList.user_name);
      messageDao.deleteAll();
    }
    // The chat list is cleared only after the loop, because the loop needs its rows to find each
    // message store.
    chatListDao.deleteAll();
    // An empty ChatList is sent as the event payload, since no single conversation is involved.
    EventManager.sendMarkConversationReadedEvent(new ChatList());
    FileUtil.deleteDir(new File(OuYuResourceUtil.getEncrypDir()));
    return true;
  }
}
