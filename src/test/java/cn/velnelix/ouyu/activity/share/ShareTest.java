package cn.velnelix.ouyu.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.chat.ChatActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Content another app shares in (the manifest's ACTION_SEND filter) goes to a chat the user picks. */
@RunWith(FreshApp.class)
public class ShareTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /** A text shared in lists the conversations; the one picked and confirmed opens and sends it. */
    @Test
    public void sharedTextLandsInTheChosenChat() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient li = Phones.colleague(s, "200002", "李四");
        String me = UserInfoManager.getNumber();
        li.send(me, "{\"msg_type\":0,\"msg_id\":\"p1\",\"msg_content\":\"你好\",\"msg_timespan\":1}");
        Journeys.waitFor(s, () -> !DaoFactory.getChatListDao().getAllChatList().isEmpty());

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "周末去爬山吧").setPackage(s.app.getPackageName());
        s.start(share);
        assertTrue(s.top() instanceof ShareActivity);
        Journeys.within(s, 100, () -> s.clickText("李四", false));
        assertTrue(s.click("tvConfirm"));
        Activity chat = s.runUntil(ChatActivity.class, 3000);
        assertNotNull(chat);
        JSONObject got = null;
        for (int t = 0; t < 100 && got == null; t++) {
            ImClient.Message m = li.receive(50);
            if (m != null && m.from.equals(me) && m.body.contains("\"msg_type\":0")) got = new JSONObject(m.body);
            s.run(100);
        }
        assertNotNull("the shared text did not reach the chat", got);
        assertEquals("周末去爬山吧", got.getString("msg_content"));
    }
}
