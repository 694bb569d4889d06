/*
 * Copies data from the legacy encrypted database into the current DAO-backed store. The
 * constructor opens the legacy file through OuYuDatabaseHelper and keeps the handle in db, which
 * each import method queries with a fixed SQL statement. Rows are mapped field by field onto
 * entities and written through DaoFactory DAOs, merging into an existing record when isExist finds
 * one. Every import catches exceptions per row, prints them and reports the message to
 * DbExportor.exportError, so one bad row does not stop the rest. dropAllTables works on the new
 * database instead, and importChat and importGroup also touch chat list entries.
 */
package cn.velnelix.ouyu.database.upgrade;

import android.database.Cursor;
import android.text.TextUtils;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.DbUtil;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.dao.CallDao;
import cn.velnelix.ouyu.database.dao.ChatListDao;
import cn.velnelix.ouyu.database.dao.ContactorDao;
import cn.velnelix.ouyu.database.dao.GroupDao;
import cn.velnelix.ouyu.database.dao.GroupMemberDao;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.ChatList;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.database.entity.Content;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.entity.NoticeMessage;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.ouyu.util.ObjectHelper;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

//旧数据库的Cursor
public class OuYuDataBaseCursor {

    /**
     * Handle to the legacy database opened by the constructor; every import method reads through
     * it, while dropAllTables opens its own handle to the new database.
     */
    SQLiteDatabase db;

    /**
     * initInstance must come first because getInstance only returns the stored singleton and gives
     * null until it exists. The legacy file is then opened readable with the key from
     * SqlChiperUtil.getSecretKey.
     */
    public OuYuDataBaseCursor(){
        OuYuDatabaseHelper.initInstance(BaseApplication.getBaseApplication());
        OuYuDatabaseHelper dbHelper = OuYuDatabaseHelper.getInstance(BaseApplication.getBaseApplication());
        db = dbHelper.getReadableDatabase(SqlChiperUtil.getSecretKey());
    }

