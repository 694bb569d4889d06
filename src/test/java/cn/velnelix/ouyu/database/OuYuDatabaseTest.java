package cn.velnelix.ouyu.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.tc.pbox.start.FreshApp;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import cn.velnelix.ouyu.OuYuSDK;
import cn.velnelix.ouyu.database.dao.message.MessageDao;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SpUtil;

@RunWith(FreshApp.class)
@Config(application = Application.class)
public class OuYuDatabaseTest {

    private Application signIn(String number) {
        Application app = RuntimeEnvironment.getApplication();
        OuYuSDK.init(app);
        UserInfoManager.getInstance().reload();
        SpUtil.saveString("serverinfo", "{\"number\":\"" + number + "\"}");
        return app;
    }

    @After
    public void closeDatabase() {
        DbUtil helper = DbUtil.getHelper(RuntimeEnvironment.getApplication());
        if (helper != null) {
            helper.close();
            helper.reload();
        }
        DaoFactory.clear();
    }

    @Test
    public void messagesAreKeptInOneTablePerConversation() {
        signIn("100001");
        MessageDao dao = DaoFactory.getMessageDao("100002");
        Message message = new Message();
        message.msg_id = "m1";
        message.user_name = "100002";
        message.msg_content = "hi";

        assertTrue(dao.save(message));
        assertFalse("the same msg_id is stored once", dao.save(message));
        assertEquals("hi", dao.isExist("m1").msg_content);
        assertEquals(1, dao.getMessageCount());
        assertEquals(0, DaoFactory.getMessageDao("100003").getMessageCount());
        assertTrue(tables().contains("tb_message_100002"));
    }

    @Test
    public void databaseOfVersion3IsUpgradedStepByStepToVersion10() {
        Application app = signIn("100005");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("hston_ouyu_100005.db"), null);
        old.execSQL("create table tb_call_history (_id integer primary key autoincrement, create_time varchar,"
                + " update_time varchar, user_name varchar, display_name varchar, status integer, direction integer,"
                + " has_read smallint)");
        old.execSQL("create table tb_contactor (_id integer primary key autoincrement, user_name varchar)");
        old.execSQL("create table tb_chat_list (_id integer primary key autoincrement, user_name varchar)");
        old.setVersion(3);
        old.close();

        CallHistory call = new CallHistory("100006", 2);
        call.msg_id = "call-1";
        call.extra = "OUYU_SERVICE_NUMBER";
        call.initVoiceMeetingNumber = 3;
        assertTrue(DaoFactory.getCallHistoryDao().save(call));

        CallHistory stored = DaoFactory.getCallHistoryDao().getLatestHistoryByNumber("100006");
        assertEquals("call-1", stored.msg_id);
        assertEquals("OUYU_SERVICE_NUMBER", stored.extra);
        assertEquals(3, stored.initVoiceMeetingNumber);
        assertTrue(columns("tb_contactor").contains("client_info"));
        assertTrue(columns("tb_chat_list").contains("msg_timespan"));
        assertTrue(tables().contains("tb_invalide_group"));
        assertTrue(tables().contains("tb_unmaped_message"));
    }

    private static Set<String> tables() {
        return read("select name from sqlite_master where type = 'table'", 0);
    }

    private static Set<String> columns(String table) {
        return read("pragma table_info(" + table + ")", 1);
    }

    private static Set<String> read(String sql, int column) {
        Set<String> names = new HashSet<>();
        try (Cursor c = SqlChiperUtil.execSQL(RuntimeEnvironment.getApplication(), sql, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(column));
            }
        }
        return names;
    }
}
