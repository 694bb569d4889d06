package cn.velnelix.ouyu.database.dao;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.util.ObjectHelper;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表（tb_chat_list），每个联系人或群一行，以 user_name 区分
 */
public class ChatListDao extends DaoInterface<ChatList> {

    public ChatListDao() {
        super(ChatList.class);
    }

    @Override
    protected String getUniqueId(ChatList chatList) {
        return chatList.user_name;
    }

    @Override
    protected String getUniqueIdColumnName() {
        return "user_name";
    }

    /** 置顶的在前，其余按最后一条消息时间倒序 */
    public List<ChatList> getAllChatList() {
        try {
            return dao.queryBuilder().orderBy("z_index", false).orderBy("msg_timespan", false)
                    .orderBy("update_time", false).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public ChatList updateByInMessage(Message message) {
        return updateByInMessage(message, true);
    }

    public ChatList updateByOutMessage(Message message) {
        return updateByOutMessage(message, true);
    }

    /**
     * 收到消息后更新会话预览；isNewMessage 为 false 时（删除消息、导入旧库）只刷新预览，不改未读数和已读状态
     */
    public ChatList updateByInMessage(Message message, boolean isNewMessage) {
        // 正在聊天的会话收到的消息不计未读
        boolean chating = ObjectHelper.requireNotNullString(message.user_name).equals(BaseApplication.getInstance().getChatingUser());
        return updateByMessage(ChatList.fromMessage(message, chating), true, isNewMessage);
    }

    /** 发出消息后更新会话预览，新消息使会话变为已读 */
    public ChatList updateByOutMessage(Message message, boolean isNewMessage) {
        return updateByMessage(ChatList.fromMessage(message, true), false, isNewMessage);
    }

    private ChatList updateByMessage(ChatList chatList, boolean isIn, boolean isNewMessage) {
        ChatList exist = isExist(chatList);
        if (exist == null) {
            save(chatList);
            return chatList;
        }
        if (!isNewMessage) {
            chatList.has_read = exist.has_read;
            chatList.unread_num = exist.unread_num;
        } else if (isIn) {
            // 收到的消息累加未读数（类型 11 的命令消息不计数）
            chatList.unread_num += exist.unread_num;
            chatList.has_read = chatList.unread_num == 0;
        }
        exist.copy(chatList, false, true);
        update(exist);
        return exist;
    }

    public int getUnReadSizeByUserName(String userName) {
        ChatList temp = new ChatList();
        temp.user_name = userName;
        ChatList chatList = isExist(temp);
        return chatList == null ? 0 : chatList.unread_num;
    }

    /** 所有未读会话的未读消息数之和 */
    public int getUnReadMessageSize() {
        int size = 0;
        try {
            List<ChatList> list = dao.queryForEq("has_read", false);
            for (ChatList chatList : list) {
                size += chatList.unread_num;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    /** 会话的消息都删除后，清空预览和未读数，会话仍保留 */
    public boolean clearChatInfoByUserName(String userName) {
        ChatList temp = new ChatList();
        temp.user_name = userName;
        ChatList chatList = isExist(temp);
        if (chatList == null) {
            return false;
        }
        chatList.msg_content = "";
        chatList.at_contacts = "";
        chatList.isBurnMsg = false;
        chatList.unread_num = 0;
        chatList.has_read = true;
        return update(chatList);
    }

    public boolean deleteByUserName(String userName) {
        DeleteBuilder deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("user_name", userName);
            deleteBuilder.delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            dao.deleteBuilder().delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
