package cn.velnelix.ouyu.activity.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.add.ContactorAddActivity;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** The contacts tab: the company directory from the contacts service (10004), friends. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ContactsTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /** Runs until the view's texts contain all the given ones; returns its texts. */
    static List<String> expectTexts(Screens s, View v, long millis, String... texts) {
        for (long t = 0; ; t += 100) {
            List<String> now = Screens.texts(v);
            if (now.containsAll(java.util.Arrays.asList(texts))) return now;
            if (t >= millis) throw new AssertionError("no " + java.util.Arrays.toString(texts) + " in " + now);
            s.run(100);
        }
    }

    /**
     * The company directory the contacts service sends shows indexed by letter; a friend request
     * to a second account, accepted on its phone, brings the friend into the friends' page.
     */
    @Test
    public void directoryByLetterAndAFriendAccepted() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        StandIns.contacts.addMembers("星河科技", me, "我", "200001", "张三", "200002", "李四", "200003", "Alice", "200004", "王五");
        assertTrue(s.click("tvContactor"));
        View pager = main.findViewById(R.id.vpContactor);
        List<String> list = expectTexts(s, pager, 20000, "张三", "Alice");
        // by the pinyin's first letter, the user left out, the count below
        assertEquals("[A, Alice, L, 李四, W, 王五, Z, 张三, #, 共4位联系人]",
                list.subList(0, list.indexOf("共4位联系人") + 1).toString());

        StandIns.im.addAccount("300001", "pw300001");
        ImClient friend = ImClient.register(StandIns.im, "300001", "pw300001");
        Journeys.clickWhenShown(s, "llConfirm", 5000);
        s.run(300);
        assertTrue(s.clickText("添加好友", false));
        Journeys.expect(s, ContactorAddActivity.class, 5000);
        Journeys.type(s, "etNumber", "300001");
        Journeys.type(s, "etMemo", "我是同事");
        Journeys.clickWhenShown(s, "tvSave", 3000);
        ImClient.Message req = null;
        for (int t = 0; t < 100 && req == null; t++) {
            req = friend.receive(5);
            s.run(100);
        }
        JsonObject asked = JsonParser.parseString(req.body).getAsJsonObject();
        assertEquals(me, req.from);
        assertEquals(24, asked.get("msg_type").getAsInt());
        assertEquals("{\"remark\":\"我是同事\"}", asked.get("msg_content").getAsString());
        JsonObject accept = new JsonObject();
        accept.addProperty("method", "handle_add_contact_request");
        accept.addProperty("request_number", me);
        accept.addProperty("remote_number", "300001");
        accept.addProperty("status", 1);
        accept.addProperty("msg_type", 25);
        accept.addProperty("client_type", "android");
        assertEquals(200, friend.send("10004", accept.toString()));
        s.run(3000);
        assertTrue(s.click("tvFriendContactor"));
        expectTexts(s, pager, 20000, "300001", "共1位联系人");
        assertTrue(StandIns.contacts.areFriends(me, "300001"));
    }
}
