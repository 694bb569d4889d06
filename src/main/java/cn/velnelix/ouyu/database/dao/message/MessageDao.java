/*
 * Stores and queries one user's chat messages in a per-user table. The constructor gets the
 * ORMLite Dao for that user's table from MessageDaoUtil, which creates the table on first use.
 * save skips duplicate msg_id values under a lock on the interned id, and the queries filter on
 * msg_type, direction, msg_timespan and text matches in the property column. saveCancelMessage
 * rewrites a withdrawn message and its chat list entry through DaoFactory, and the static
 * resetGroupDisplayNameAndAtInfo rewrites @ mentions to contact display names or group nicknames.
 * Most query and delete methods log a SQLException and return null, 0 or false instead of
 * throwing.
 */
package cn.velnelix.ouyu.database.dao.message;

import android.content.Context;
import android.text.TextUtils;

import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DaoInterface;
import cn.velnelix.ouyu.database.R;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.Utils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class MessageDao extends DaoInterface<Message> {

    /**
     * Binds this DAO to the table for userName; MessageDaoUtil caches one Dao per table name, so
     * repeated constructions for the same user share it.
     */
    public MessageDao(Context context, String userName) {
        super(MessageDaoUtil.getInstance(context).getMessageDao(userName));
    }

    @Override
    protected String getUniqueId(Message message) {
        // Duplicates are keyed on msg_id alone, so two messages with the same msg_id count as one.
        return ObjectHelper.requireNotNullString(message.msg_id);
    }

    @Override
    public Message isExist(Message message) {
        return super.isExist(message);
    }

    /**
     * Builds a probe Message carrying only msg_id, which is enough because getUniqueId reads
     * nothing else.
     */
    public Message isExist(String msgId) {
        Message msg = new Message();
        msg.msg_id = msgId;
        return super.isExist(msg);
    }

    @Override
    public boolean save(Message message) {
        // Locking on the interned msg_id makes concurrent saves of the same id run one at a time,
        // so the existence check and the insert cannot interleave; saves of different ids do not
        // block each other.
        synchronized (ObjectHelper.requireNotNullString(message.msg_id).intern()) {
            Message m = isExist(message);
            // A duplicate is not inserted: only its status is copied onto the stored row, and
            // false tells the caller nothing new was added.
            if (m != null) {
                m.status = message.status;
                update(m);
                LogUtil.d("----------drop message.......");
                return false;
            }
            // A zero timestamp is replaced by the current adjusted time so the row still sorts by
            // msg_timespan.
            if (message.msg_timespan == 0) {
                message.msg_timespan = DateUtil.adjustTime();
            }
            // A timestamp with no millisecond part gets the current milliseconds added, e.g. 5000
            // with adjustTime() ending in 437 becomes 5437, which makes ties between whole-second
            // values less likely; if the added part is 0 the value is unchanged.
            if (message.msg_timespan % 1000 == 0) {
                message.msg_timespan = message.msg_timespan + DateUtil.adjustTime() % 1000;
            }

            message.setProperty(message.getProperty());
            return super.save(message);
        }
    }

    // 根据关键字查询所有的文本消息
    public List<Message> searchByKey(String str) {
        List<Message> messages = null;
        try {
            // The key is wrapped in % on both sides so it matches anywhere in msg_content; only
            // msg_type 0 rows are searched, newest update_time first, and null is returned on
            // SQLException.
            messages = dao.queryBuilder().orderBy("update_time", false). // 对该列降序排序
                            where().eq("msg_type", 0).and().like(
                            "msg_content", "%" + str + "%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    public List<Message> getAllFileTypeMessageByDirection(int direction) {
        try {
            // Returns every message whose msg_type is one of the five listed values and whose
            // direction equals the argument, in no set order.
            return dao
                    .queryBuilder()
                    .where()
                    .in("msg_type", 3, 1, 4, 10, 7)
                    .and().eq("direction", direction).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<Message> getByPage(int curCount, long timeSpan) {
        List<Message> messages = null;
        try {
            // A non-positive timeSpan means the first page: the newest msg_timespan is looked up
            // and used as an inclusive upper bound, so the newest row is included; on an empty
            // table timeSpan stays as passed.
            if (timeSpan <= 0) {
                List<Message> msgs = dao.queryBuilder().limit(1).orderBy("msg_timespan", false).query();
                if (!Utils.isListEmpty(msgs)) {
                    timeSpan = msgs.get(0).msg_timespan;
                }
                messages = dao.queryBuilder().limit(curCount).orderBy("msg_timespan", false).where()
                        .le("msg_timespan", timeSpan).query();
            } else {
                // Later pages use a strict bound, so passing the oldest msg_timespan of the
                // previous page, e.g. 5000 with curCount 20, returns up to 20 rows older than 5000
                // without repeating that row.
                messages = dao.queryBuilder().limit(curCount).orderBy("msg_timespan", false).where()
                        .lt("msg_timespan", timeSpan).query();
            }

        } catch (SQLException e) {
            e.printStackTrace();

        }

        return messages;
    }

    
    /**
     * 获取时间在timeSpan及之后的消息
     * @param timeSpan
     * @return
     */
    public List<Message> getAfterTime(long timeSpan) {
        List<Message> messages = null;
        try {
                // Inclusive lower bound, newest first, and no limit, so every message from
                // timeSpan on is returned.
                messages = dao.queryBuilder().orderBy("msg_timespan", false).where().ge("msg_timespan", timeSpan).query();
        } catch (SQLException e) {
            e.printStackTrace();

        }

        return messages;
    }
    
    /**
     * 获取最后一条消息
     * 
     * @return
     */
    public Message getCurMessage() {
        // An empty table returns null before querying, so messages.get(0) is never reached on an
        // empty result.
        if (getMessageCount() == 0) {

            return null;
        }

        Message message = null;
        try {
            // Latest by update_time rather than msg_timespan; any exception here yields null.
            List<Message> messages = dao.queryBuilder().orderBy("Update_time", false).limit(1).query();

            message = messages.get(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 获取所有的收发图片消息
     **/
    public List<Message> getAllImageMessages() {
        try {
            return dao.queryForEq("msg_type", 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有的不是阅后即焚的收发图片消息
     **/
    public List<Message> getAllImageMessagesIgnoreBurn() {
        return getAllImageMessagesWithBurn(false);
    }

    /**
     * 获取所有的阅后即焚收发图片消息
     **/
    public List<Message> getAllImageMessagesWithBurn() {
        return getAllImageMessagesWithBurn(true);
    }

    private List<Message> getAllImageMessagesWithBurn(boolean isBurn) {
        try {
            // The property text is matched against the boolean followed by a comma, e.g. isBurn
            // true gives the pattern %true,%, so any property containing that substring matches.
            return dao.queryBuilder().where().eq("msg_type", 1).and()
                    .like("property", "%"+isBurn+",%").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean clear(String user_name) {
        String tableName = MessageDaoUtil.getTableName(user_name);
        try {
            // Deletes every row of the table named for user_name with raw SQL, doubling backticks
            // so the name stays inside its quotes; the table itself is kept.
            dao.executeRawNoArgs("delete from `" + tableName.replace("`", "``") + "`");
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            int deletedRows = dao.deleteBuilder().delete();
            // An empty table deletes zero rows and so returns false, the same result as a
            // SQLException.
            return deletedRows > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取消息总数
     *
     * @return
     */
    public long getMessageCount() {
        try {
            // A SQLException also yields 0, so callers cannot tell an error from an empty table.
            return dao.queryBuilder().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取文件名相同的消息总数
     *
     * @return
     */
    public long getCountBySameFileName(String fileName) {
        try {
            fileName = ObjectHelper.requireNotNullString(fileName);
            // Single quotes are stripped before the exact match, e.g. it's.jpg is looked up as
            // its.jpg.
            fileName = fileName.replaceAll("'", "");
            return dao.queryBuilder().where().eq("file_name", fileName).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 删除所有阅后即焚的发送消息
     */
    public boolean deleteSendedBurnMessage() {
        try {
            DeleteBuilder<Message, Integer> deleteBuilder = dao.deleteBuilder();
            Where<Message, Integer> queryBuilder = deleteBuilder.where();
            // Matches outgoing rows (direction 1) whose property JSON text has the burn key set to
            // true; true is returned even when no row was deleted.
            queryBuilder.eq("direction", 1).and()
                    .like("property", "%\"msg_properties_burn\":true%");
            deleteBuilder.delete();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

    }


    /**
     * 保存撤销了的消息
     */
    public void saveCancelMessage(Message message, String user_name ,String tag) {
        if (message != null ) {
            // A message already rewritten as a withdrawal is left alone, and the chat list is not
            // touched either.
            if (message.msg_type == 11 && "cancel".equals(message.extra1)) {
                return;
            }
            message.msg_type = 11;
            message.msg_content =tag+  StringUtil.getInstance().getString(R.string.withdraw_a_message);
            message.create_time = new Date();
            message.update_time = new Date();
            // An _id of zero or less means the row was never stored, so it goes through save,
            // which still drops it if its msg_id already exists.
            if (message._id <= 0) {
                DaoFactory.getMessageDao(user_name).save(message);
            } else {
                DaoFactory.getMessageDao(user_name).update(message);
            }
        }
        // The chat list entry is updated even when message is null, looked up by user_name only.
        ChatList tmp = new ChatList();
        tmp.user_name = user_name;
        ChatListDao chatListDao = DaoFactory.getChatListDao();
        ChatList chat = chatListDao.isExist(tmp);
        if (chat != null) {
            chat.msg_content =tag+  StringUtil.getInstance().getString(R.string.withdraw_a_message);
            chat.msg_type = 11;
            if (message != null && message.direction == 0) {// 接收到的撤销需要特殊处理
                // For an incoming withdrawal the unread count drops by one, never below 0, and
                // has_read becomes true once it reaches 0, e.g. 1 unread becomes 0 and read, while
                // 3 becomes 2 with has_read unchanged.
                chat.unread_num =  chat.unread_num > 0 ? chat.unread_num - 1 : 0;
                chat.has_read = chat.unread_num > 0 ? chat.has_read : true;
            }
            chatListDao.update(chat);

        }
    }




    /**
     * 群聊显示成群备注
     * 
     * @param message
     * @param isChat
     */
    public static void resetGroupDisplayNameAndAtInfo(Message message, boolean isChat) {
        ContactorDao contactorDao = DaoFactory.getContactorDao();
        Contactor contactor = null;
        GroupMember groupmember = null;
        GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();

        // Nothing is changed unless isChat is true.
        if (isChat) {
            // Mentions are rewritten only when the property lists @ members and msg_content lacks
            // the fixed marker string checked below.
            List<GroupMember> atList = message.getProperty().getAt();
            // 判断是否包含在@全体中
            if (!Utils.isListEmpty(atList)
                    && !ObjectHelper.requireNotNullString(message.msg_content).contains(
                            "@\u5168\u4f53\u6210\u5458")) {
                for (GroupMember groupMember : atList) {
                    // The current user is matched by number with area code and named by their own
                    // display name; other members are looked up as contacts by number without area
                    // code.
                    if (UserInfoManager.getNumberWithArea().equals(groupMember.member_num)) {
                        contactor = new Contactor(UserInfoManager.getNumber(),
                                UserInfoManager.getDisplayName());
                    } else {
                        contactor = contactorDao.getByUserName(UserInfoManager
                                .getNumberWithOutArea(groupMember.member_num));
                    }
                    // A contact that fails isValidate is discarded so the group nickname fallback
                    // is used instead.
                    if (contactor != null && !contactor.isValidate()) {
                        contactor = null;
                    }
                    if (contactor != null && !TextUtils.isEmpty(contactor.display_name)) {
                        // Both the short number form and the full member_num form of the mention
                        // are replaced, since the text may carry either.
                        message.msg_content = message.msg_content.replace(
                                "@" + UserInfoManager.getNumberWithOutArea(groupMember.member_num),
                                "@" + contactor.display_name);
                        // 换成真实的名字
                        message.msg_content = message.msg_content.replace(
                                "@" + (groupMember.member_num), "@" + contactor.display_name);
                    } else {
                        // Falls back to the group member record, trying member_num first and then
                        // the number without area code; if neither has a nickname, the mention
                        // text stays as it is.
                        groupmember = groupMemberDao.getByGroup$MemberId(message.user_name,
                                groupMember.member_num);
                        if (groupmember == null) {
                            groupmember = groupMemberDao.getByGroup$MemberId(message.user_name,
                                    UserInfoManager.getNumberWithOutArea(groupMember.member_num));
                        }

                        if ((groupmember != null) && !TextUtils.isEmpty(groupmember.nickname)) {
                            message.msg_content = message.msg_content.replace(
                                    "@"
                                            + UserInfoManager
                                                    .getNumberWithOutArea((groupMember.member_num)),
                                    "@" + groupmember.nickname);
                            // 换成真实的名字
                            message.msg_content = message.msg_content.replace(
                                    "@" + (groupMember.member_num), "@" + groupmember.nickname);
                        }
                    }
                }
            }

        }

    }
}
