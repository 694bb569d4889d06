package cn.velnelix.ouyu.activity.main.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.debug.database.DatabaseDetailActivity;
import cn.velnelix.ouyu.activity.debug.table.TableDetailActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.activity.ringtone.RingtoneActivity;
import cn.velnelix.ouyu.util.SpUtil;
import standin.im.ImClient;

/** The IM's About tab and its Settings. */
@RunWith(FreshApp.class)
public class AboutTabTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * 关于: a newer release published on the IM servers is offered under 版本 and downloads;
     * 备份到盒子 shows the backup guide they hold.
     */
    @Test
    public void newerReleaseIsOfferedAndBackupGuideShown() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        byte[] apk = "a new ouyu".getBytes("UTF-8");
        int code = cn.velnelix.ouyu.util.AppUtil.getVersionCode(s.app) + 1;
        StandIns.imWeb.publish(code, "修复了通话断线", false, apk);
        StandIns.imWeb.publishDocument(2, "backup.html", "<p>备份到盒子</p>".getBytes("UTF-8"));
        assertTrue(s.click("tvAbout"));
        assertTrue(s.click("llVersion"));
        assertTrue(Journeys.within(s, 100, () -> Screens.texts(s.window()).contains("修复了通话断线")));
        assertTrue(s.clickText("立即更新", false));
        File saved = new File(s.app.getExternalCacheDir(), "update_" + code + ".apk");
        Journeys.within(s, 100, () -> saved.length() == apk.length);
        assertEquals("a new ouyu", new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
        // the download's progress dialog stays over the tab until its completion reaches the main thread
        Journeys.waitFor(s, () -> s.window().findViewById(R.id.tvBackup) != null);

        assertTrue(s.click("tvBackup"));
        Activity help = Journeys.expect(s, cn.velnelix.ouyu.activity.help.detail.HelpDetailActivity.class, 5000);
        org.robolectric.shadows.ShadowWebView page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) help.findViewById(R.id.wvContent));
        Journeys.within(s, 100, () -> page.getLastLoadedUrl() != null);
        assertEquals("<p>备份到盒子</p>", new String(java.nio.file.Files.readAllBytes(new File(page.getLastLoadedUrl().substring(7)).toPath()), "UTF-8"));
    }

    /**
     * Settings' ringtone: a song on the phone, picked on the 音乐 page and confirmed, is stored as
     * the message ringtone (its path and name) and named in Settings. The debug database viewer
     * lists the tables and shows the conversation table's row. 删除所有消息, confirmed, leaves
     * no message and no conversation.
     */
    @Test
    public void ringtoneIsStoredAndAllMessagesDeleted() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        File song = new File(s.app.getCacheDir(), "晴天.mp3");
        try (FileOutputStream out = new FileOutputStream(song)) {
            out.write(new byte[64]);
        }
        PhonePictures.put(s.app, song, "audio/mpeg");
        ImClient li = Phones.colleague(s, "200002", "李四");
        li.send(UserInfoManager.getNumber(), "{\"msg_type\":0,\"msg_id\":\"p1\",\"msg_content\":\"你好\",\"msg_timespan\":1}");
        Journeys.within(s, 100, () -> DaoFactory.getMessageDao("200002").getMessageCount() != 0);
        assertEquals(1, DaoFactory.getMessageDao("200002").getMessageCount());

        assertTrue(s.click("tvAbout"));
        assertTrue(s.click("tvSetting"));
        assertTrue(s.click("llSoundSetUp"));
        assertNotNull(s.runUntil(RingtoneActivity.class, 2000));
        ((TabLayout) s.top().findViewById(R.id.tbMenu)).getTabAt(1).select();
        Journeys.waitFor(s, () -> s.clickText("晴天", false));
        View page = withText(s.window(), "晴天");
        while (page.findViewById(R.id.tvConfirm) == null) page = (View) page.getParent();
        page.findViewById(R.id.tvConfirm).performClick();
        Journeys.expectToast(s, "铃声设置成功", 2000);
        assertEquals(song.getPath(), SpUtil.readString("custom_ringtone", ""));
        assertEquals("晴天", SpUtil.readString("custom_ringtone_name", ""));
        s.run(300);
        assertTrue(Screens.texts(s.top().findViewById(R.id.llSoundSetUp)).contains("晴天"));

        // the debug database viewer, opened from its intent (no screen starts it): tables, a table's rows
        Activity db = s.start(new Intent(s.app, DatabaseDetailActivity.class));
        ListView tables = db.findViewById(R.id.lv_table_name);
        Journeys.waitFor(s, () -> Screens.texts(tables).contains("tb_chat_list"));
        int chats = Screens.texts(tables).indexOf("tb_chat_list");
        tables.performItemClick(tables.getChildAt(chats), chats, chats);
        Activity table = s.runUntil(TableDetailActivity.class, 2000);
        assertNotNull(table);
        Journeys.waitFor(s, () -> Screens.texts(table.findViewById(R.id.lv_table_data)).toString().contains("\"msg_content\":\"你好\""));
        table.finish();
        db.finish();
        s.run(300);

        // 删除所有消息, confirmed: the colleague's message and its conversation are gone
        assertTrue(s.click("tvDeleteAllMsg"));
        assertTrue(s.click("tvConfirm"));
        Journeys.expectToast(s, "删除成功", 5000);
        assertEquals(0, DaoFactory.getMessageDao("200002").getMessageCount());
        assertEquals(0, DaoFactory.getChatListDao().getAllChatList().size());
    }
}
