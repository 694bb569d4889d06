/*
 * Dumps tables of the encrypted local database into JSON files under the app's private files
 * directory, with one file per kind of data. The constructor opens the database once. export()
 * then runs eight readers in turn, and each follows the same pattern: query fixed columns, open
 * its file through startExport, map every row into an export entity, serialize it with
 * Utils.toJson and append it via exportItem, then close the cursor and pass the stream to
 * endExport. Exceptions thrown by a single row are printed and skipped, so one bad row does not
 * stop the rest.
 */
package cn.velnelix.ouyu.database.upgrade;

import android.database.Cursor;
import android.os.Environment;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.SqlChiperUtil;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportAuthorize;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportCallLog;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportChat;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportChatList;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportContactor;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportFriendVerify;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportGroup;
import cn.velnelix.ouyu.database.upgrade.entity.DbExportGroupMember;
import cn.velnelix.ouyu.util.FileUtil;
import cn.velnelix.ouyu.util.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public class DbExportor {
    private static final String ERROR = "errors";
    /**
     * These are base names of the output files. startExport appends ".json", so CONTACTOR becomes
     * contactor.json.
     */
    private static final String AUTHORIZE = "authorize";
    private static final String CONTACTOR = "contactor";
    private static final String CALLLog = "call_log";
    private static final String FRIEND_VERIFY = "friend_verify";
    private static final String CHAT = "chat";
    private static final String CHAT_LIST = "chat_list";
    private static final String GROUP = "group";
    private static final String GROUP_MEMBER = "group_member";

    /**
     * Set by the constructor and read by every table reader, which all assume it is non-null.
     */
    SQLiteDatabase db;

    public DbExportor() {
        // initInstance runs before getInstance so the helper exists when it is fetched. The key
        // from SqlChiperUtil is then passed to open the SQLCipher database.
        OuYuDatabaseHelper.initInstance(BaseApplication.getBaseApplication());
        OuYuDatabaseHelper ouYuDatabaseHelper = OuYuDatabaseHelper.getInstance(BaseApplication.getBaseApplication());
        db = ouYuDatabaseHelper.getReadableDatabase(SqlChiperUtil.getSecretKey());
    }

    /**
     * Each step writes and closes its own file. An exception raised outside a reader's per-row
     * catch, for example by a query, leaves this method and stops every later step.
     */
    public void export()
    {
        exportAuthorise();
        importContactor();
        importCallLog();
        importFriendVerify();
        importChat();
        importChatList();
        importGroup();
        importGroupMember();
    }

    private void exportAuthorise()
    {
        // The order of these columns fixes the cursor indices 0 to 5 read below. Adding or
        // reordering a column means shifting every getString and getInt index to match.
        String[] columns = {"autr_number_name", "autr_client_type", "autr_account", "autr_user_type", "autr_vip_status", "autr_vip_address"};
        // There is no selection or ordering, so every row of the authorise table is exported in
        // whatever order the database returns.
        Cursor cursor = db.query("authorise", columns, null,null, null, null, null);
        // With no cursor the method returns before startExport, so authorize.json is neither
        // created nor truncated.
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(AUTHORIZE);
        while (cursor.moveToNext())
        {
            try {
                String displayName = cursor.getString(0);
                String clientType = cursor.getString(1);
                String number = cursor.getString(2);
                int type = cursor.getInt(3);
                int isVip = cursor.getInt(4);
                String companyName = cursor.getString(5);
                DbExportAuthorize dbExportAuthorize = new DbExportAuthorize();
                dbExportAuthorize.displayName = displayName;
                dbExportAuthorize.clientType = clientType;
                dbExportAuthorize.number = number;
                dbExportAuthorize.type = type;
                dbExportAuthorize.isVip = isVip;
                dbExportAuthorize.companyName = companyName;
                String exportContent = Utils.toJson(dbExportAuthorize);
                exportItem(fileOutputStream, exportContent);

            }
            catch (Exception e)
            {
                // A failing row is only printed. The loop goes on to the next row, and the rows
                // already written stay in the file.
                e.printStackTrace();
            }
        }
        // The null test is always true here, because the null case returned earlier. Closing the
        // cursor before endExport releases it even when the file could not be opened.
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importContactor()
    {
        // The inner join emits one row per contacts_item entry, repeating the contact's name,
        // address and is_change each time. A contact with two numbers gives two entries, and a
        // contact with no items gives none.
        String querySQL = "select a.display_name,a.address,a.is_change,b.phone_number,b.state,b.user_type from contacts as a,contacts_item as b where a._id=b.contact_id";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(CONTACTOR);
        while (cursor.moveToNext())
        {
            try {
                String displayName = cursor.getString(0);
                // The contact's address column is what is stored as companyName in the export
                // entity.
                String companyName = cursor.getString(1);
                int hasEdit = cursor.getInt(2);
                // The item's phone number becomes the exported username.
                String username = cursor.getString(3);
                int state = cursor.getInt(4);
                int type = cursor.getInt(5);
                DbExportContactor dbExportContactor = new DbExportContactor();
                dbExportContactor.displayName = displayName;
                dbExportContactor.companyName = companyName;
                dbExportContactor.hasEdit = hasEdit;
                dbExportContactor.username = username;
                dbExportContactor.state = state;
                dbExportContactor.type = type;
                String exportContent = Utils.toJson(dbExportContactor);
                exportItem(fileOutputStream, exportContent);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importCallLog()
    {
        // The left join keeps every call_log row. group_name is filled only when phone_number
        // equals a groups.group_id, so calls to a group carry that group's name and all other
        // calls get a null displayName.
        String querySQL = "select a.phone_number,a.conenct_type,a.conenct_status,a.time,a.duration,b.group_name from call_log as a left join groups as b on a.phone_number=b.group_id";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(CALLLog);
        while (cursor.moveToNext())
        {
            try {
                String phone = cursor.getString(0);
                int type = cursor.getInt(1);
                int status = cursor.getInt(2);
                // Time and duration are read as long so that full 64-bit values are kept.
                long time = cursor.getLong(3);
                long duration = cursor.getLong(4);
                String displayName = cursor.getString(5);

                DbExportCallLog dbExportCallLog = new DbExportCallLog();
                dbExportCallLog.phone = phone;
                dbExportCallLog.type = type;
                dbExportCallLog.status = status;
                dbExportCallLog.time = time;
                dbExportCallLog.duration = duration;
                dbExportCallLog.displayName = displayName;
                String exportContent = Utils.toJson(dbExportCallLog);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importFriendVerify()
    {
        // A single-table read of friend_verify. Positions 0 to 4 map, in order, to username,
        // remark, status, createTime and hasRead.
        String querySQL = "select fv_remote_number,fv_request_remarks,fv_status,fv_create_time,fv_is_check from friend_verify";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(FRIEND_VERIFY);
        while (cursor.moveToNext())
        {
            try {
                String username = cursor.getString(0);
                String remark = cursor.getString(1);
                int status = cursor.getInt(2);
                int createTime = cursor.getInt(3);
                int hasRead = cursor.getInt(4);

                DbExportFriendVerify dbExportFriendVerify = new DbExportFriendVerify();
                dbExportFriendVerify.username = username;
                dbExportFriendVerify.remark = remark;
                dbExportFriendVerify.status = status;
                dbExportFriendVerify.createTime = createTime;
                dbExportFriendVerify.hasRead = hasRead;
                String exportContent = Utils.toJson(dbExportFriendVerify);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importChat()
    {
        // These fourteen columns are read by index 0 to 13 below, so the SELECT order and each
        // getter's index must stay aligned. For example, index 7 is message and index 8 is
        // allmessage.
        String querySQL = "select remoteContact,peerContact,direction,read,listen,status,chattype,message,allmessage,content_type,time,uuid,duration,resuuid from chat";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(CHAT);
        while (cursor.moveToNext())
        {
            try {
                String username = cursor.getString(0);
                // The peerContact column is exported under displayname.
                String displayname = cursor.getString(1);
                int direction = cursor.getInt(2);
                int hasRead = cursor.getInt(3);
                int hasListener = cursor.getInt(4);
                int status = cursor.getInt(5);
                int chatType = cursor.getInt(6);
                String msg_content = cursor.getString(7);
                String allMessage = cursor.getString(8);
                int content_type = cursor.getInt(9);
                // time is read as a long, while duration at index 12 is read as an int.
                long time = cursor.getLong(10);
                String uuid = cursor.getString(11);
                int duration = cursor.getInt(12);
                String resid = cursor.getString(13);
                DbExportChat dbExportChat = new DbExportChat();
                dbExportChat.username = username;
                dbExportChat.displayname = displayname;
                dbExportChat.direction = direction;
                dbExportChat.hasRead = hasRead;
                dbExportChat.hasListener = hasListener;
                dbExportChat.status = status;
                dbExportChat.chatType = chatType;
                dbExportChat.msg_content = msg_content;
                dbExportChat.allMessage = allMessage;
                dbExportChat.content_type = content_type;
                dbExportChat.time = time;
                dbExportChat.uuid = uuid;
                dbExportChat.duration = duration;
                dbExportChat.resid = resid;
                String exportContent = Utils.toJson(dbExportChat);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importChatList()
    {
        // Every row of chat_list_status is read. at_contacts at index 5 is kept as a string and
        // unread_at_msg_num at index 6 as an int.
        String querySQL = "select remoteContact,chat_list_draft,block_notice,chat_list_top,read,at_contacts,unread_at_msg_num from chat_list_status";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(CHAT_LIST);
        DaoFactory.getChatListDao();
        while (cursor.moveToNext())
        {
            try {
                String username = cursor.getString(0);
                String chat_list_draft = cursor.getString(1);
                int block_notice = cursor.getInt(2);
                int top = cursor.getInt(3);
                int read = cursor.getInt(4);
                String at = cursor.getString(5);
                int unReadSize = cursor.getInt(6);
                DbExportChatList dbExportChatList = new DbExportChatList();
                dbExportChatList.username = username;
                dbExportChatList.chat_list_draft = chat_list_draft;
                dbExportChatList.block_notice = block_notice;
                dbExportChatList.top = top;
                dbExportChatList.read = read;
                dbExportChatList.at = at;
                dbExportChatList.unReadSize = unReadSize;
                String exportContent = Utils.toJson(dbExportChatList);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importGroup()
    {
        // Every row of groups is exported, including the temporary name in group_name_temp at
        // index 8.
        String querySQL = "select group_id,group_name,group_master,group_type,lock_groupName,lockInvite,status,create_time,group_name_temp from groups";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(GROUP);

        while (cursor.moveToNext())
        {
            try {
                String groupId = cursor.getString(0);
                String groupTitle = cursor.getString(1);
                String owner = cursor.getString(2);
                int type = cursor.getInt(3);
                int titleLocked = cursor.getInt(4);
                int inviateLocked = cursor.getInt(5);
                int status = cursor.getInt(6);
                int createTime = cursor.getInt(7);
                String groupTempName = cursor.getString(8);
                DbExportGroup dbExportGroup = new DbExportGroup();
                dbExportGroup.groupId = groupId;
                dbExportGroup.groupTitle = groupTitle;
                dbExportGroup.owner = owner;
                dbExportGroup.type = type;
                dbExportGroup.titleLocked = titleLocked;
                dbExportGroup.inviateLocked = inviateLocked;
                dbExportGroup.status = status;
                dbExportGroup.createTime = createTime;
                dbExportGroup.groupTempName = groupTempName;
                String exportContent = Utils.toJson(dbExportGroup);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    public void importGroupMember()
    {
        // Members are written flat, each entry carrying its group_id, so a consumer has to regroup
        // them by groupId. A phone number that belongs to two groups yields two entries.
        String querySQL = "select group_id,phone_number,group_member_nickname,group_member_type,member_join_time,group_member_status from groups_member";
        Cursor cursor = db.rawQuery(querySQL, null);
        if(cursor == null)
        {
            return;
        }
        FileOutputStream fileOutputStream = startExport(GROUP_MEMBER);
        while (cursor.moveToNext())
        {
            try {
                String groupId = cursor.getString(0);
                String phone_number = cursor.getString(1);
                String group_member_nickname = cursor.getString(2);
                int group_member_type = cursor.getInt(3);
                int member_join_time = cursor.getInt(4);
                int group_member_status = cursor.getInt(5);
                DbExportGroupMember dbExportGroupMember = new DbExportGroupMember();
                dbExportGroupMember.groupId = groupId;
                dbExportGroupMember.phone_number = phone_number;
                dbExportGroupMember.group_member_nickname = group_member_nickname;
                dbExportGroupMember.group_member_type = group_member_type;
                dbExportGroupMember.member_join_time = member_join_time;
                dbExportGroupMember.group_member_status = group_member_status;
                String exportContent = Utils.toJson(dbExportGroupMember);
                exportItem(fileOutputStream, exportContent);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if(cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        endExport(fileOutputStream);
    }

    /**
     * Every reader goes through this overload, so all output files end in .json.
     */
    private static FileOutputStream startExport(String fileName)
    {
        return startExport(fileName, ".json");
    }

    // returns null when the export file cannot be created
    private static FileOutputStream startExport(String fileName, String extension)
    {
        // For example, group data ends up at <filesDir>/OuYu/export/group.json. The directory is
        // created first because FileOutputStream does not create missing parent folders.
        String storageDir = BaseApplication.getBaseApplication().getFilesDir().getAbsolutePath() + "/OuYu/export/";
        FileUtil.createOrExistsDir(storageDir);
        String path = storageDir + fileName + extension;

        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append mode truncates any existing file of that name, so a rerun
            // replaces the earlier dump instead of extending it.
            fileOutputStream = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fileOutputStream;
    }

    /**
     * This expects a non-null stream. With a null one the write throws a NullPointerException,
     * which this IOException catch does not handle. The calling loop's Exception handler catches
     * it instead, so that row is skipped.
     */
    private static void exportItem(FileOutputStream fileOutputStream, String content)
    {
        try {
            // Bytes are encoded with the platform default charset. The trailing comma separates
            // entries, so two rows produce {...},{...}, with no enclosing brackets and a comma
            // after the last entry too.
            fileOutputStream.write((content + ",").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void endExport(FileOutputStream fileOutputStream)
    {
        // This guard is needed because startExport returns null when the file cannot be opened.
        if (fileOutputStream == null) {
            return;
        }
        try {
            // Closing flushes and releases the file handle. A failure here is only printed, so the
            // caller cannot tell that a file may have been left incomplete.
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void exportError(String errorMsg)
    {
    }
}
