package cn.velnelix.ouyu.activity.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.recover.RecoverActivtiy;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Backup of the chats to the PC side of the user's own account (type 33 commands) and their recovery. */
@RunWith(FreshApp.class)
public class BackupRecoverTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    private static String cmd(String id, String content) {
        return "{\"msg_type\":33,\"msg_id\":\"" + id + "\",\"msg_content\":\"" + content + "\"}";
    }

    /**
     * The PC asks for a backup: the backup screen opens, confirmed it packs the chats into all.zip
     * on the storage and tells the PC where (type 34); the PC confirms. After 删除所有消息 the PC
     * asks for a recovery, hands the backup back and the colleague's message is in the chat again.
     */
    @Test
    public void backupPacksTheChatsAndRecoverRestoresThem() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        ImClient li = Phones.colleague(s, "200002", "李四");
        li.send(me, "{\"msg_type\":0,\"msg_id\":\"p1\",\"msg_content\":\"你好\",\"msg_timespan\":1}");
        Journeys.within(s, 100, () -> DaoFactory.getMessageDao("200002").getMessageCount() != 0);
        assertEquals(1, DaoFactory.getMessageDao("200002").getMessageCount());

        // the PC (the user's own number) asks; what the app sends to it is kept by the PC
        StandIns.im.deliver(me, me, cmd("k1", "request_backup"));
        Activity backup = Journeys.expect(s, BackUpActivity.class, 3000);
        assertNotNull(backup);
        List<String> toPc = new CopyOnWriteArrayList<>();
        StandIns.im.setHandler(me, (server, from, to, body) -> {
            toPc.add(body);
            return 200;
        });
        assertTrue(s.click("tvConfirmBack"));
        Journeys.within(s, 100, () -> toPc.stream().anyMatch(body -> body.contains("\"msg_type\":34")));
        JSONObject packed = null;
        for (String body : toPc) {
            if (body.contains("\"msg_type\":34")) packed = new JSONObject(body);
        }
        StandIns.im.setHandler(me, null);
        assertNotNull("no backup reached the PC: " + toPc, packed);
        assertTrue(toPc.toString(), toPc.stream().anyMatch(body -> body.contains("response_backup")));
        assertNotNull("all.zip is on the storage", StandIns.files.get(packed.getString("msg_newresourceuuid2")));
        StandIns.im.deliver(me, me, cmd("k2", "response_backup_success"));
        Journeys.waitFor(s, () -> s.app.getString(R.string.backup_contact_backup_success)
                .contentEquals(((TextView) backup.findViewById(R.id.tvConfirmBackHint)).getText()));
        // back, the backup done, closes the screen without asking
        backup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        s.run(300);
        assertTrue(backup.isFinishing());

        // the database emptied from the settings
        assertTrue(s.click("tvAbout"));
        assertTrue(s.click("tvSetting"));
        assertTrue(s.click("tvDeleteAllMsg"));
        assertTrue(s.click("tvConfirm"));
        Journeys.expectToast(s, "删除成功", 5000);
        assertEquals(0, DaoFactory.getMessageDao("200002").getMessageCount());

        StandIns.im.deliver(me, me, cmd("k3", "request_recovery"));
        Activity recover = Journeys.expect(s, RecoverActivtiy.class, 3000);
        assertNotNull(recover);
        assertTrue(s.click("tvConfirmBack"));
        StandIns.im.deliver(me, me, packed.toString());
        Journeys.within(s, 100, () -> DaoFactory.getMessageDao("200002").getMessageCount() != 0);
        Message back = DaoFactory.getMessageDao("200002").isExist("p1");
        assertNotNull("the chat is not restored", back);
        assertEquals("你好", back.msg_content);
        assertEquals(1, DaoFactory.getChatListDao().getAllChatList().size());
        Journeys.waitFor(s, () -> s.app.getString(R.string.recover_restore_success)
                .contentEquals(((TextView) recover.findViewById(R.id.tvConfirmBackHint)).getText()));
    }

    /** The PC reports the backup failed: the failure is shown and the backup screen closes. */
    @Test
    public void backupFailFromThePcClosesTheScreen() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        StandIns.im.deliver(me, me, cmd("f1", "request_backup"));
        Activity backup = Journeys.expect(s, BackUpActivity.class, 3000);
        assertNotNull(backup);
        StandIns.im.deliver(me, me, cmd("f2", "request_backup_fail"));
        Journeys.expectToast(s, s.app.getString(R.string.backup_contact_backup_fail), 5000);
        assertTrue(backup.isFinishing());
    }
}