    /**
     * Works on the current database, not the legacy one. Table names matching tb_% are read from
     * sqlite_master through SqlChiperUtil.execSQL, and a delete is issued on each through a
     * writable handle opened with DbUtil's key; tb_contactor is skipped, so contacts survive. A
     * failure on one table is printed and the loop goes on. The cursor is closed in its own try,
     * so an error while closing is printed rather than thrown.
     */
    public void dropAllTables(){
        // This local handle shadows the field db, so the deletes reach the new database.
        SQLiteDatabase db = DbUtil.getHelper(BaseApplication.getBaseApplication()).getWritableDatabase(DbUtil.getSecuretKey());
        Cursor c = SqlChiperUtil.execSQL(BaseApplication.getBaseApplication(), "select name from Sqlite_master  where type ='table' and name like 'tb_%'",null);
        while (c.moveToNext()) {
            try {
                String table = c.getString(0);
                if(!"tb_contactor".equals(table))
                    db.delete(table,"",null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            c.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Imports rows of the legacy authorise table as contacts. Rows whose account is empty or
     * equals the signed-in number are skipped. Unlike importContactor and importFriendVerify, the
     * account is used as it stands, with no getNumberWithOutArea call.
     */
    public void importAuthorise() {
        String[] columns = new String[]{"autr_number_name", "autr_client_type", "autr_account", "autr_user_type", "autr_vip_status", "autr_vip_address"};
        Cursor cursor = db.query("authorise", columns, null, null, null, null, null);
        if (cursor != null) {
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            while (cursor.moveToNext()) {
                try {
                    String display_name = cursor.getString(0);
                    String client_type = cursor.getString(1);
                    String user_name = cursor.getString(2);
                    int user_type = cursor.getInt(3);
                    boolean is_vip = cursor.getInt(4) == 1;
                    String address = cursor.getString(5);

                    if (!UserInfoManager.getNumber().equals(user_name) && !TextUtils.isEmpty(user_name)) {
                        Contactor contractor = new Contactor(user_name, user_name);
                        Contactor contractor1 = contactorDao.isExist(contractor);
                        // Taking the isExist result keeps the stored _id and untouched fields; _id
                        // > 0 then selects updateWithoutSaveUpdateTime instead of save.
                        contractor = contractor1 == null ? contractor : contractor1;
                        contractor.user_name = user_name;
                        contractor.display_name = ObjectHelper.requireNotNullString(display_name);
                        contractor.client_type = ObjectHelper.requireNotNullString(client_type);
                        // Legacy user type 0 becomes type 2 and any other value becomes 1; for
                        // example 3 gives 1.
                        contractor.type = user_type == 0 ? 2 : 1;
                        contractor.is_vip = is_vip;
                        // The legacy VIP address column ends up in company_name.
                        contractor.company_name = ObjectHelper.requireNotNullString(address);
                        contractor.has_read = true;
                        if (contractor._id > 0)
                            contactorDao.updateWithoutSaveUpdateTime(contractor);
                        else
                            contactorDao.save(contractor);
                    }

                } catch (Exception e) {
                    // The error is printed and reported, then the loop carries on with the next
                    // row; the same per-row handling is used by every import below.
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Imports phone contacts from the inner join of contacts and contacts_item, which yields one
     * row per number, so a contact with two numbers produces two Contactor records. Numbers lose
     * their area prefix before the self check, the empty check and the isExist lookup.
     */
    public void importContactor() {
        String sql = "select a.display_name,a.address,a.is_change,b.phone_number,b.state,b.user_type from contacts as a,contacts_item as b where a._id=b.contact_id";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            while (cursor.moveToNext()) {
                try {
                    String display_name = cursor.getString(0);
                    String address = cursor.getString(1);
                    boolean has_edit = cursor.getInt(2) == 1;
                    String user_name = cursor.getString(3);
                    int state = cursor.getInt(4);
                    int user_type = cursor.getInt(5);
                    user_name = UserInfoManager.getNumberWithOutArea(user_name);
                    if (!UserInfoManager.getNumber().equals(user_name) && !TextUtils.isEmpty(user_name)) {
                        Contactor contractor = new Contactor(user_name, user_name);
                        Contactor contractor1 = contactorDao.isExist(contractor);
                        contractor = contractor1 == null ? contractor : contractor1;
                        contractor.display_name = ObjectHelper.requireNotNullString(display_name);
                        contractor.type = user_type == 0 ? 2 : 1;
                        contractor.company_name = ObjectHelper.requireNotNullString(address);
                        contractor.has_edit = has_edit;
                        contractor.has_read = true;

                        // Remaps the legacy state code: 0→2, 1→3, 2→0, 3→1. Any other value leaves
                        // status as it was, which for a new contact is the constructor's value.
                        switch (state) {
                            case 0:
                                contractor.status = 2;
                                break;
                            case 1:
                                contractor.status = 3;
                                break;
                            case 2:
                                contractor.status = 0;
                                break;
                            case 3:
                                contractor.status = 1;
                                break;
                            default:
                                break;
                        }
                        // Set for every contact imported here, whereas importFriendVerify sets it
                        // only for deleted requests.
                        contractor.has_delete_verify = true;

                        if (contractor._id > 0)
                            contactorDao.updateWithoutSaveUpdateTime(contractor);
                        else
                            contactorDao.save(contractor);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Rebuilds call history from call_log. The left join keeps every call and fills group_name
     * only when the number matches a group_id, so a group call carries the group's name and a
     * plain call gets an empty name. All stored call history is deleted first, so running this
     * again replaces the history rather than duplicating it.
     */
    public void importCallLog() {
        String sql = "select a.phone_number,a.conenct_type,a.conenct_status,a.time,a.duration,b.group_name from call_log as a left join groups as b on a.phone_number=b.group_id";
        Cursor cursor = db.rawQuery(sql, null);
        final int CALL_SUCCESS = 1;//接通

        if (cursor != null) {
            CallDao callDao = DaoFactory.getCallHistoryDao();
            DaoFactory.getGroupDao();
            callDao.deleteAll();
            while (cursor.moveToNext()) {
                try {
                    String phoneNumber = cursor.getString(0);
                    cursor.getInt(1);
                    int conenct_status = cursor.getInt(2);
                    long create_time = cursor.getLong(3);
                    int duration = cursor.getInt(4);
                    String group_name = cursor.getString(5);

                    if(TextUtils.isEmpty(phoneNumber))
                        continue;

                    CallHistory callHistory = new CallHistory();
                    callHistory.user_name = ObjectHelper.requireNotNullString(UserInfoManager.getNumberWithOutArea(phoneNumber));
                    // Status 1 or 3 gives direction 0 and anything else 1; only status 1 becomes
                    // status 1, every other value becomes 2.
                    callHistory.direction = conenct_status == 1 || conenct_status == 3 ? 0 : 1;   //来电or去电
                    callHistory.status = conenct_status == 1 ? 1 : 2;
                    callHistory.display_name = ObjectHelper.requireNotNullString(group_name);
                    // A call stays unread only when it has status 1 and zero duration: status 1
                    // with 0 seconds gives has_read false, while status 2 with 0 seconds gives
                    // true.
                    callHistory.has_read = duration != 0 || conenct_status != CALL_SUCCESS;
                    // A zero or negative time leaves the entity's own dates in place.
                    if (create_time > 0) {
                        callHistory.create_time = new Date(create_time);
                        callHistory.update_time = new Date(create_time);
                    }
                    callDao.save(callHistory);
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Turns legacy friend requests into Contactor records of type 2, merging with a contact that
     * isExist finds. The request remark is wrapped in a Content and stored as JSON in msg_content.
     */
    public void importFriendVerify() {
        String sql = "select fv_remote_number,fv_request_remarks,fv_status,fv_create_time,fv_is_check from friend_verify";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            ContactorDao contactorDao = DaoFactory.getContactorDao();
            while (cursor.moveToNext()) {
                try {
                    String user_name = cursor.getString(0);
                    String msg_content = cursor.getString(1);
                    int status = cursor.getInt(2);    //0-发起请求，1-同意，2-删除
                    long create_time = cursor.getLong(3);
                    boolean has_read = cursor.getInt(4) == 1;

                    if(TextUtils.isEmpty(user_name))
                        continue;

                    user_name = UserInfoManager.getNumberWithOutArea(user_name);
                    Contactor contractor = new Contactor(user_name, "");
                    Contactor contractor1 = contactorDao.isExist(contractor);
                    contractor = contractor1 == null ? contractor : contractor1;
                    msg_content = ObjectHelper.requireNotNullString(msg_content);
                    Content content = new Content(msg_content);
                    contractor.msg_content = Utils.toJson(content);

                    // Codes 0 and 1 keep their value with has_delete_verify false. Code 2 maps to
                    // status 0 with has_delete_verify true, so it differs from code 0 only by that
                    // flag. Other codes leave both fields untouched.
                    switch (status) {
                        case 0:
                            contractor.status = 0;
                            contractor.has_delete_verify = false;
                            break;
                        case 1:
                            contractor.status = 1;
                            contractor.has_delete_verify = false;
                            break;
                        case 2:
                            contractor.status = 0;
                            contractor.has_delete_verify = true;
                            break;
                        default:
                            break;
                    }

                    contractor.has_read = has_read;
                    contractor.type = 2;
                    // Dates are overwritten only for a positive timestamp, so an existing contact
                    // otherwise keeps its own.
                    if (create_time > 0) {
                        contractor.create_time = new Date(create_time);
                        contractor.update_time = new Date(create_time);
                    }

                    if (contractor._id > 0)
                        contactorDao.updateWithoutSaveUpdateTime(contractor);
                    else
                        contactorDao.save(contractor);
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Imports legacy chat rows into message stores fetched per user_name. Each row's allmsg JSON
     * is parsed first, and the table columns then override or fill its fields. While reading, map
     * keeps, for each conversation other than the user's own number, the message of the row read
     * last. After the cursor is closed, each kept message updates the chat list once, as incoming
     * or outgoing.
     */
    public void importChat() {
        String sql = "select remoteContact,peerContact,direction,read,listen,status,chattype,message,allmessage,content_type,time,uuid,duration,resuuid from chat";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            Map<String,Message> map = new HashMap<>();
            while (cursor.moveToNext()) {
                try {
                    String user_name = cursor.getString(0);// 远端号
                    String display_name = cursor.getString(1);// peer_contact 对端号码

                    int direction = cursor.getInt(2);// 消息方向
                    boolean has_read = cursor.getInt(3)==1;
                    boolean has_listen = cursor.getInt(4)==1;
                    int status = cursor.getInt(5);// 消息状态
                    int chattype = cursor.getInt(6);// 聊天类型
                    String msg_content = cursor.getString(7);// 旧版本中的消息内容
                    String allmsg = cursor.getString(8);// 消息转json对象
                    int msg_type = cursor.getInt(9);// 消息类型
                    long msg_timespan = cursor.getLong(10);// 消息时间戳
                    String msg_id = cursor.getString(11); // uuid或消息id
                    int duration = cursor.getInt(12);
                    String msg_resourceuuid = cursor.getString(13);

                    if(TextUtils.isEmpty(user_name))
                        continue;

                    user_name = UserInfoManager.getNumberWithOutArea(user_name);
                    // Rows of the user's own number whose content is "PCNULL" are skipped.
                    if(UserInfoManager.getNumber().equals(UserInfoManager.getNumberWithOutArea(user_name))
                            && "PCNULL".equals(msg_content)){
                        continue;
                    }
                    MessageDao messageDao = DaoFactory.getMessageDao(user_name);
                    allmsg = TextUtils.isEmpty(allmsg) ? "{}":allmsg;
                    // An empty allmsg becomes "{}". The conversation "10007" is parsed as
                    // NoticeMessage, which the later cast to NoticeMessage needs.
                    Message message = Utils.parseJson(allmsg, "10007".equals(user_name) ? NoticeMessage.class:Message.class);
                    if(message == null){
                        // When parsing gives null, the JSON is tried as RectifyMessage, which
                        // carries only a few fields over. If that also fails, a blank message is
                        // parsed from "{}" so the row is still saved with its column values.
                        RectifyMessage rectifyMessage = Utils.parseJson(allmsg, RectifyMessage.class);
                        if(rectifyMessage != null)
                            message = rectifyMessage.toMessage();
                    }

                    if(message == null){
                        LogUtil.d("-------msg:"+allmsg);
                        message = Utils.parseJson("{}", "10007".equals(user_name) ? NoticeMessage.class:Message.class);
                    }
                    message.user_name = chattype == 0 ? UserInfoManager.getNumberWithOutArea(user_name):user_name;

                    // For single chats the peer number is cleared when it equals the conversation
                    // number. For group chats the peer number without area prefix becomes
                    // display_name.
                    if(chattype == 0) {
                        if(user_name.equals(UserInfoManager.getNumberWithOutArea(display_name))) //如果peerContact是本人号码，则显示Contact置空
                            display_name = "";
                        message.display_name = display_name;
                    }else
                        message.display_name = UserInfoManager.getNumberWithOutArea(display_name);
                    message.display_name = ObjectHelper.requireNotNullString(message.display_name);
                    // Legacy direction 0 becomes 1 and any other value becomes 0; the stored
                    // direction 0 later selects updateByInMessage.
                    message.direction = direction == 0? 1: 0;
                    message.has_read = has_read || has_listen;
                    message.msg_content = ObjectHelper.requireNotNullString(msg_content);
                    // Status 0 becomes 1, status 1 becomes 2, and anything else becomes -1. A row
                    // counts as read if it was read or listened to.
                    message.status = status == 0?1:(status == 1?2:-1);
                    message.type = chattype == 0? 0 : 1;
                    // Column values win for msg_id and the timestamp when present, while the
                    // parsed JSON wins for duration and resource uuid when set. For example, JSON
                    // duration 0 with column duration 12 gives 12, and JSON duration 5 keeps 5.
                    message.msg_id = ObjectHelper.requireNotNullString(TextUtils.isEmpty(msg_id)?message.msg_id:msg_id);
                    message.duration = message.duration == 0?duration: message.duration;
                    message.msg_resourceuuid = ObjectHelper.requireNotNullString(TextUtils.isEmpty(message.msg_resourceuuid)?msg_resourceuuid: message.msg_resourceuuid);
                    if("10007".equals(message.user_name)) {
                        message.display_name = ObjectHelper.requireNotNullString(((NoticeMessage) message).company_name);
                    }
                    message.msg_timespan = msg_timespan>0? msg_timespan: message.msg_timespan;
                    if(message.msg_timespan > 0) {
                        message.create_time = new Date(message.msg_timespan);
                        message.update_time = new Date(message.msg_timespan);
                    }
                    // Types 0, 1, 3, 4, 7 and 10 are kept as they are; every other legacy type
                    // becomes 11.
                    switch (msg_type){
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                        case 7:
                        case 10:
                            message.msg_type = msg_type;
                            break;
                        default:
                            message.msg_type = 11;
                            break;
                    }
                    // Replacing the entry leaves the message from the row read last for each
                    // conversation. Own-number messages are still saved but never reach the chat
                    // list.
                    if(map.containsKey(user_name))
                        map.remove(user_name);
                    if(!UserInfoManager.getNumber().equals(user_name))
                        map.put(user_name,message);
                    messageDao.save(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();

            // Runs once after all rows, so each chat list entry is built from its conversation's
            // final message rather than being rewritten per row.
            if(map.keySet() != null && map.keySet().size() > 0){
                ChatListDao chatListDao = DaoFactory.getChatListDao();
                for(String number : map.keySet()){
                    Message message1 = map.get(number);
                    if(message1.direction == 0)
                        chatListDao.updateByInMessage(message1,false);
                    else
                        chatListDao.updateByOutMessage(message1,false);
                }
            }
        }
    }

    /**
     * Applies legacy chat list status to chat list entries and to SpUtil. Silence and draft are
     * stored for every conversation that passes the self and empty checks, whether or not a chat
     * list entry is written.
     */
    public void importChatList() {
        String sql = "select remoteContact,chat_list_draft,block_notice,chat_list_top,read,at_contacts,unread_at_msg_num from chat_list_status";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            ChatListDao chatListDao = DaoFactory.getChatListDao();
            while (cursor.moveToNext()) {
                try {
                    String user_name = cursor.getString(0);
                    String msg_content = cursor.getString(1);
                    int block_notice = cursor.getInt(2);
                    int chat_list_top = cursor.getInt(3);
                    int unread = cursor.getInt(4);
                    String at_contacts = cursor.getString(5);
                    int unread_at_msg_num = cursor.getInt(6);
                    ChatList chatList = new ChatList();

                    user_name = UserInfoManager.getNumberWithOutArea(user_name);
                    if(UserInfoManager.getNumber().equals(user_name) || TextUtils.isEmpty(user_name))
                        continue;

                    // A nonzero unread @ count replaces the plain unread count; for example read 5
                    // with unread_at_msg_num 2 gives 2.
                    unread = unread_at_msg_num != 0 ? unread_at_msg_num:unread;
                    chatList.user_name = user_name;
                    ChatList chatList1 = chatListDao.isExist(chatList);
                    chatList = chatList1 == null ? new ChatList():chatList1;
                    chatList.user_name = user_name;
                    // Muted chats get unread_num 0, but has_read still follows unread, so a muted
                    // chat with unread 3 has unread_num 0 and has_read false.
                    chatList.unread_num = block_notice == 1? 0:unread;
                    chatList.has_read = unread == 0;
                    // Pinned chats get z_index 99, and "10003" always gets 100, above them. Names
                    // starting with "100009" get chat type 1.
                    chatList.z_index = chat_list_top == 1? 99:0;
                    chatList.chat_type = user_name.startsWith("100009") ? 1 : 0;
                    if("10003".equals(user_name))
                        chatList.z_index = 100;
                    chatList.at_contacts = ObjectHelper.requireNotNullString(at_contacts);

                    SpUtil.updateSilence(user_name, block_notice==1);
                    SpUtil.saveMessageDraft(user_name,msg_content);

                    // An existing entry is updated only when it holds message content and is
                    // deleted otherwise. A new entry is saved only when its msg_content is
                    // non-empty.
                    if (chatList._id > 0) {
                        if (!TextUtils.isEmpty(chatList.msg_content))
                            chatListDao.update(chatList);
                        else
                            chatListDao.delete(chatList);
                    } else {
                        if (!TextUtils.isEmpty(chatList.msg_content)) {
                            if(UserInfoManager.getNumber().equals(user_name))
                                continue;
                            chatListDao.save(chatList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Imports groups of type 0 from the legacy groups table, merging with a Group that isExist
     * finds by chat_group_id. It then refreshes the display name of that group's chat list entry
     * if one exists; no chat list entry is created here.
     */
    public void importGroup() {
        String sql = "select group_id,group_name,group_master,group_type,lock_groupName,lockInvite,status,create_time,group_name_temp from groups";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            GroupDao groupDao = DaoFactory.getGroupDao();
            ChatListDao chatListDao = DaoFactory.getChatListDao();
            while (cursor.moveToNext()) {
                try {
                    String chat_group_id = cursor.getString(0);
                    String title = cursor.getString(1);
                    String owner = cursor.getString(2);
                    int type = cursor.getInt(3);
                    // Legacy lock flags are inverted: a stored 0 means locked, so lock_groupName 0
                    // gives "locked" and 1 gives "unlocked".
                    boolean lock_title = cursor.getInt(4) == 0;
                    boolean lock_invite = cursor.getInt(5) == 0;
                    cursor.getInt(6);

                    long create_time = cursor.getLong(7);
                    String group_name_temp = cursor.getString(8);

                    if(type != 0 ||TextUtils.isEmpty(chat_group_id))
                        continue;

                    Group group = new Group();
                    group.chat_group_id = chat_group_id;
                    Group tgroup = groupDao.isExist(group);
                    group = tgroup == null ? group:tgroup;
                    group.chat_group_id = chat_group_id;
                    group.title = ObjectHelper.requireNotNullString(title);
                    group.defaultTitle = ObjectHelper.requireNotNullString(group_name_temp);
                    group.owner = ObjectHelper.requireNotNullString(owner);
                    group.title_permissions_state = lock_title?"locked":"unlocked";
                    group.invite_permissions_state = lock_invite?"locked":"unlocked";
                    if(create_time>0)
                        group.create_time = new Date(create_time);

                    if(group._id>0)
                        groupDao.update(group);
                    else
                        groupDao.save(group);

                    ChatList chatList = new ChatList();
                    chatList.user_name = chat_group_id;
                    ChatList chatList1 = chatListDao.isExist(chatList);
                    if(chatList1 != null) {
                        // The name falls back to group_name_temp when the group name is empty.
                        chatList1.display_name = ObjectHelper.requireNotNullString(TextUtils.isEmpty(title) ? group_name_temp:title);
                        chatListDao.update(chatList1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Imports group members keyed by group id and member number. Unlike the other imports, the
     * number is stored in its with-area form, and injectGroupId runs before isExist. The join time
     * is multiplied by 1000 before building the Date, so 1500 becomes 1,500,000 ms.
     */
    public void importGroupMember() {
        String sql = "select group_id,phone_number,group_member_nickname,group_member_type,member_join_time,group_member_status from groups_member";
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor != null) {
            GroupMemberDao groupMemberDao = DaoFactory.getGroupMemberDao();
            while (cursor.moveToNext()) {
                try {
                    String chat_group_id = cursor.getString(0);
                    String member_num = cursor.getString(1);
                    String nickname = cursor.getString(2);
                    cursor.getInt(3);
                    long create_time = cursor.getLong(4);
                    int status = cursor.getInt(5);

                    if(TextUtils.isEmpty(chat_group_id)||TextUtils.isEmpty(member_num))
                        continue;
                    GroupMember groupMember = new GroupMember();
                    groupMember.group_id = chat_group_id;
                    groupMember.member_num = UserInfoManager.getNumberWithArea(member_num);
                    groupMember.injectGroupId(chat_group_id);
                    GroupMember tgroupMember = groupMemberDao.isExist(groupMember);
                    groupMember = tgroupMember == null ? groupMember:tgroupMember;
                    groupMember.nickname = ObjectHelper.requireNotNullString(nickname);
                    // Status is stored as its decimal string, so 1 becomes "1".
                    groupMember.status = status+"";
                    // 旧库中的加入时间以秒为单位
                    if(create_time>0)
                        groupMember.create_time = new Date(create_time * 1000);

                    if(groupMember._id>0)
                        groupMemberDao.update(groupMember);
                    else
                        groupMemberDao.save(groupMember);

                } catch (Exception e) {
                    e.printStackTrace();
                    DbExportor.exportError(e.getMessage());
                }
            }
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

}
