package cn.velnelix.ouyu.activity.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.call.Phones;
import cn.velnelix.ouyu.activity.chatinfo.ChatInfoActivity;
import cn.velnelix.ouyu.activity.image.SelectImageAcitivity;
import cn.velnelix.ouyu.business.ofile.decoder.Suit6607Decoder;
import cn.velnelix.ouyu.business.ofile.encoder.DefaultEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607ContentLengthEncoder;
import cn.velnelix.ouyu.business.ofile.encoder.Suit6607EncodeLengthFliper;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.OuYuResourceUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.view.msg.emotion.EmotionRecyclerView;
import standin.im.GroupService;
import standin.im.ImClient;

/**
 * The Messages tab and the chat page with a colleague's phone at the other end (ImClient), on a
 * phone-sized screen where the chat's rows all show.
 */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /** A chat message as a phone sends it: msg_type 0, its own id, the text, the time. */
    private static String text(String id, String text) {
        return "{\"msg_type\":0,\"msg_id\":\"" + id + "\",\"msg_content\":\"" + text + "\",\"msg_timespan\":" + System.currentTimeMillis() + "}";
    }

    /** The next chat message (msg_type 0..10) the phone gets from the app, skipping the IM's own commands. */
    private static JSONObject nextChat(Screens s, ImClient phone) throws Exception {
        for (int t = 0; t < 100; t++) {
            ImClient.Message m = phone.receive(50);
            if (m != null && m.from.equals(UserInfoManager.getNumber())) {
                JSONObject json = new JSONObject(m.body);
                if (json.optInt("msg_type", -1) <= 10) {
                    return json;
                }
            }
            s.run(100);
        }
        throw new AssertionError(phone.number + " got no chat message from the app, on " + s.top());
    }

    /**
     * The file as 200002's phone uploads it for the message of that id: wrapped and encoded as the
     * app does, kept on the storage stand-in as resource "r-" + id. Returns the upload's length.
     */
    static long uploaded(Screens s, File file, String id) throws Exception {
        Message out = new Message();
        out.msg_id = id;
        out.msg_content = file.getPath();
        out.msg_resourceuuid = "r-" + id;
        File wrapped = new File(s.app.getCacheDir(), "r-" + id + ".container");
        new DefaultEncoder().withDeleteSrc(false).setFromTo(file.getPath(), wrapped.getPath()).convert(out);
        File upload = new File(s.app.getCacheDir(), "r-" + id);
        new Suit6607EncodeLengthFliper(wrapped.getPath(), upload.getPath(), out.msg_id).convert();
        StandIns.files.put("200002", "r-" + id, Files.readAllBytes(upload.toPath()));
        return upload.length();
    }

    private static void awaitText(Screens s, View root, String text) {
        Journeys.within(s, 100, () -> Screens.texts(root).contains(text));
        assertTrue(text + " not in " + Screens.texts(root), Screens.texts(root).contains(text));
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    private static java.util.List<View> rowsWith(View list, String text) {
        java.util.List<View> l = new java.util.ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View r = ((ViewGroup) list).getChildAt(i);
            if (Screens.texts(r).contains(text)) l.add(r);
        }
        return l;
    }

    private static int badge(View row) {
        return ReflectionHelpers.getField(row.findViewById(R.id.ivIcon), "mCornerNumber");
    }

    /**
     * A colleague's two texts come into the Messages tab as one conversation with 2 unread; the
     * phone's notification, tapped, opens the chat with them and the badge is gone; a text with an
     * emoji typed and sent reaches the colleague's phone, whose answer comes back into the open
     * chat (not counted unread); a text the colleague recalls and one the app recalls leave the
     * chat, the app's recall reaching the colleague's phone; a burn-after-reading text shows only
     * when tapped and is gone after its time, the sender told; a gallery picture is uploaded to the
     * storage and the colleague's phone opens its download to the same bytes, and the colleague's
     * picture arrives decrypted to its bytes. The chat's info page pins and mutes it and clears its
     * history.
     */
    @Test
    public void chatWithAColleague() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        ImClient li = Phones.colleague(s, "200002", "李四");
        assertTrue(s.click("tvMsg"));
        String me = UserInfoManager.getNumber();
        li.send(me, text("p1", "你好"));
        // each text counts on the conversation's unread as its own task: the second after the first is kept
        Journeys.waitFor(s, () -> DaoFactory.getMessageDao("200002").isExist("p1") != null);
        li.send(me, text("p2", "在吗"));
        View list = main.findViewById(R.id.rvList);
        awaitText(s, list, "在吗");
        assertEquals(2, badge(((androidx.recyclerview.widget.RecyclerView) list).getChildAt(0)));

        // the phone's notification of the new messages, tapped, opens the chat
        NotificationManager nm = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Journeys.waitFor(s, () -> !shadowOf(nm).getAllNotifications().isEmpty());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        s.start(shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
        Activity chat = s.runUntil(ChatActivity.class, 3000);
        assertNotNull(chat);
        View rows = chat.findViewById(R.id.rvList);
        Journeys.waitFor(s, () -> Screens.texts(rows).containsAll(java.util.Arrays.asList("你好", "在吗")));
        assertTrue(s.type("etContent", "早上好"));
        assertTrue(s.click("ivEmotion"));
        // the emoji panel, laid out again, keeps the pages it holds and adds none
        ViewGroup panel = chat.findViewById(R.id.evView);
        int pages = panel.getChildCount();
        panel.requestLayout();
        s.run(200);
        assertEquals(pages, panel.getChildCount());
        View emotions = find(s.window(), EmotionRecyclerView.class);
        ((ViewGroup) emotions).getChildAt(0).performClick();
        String typed = String.valueOf(((TextView) chat.findViewById(R.id.etContent)).getText());
        assertTrue(typed, typed.matches("早上好\\[\\w+]"));
        assertTrue(s.click("tvSend"));
        JSONObject sent = nextChat(s, li);
        assertEquals(0, sent.getInt("msg_type"));
        assertEquals(typed, sent.getString("msg_content"));

        li.send(me, text("p3", "收到"));
        awaitText(s, rows, "收到");
        // the colleague recalls 在吗: it leaves the chat for a notice
        li.send(me, "{\"msg_type\":11,\"msg_id\":\"p2\",\"msg_content\":\"cancel\"}");
        Journeys.within(s, 300, () -> !Screens.texts(rows).contains("在吗") && Screens.texts(rows).contains("李四撤回了一条消息"));
        assertFalse(Screens.texts(rows).contains("在吗"));
        assertTrue(Screens.texts(rows).contains("李四撤回了一条消息"));

        // the app recalls its own text from its long-press menu: the colleague's phone is told
        assertTrue(s.clickText(typed, true));
        menu(s, "撤回");
        JSONObject cmd = null;
        for (int t = 0; t < 100 && cmd == null; t++) {
            ImClient.Message m = li.receive(50);
            if (m != null && m.body.contains("\"cancel\"")) cmd = new JSONObject(m.body);
            s.run(100);
        }
        assertNotNull("no recall reached the colleague", cmd);
        assertEquals(sent.getString("msg_id"), cmd.getString("msg_id"));
        Journeys.within(s, 100, () -> !Screens.texts(rows).contains(typed) && Screens.texts(rows).contains("你撤回了一条消息"));
        assertFalse(Screens.texts(rows).contains(typed));
        assertTrue(Screens.texts(rows).contains("你撤回了一条消息"));

        // a burn-after-reading text: hidden until tapped, gone after its 3 s, the sender told it was read
        li.send(me, "{\"msg_type\":0,\"msg_id\":\"b1\",\"msg_content\":\"秘密\",\"msg_timespan\":" + System.currentTimeMillis()
                + ",\"msg_properties\":{\"msg_properties_burn\":true,\"msg_properties_burn_time\":3}}");
        awaitText(s, rows, "点击查看");
        assertFalse(Screens.texts(rows).contains("秘密"));
        assertTrue(s.clickText("点击查看", false));
        s.run(3500);
        assertFalse(Screens.texts(rows).contains("点击查看"));
        JSONObject burnt = null;
        for (int t = 0; t < 50 && burnt == null; t++) {
            ImClient.Message m = li.receive(50);
            if (m != null && m.body.contains("\"burn\"")) burnt = new JSONObject(m.body);
            s.run(100);
        }
        assertNotNull("the sender was not told", burnt);
        assertEquals("b1", burnt.getString("msg_id"));

        // a picture from the phone's gallery
        File photo = PhonePictures.take(s.app, "beach.jpg", Color.BLUE);
        assertTrue(s.click("ivMore"));
        assertTrue(s.click("tvPic"));
        Activity picker = s.runUntil(SelectImageAcitivity.class, 2000);
        assertNotNull(picker);
        View grid = find(picker.getWindow().getDecorView(), RecyclerView.class);
        ((ViewGroup) grid).getChildAt(0).performClick();
        assertTrue(s.clickText("发送(1/9)", false));
        assertNotNull(s.runUntil(ChatActivity.class, 2000));
        JSONObject image = nextChat(s, li);
        assertEquals(1, image.getInt("msg_type"));
        String stored = image.getString("msg_newresourceuuid2");
        assertNotNull("the picture is on the storage", StandIns.files.get(stored));
        assertEquals(me, StandIns.files.owner(stored));
        // the colleague's phone opens what it downloads to the picture's bytes
        File download = new File(s.app.getCacheDir(), stored);
        Files.write(download.toPath(), StandIns.files.get(stored));
        Message received = new Message();
        received.msg_id = image.getString("msg_id");
        received.msg_content = "beach.jpg";
        received.msg_resourceuuid = stored;
        File kept = new File(s.app.getCacheDir(), stored + ".jpg.enc");
        new Suit6607ContentLengthEncoder().setFromTo(download.getPath(), kept.getPath()).convert(received);
        String opened = new Suit6607Decoder(true).setFromTo(kept.getPath(), null).convert(received);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(opened).toPath()));
        // a picture from the colleague: its phone wraps and uploads it as the app does, the app
        // downloads it on arrival
        long upload = uploaded(s, photo, "i1");
        li.send(me, "{\"msg_type\":1,\"msg_id\":\"i1\",\"msg_content\":\"sea.jpg\",\"msg_resourceuuid\":\"r-i1\",\"msg_newresourceuuid2\":\"r-i1\",\"msg_fileSize\":"
                + upload + ",\"msg_timespan\":" + System.currentTimeMillis() + "}");
        Journeys.within(s, 100, () -> {
            Message m = DaoFactory.getMessageDao("200002").isExist("i1");
            return m != null && new File(OuYuResourceUtil.getAvaliableFilePath(m)).exists();
        });
        Message got = DaoFactory.getMessageDao("200002").isExist("i1");
        assertNotNull(got);
        assertArrayEquals(Files.readAllBytes(photo.toPath()),
                Files.readAllBytes(new File(OuYuResourceUtil.getAvaliableFilePath(got)).toPath()));

        // the chat's info page: pinned, muted, history cleared after its confirmation
        assertTrue(s.click("llConfirm"));
        assertNotNull(s.runUntil(ChatInfoActivity.class, 2000));
        assertTrue(s.click("svZindex"));
        assertTrue(s.click("svSilence"));
        assertTrue(s.click("tvClear"));
        assertTrue(s.click("tvConfirm"));
        Journeys.waitFor(s, () -> DaoFactory.getMessageDao("200002").getMessageCount() == 0);
        assertTrue(SpUtil.readSilence("200002"));
        s.top().onBackPressed();
        Journeys.waitFor(s, () -> "[]".equals(Screens.texts(rows).toString()));
        chat.onBackPressed();
        Journeys.waitFor(s, () -> DaoFactory.getChatListDao().getAllChatList().get(0).z_index == 99
                && badge(((androidx.recyclerview.widget.RecyclerView) list).getChildAt(0)) == 0);
    }

    /**
     * A picture sent in a chat while the phone has no network: its upload gives up and its row
     * offers to send it again, the list told of each row that comes or goes as the chat holds it.
     */
    @Test
    public void pictureSentOfflineKeepsItsRow() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        ImClient li = Phones.colleague(s, "200002", "李四");
        assertTrue(s.click("tvMsg"));
        li.send(UserInfoManager.getNumber(), text("p1", "你好"));
        RecyclerView list = main.findViewById(R.id.rvList);
        awaitText(s, list, "你好");
        list.getChildAt(0).performClick();
        Activity chat = s.runUntil(ChatActivity.class, 3000);
        assertNotNull(chat);
        RecyclerView rows = chat.findViewById(R.id.rvList);
        awaitText(s, rows, "你好");
        // the row count the list is told, checked against the chat's rows at each change
        RecyclerView.Adapter<?> adapter = rows.getAdapter();
        int[] told = {adapter.getItemCount()};
        List<String> wrong = new java.util.ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
                if (told[0] != adapter.getItemCount()) wrong.add("told " + told[0] + ", holds " + adapter.getItemCount());
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
                if (told[0] != adapter.getItemCount()) wrong.add("told " + told[0] + ", holds " + adapter.getItemCount());
            }
        });

        PhonePictures.take(s.app, "beach.jpg", Color.BLUE);
        shadowOf(s.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(s.click("ivMore"));
        assertTrue(s.click("tvPic"));
        Activity picker = s.runUntil(SelectImageAcitivity.class, 2000);
        assertNotNull(picker);
        ((ViewGroup) find(picker.getWindow().getDecorView(), RecyclerView.class)).getChildAt(0).performClick();
        assertTrue(s.clickText("发送(1/9)", false));
        assertNotNull(s.runUntil(ChatActivity.class, 2000));
        // the upload gives up after its 2 s without network: the picture's row offers to send again
        Journeys.waitFor(s, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View st = rows.getChildAt(i).findViewById(R.id.ivStatus);
                if (st != null && st.getVisibility() == View.VISIBLE
                        && rows.getChildAt(i).findViewById(R.id.progressBar).getVisibility() != View.VISIBLE) return true;
            }
            return false;
        });
        assertEquals(2, adapter.getItemCount());
        assertEquals("[]", wrong.toString());
    }

    /** The next group chat message the phone gets from the group service (10000), skipping the rest. */
    private static JSONObject nextGroupChat(Screens s, ImClient phone) throws Exception {
        for (int t = 0; t < 100; t++) {
            ImClient.Message m = phone.receive(50);
            if (m != null && m.from.equals(GroupService.NUMBER) && m.body.contains("\"group_chat_message\"")) {
                return new JSONObject(m.body).getJSONObject("message");
            }
            s.run(100);
        }
        throw new AssertionError(phone.number + " got no group message, on " + s.top());
    }

    /**
     * A colleague makes a group of three and renames it: the Messages tab shows it with the
     * invitation, then under its new name; the app's text in the group reaches both other members
     * through the group service (stored delivered), and a member's answer comes into the open group
     * chat; from its long-press menu it is forwarded to a contact's phone, copied to the clipboard
     * and deleted; the app's text forwarded into the group (confirmed with the group's name) and a
     * member's next text leave the group's row its name.
     */
    @Test
    public void groupMessageReachesAllMembers() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        ImClient li = Phones.colleague(s, "200002", "李四");
        ImClient wang = Phones.colleague(s, "200003", "王五");
        String me = UserInfoManager.getNumber();
        li.send(GroupService.NUMBER, "{\"method\":\"request_owner_create_group_chat\",\"members\":[\"" + me + "\",\"200003\"]}");
        assertTrue(s.click("tvMsg"));
        RecyclerView list = main.findViewById(R.id.rvList);
        awaitText(s, list, "李四邀请你和王五加入了群聊");
        View row = rowsWith(list, "李四邀请你和王五加入了群聊").get(0);
        assertTrue(Screens.texts(row).containsAll(List.of("李四,我,王五", "(3)")));
        String group = StandIns.groups.groupsOf(me).get(0);
        li.send(GroupService.NUMBER, "{\"method\":\"request_modify_group_chat_title\",\"chat_group_id\":\"" + group + "\",\"title\":\"周五读书会\"}");
        awaitText(s, list, "周五读书会");

        rowsWith(list, "周五读书会").get(0).performClick();
        Activity chat = s.runUntil(ChatActivity.class, 3000);
        assertTrue(s.type("etContent", "大家好"));
        assertTrue(s.click("tvSend"));
        for (ImClient phone : new ImClient[]{li, wang}) {
            JSONObject got = nextGroupChat(s, phone);
            assertEquals(me, got.getString("operator"));
            assertEquals(group, got.getString("chat_group_id"));
            assertEquals("大家好", got.getJSONObject("message").getString("msg_content"));
        }
        wang.send(GroupService.NUMBER, "{\"method\":\"request_group_chat_message\",\"chat_group_id\":\"" + group
                + "\",\"message\":" + text("g1", "欢迎") + "}");
        View rows = chat.findViewById(R.id.rvList);
        awaitText(s, rows, "欢迎");
        Journeys.within(s, 100, () -> DaoFactory.getMessageDao(group).searchByKey("大家好").get(0).status == 2);
        assertEquals("sent and delivered", 2, DaoFactory.getMessageDao(group).searchByKey("大家好").get(0).status);

        // 转发: the message, forwarded to a contact picked and confirmed, reaches that phone
        assertTrue(s.clickText("欢迎", true));
        menu(s, "转发");
        Journeys.within(s, 100, () -> s.clickText("李四", false));
        assertTrue(s.click("tvConfirm"));
        assertNotNull(s.runUntil(ChatActivity.class, 2000));
        JSONObject forwarded = nextChat(s, li);
        assertEquals("欢迎", forwarded.getString("msg_content"));
        Thread.sleep(200); // ToastUtil shows no toast within 100 ms of its last one (已转发)

        // the long-press menu: 复制 puts the text on the clipboard, 删除 (confirmed) takes it away
        assertTrue(s.clickText("欢迎", true));
        menu(s, "复制");
        Journeys.expectToast(s, "已复制到剪贴板", 1000);
        ClipboardManager clip = (ClipboardManager) s.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("欢迎", String.valueOf(clip.getPrimaryClip().getItemAt(0).getText()));
        assertTrue(s.clickText("欢迎", true));
        menu(s, "删除");
        assertTrue(s.click("tvConfirm"));
        Journeys.within(s, 100, () -> !Screens.texts(rows).contains("欢迎"));
        assertFalse(Screens.texts(rows).contains("欢迎"));
        assertNull(DaoFactory.getMessageDao(group).isExist("g1"));

        // 转发 into the group, picked from 我的群聊: the row in 消息 keeps the group's name, as after a member's text
        assertTrue(s.clickText("大家好", true));
        menu(s, "转发");
        Journeys.within(s, 100, () -> s.clickText("我的群聊", false));
        Journeys.within(s, 100, () -> s.clickText("周五读书会(3)", false));
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("确定转发给群聊'周五读书会'？"));
        assertTrue(s.click("tvConfirm"));
        assertEquals("大家好", nextGroupChat(s, wang).getJSONObject("message").getString("msg_content"));
        OuYuJourneys.backTo(s, main);
        awaitText(s, list, "周五读书会");
        li.send(GroupService.NUMBER, "{\"method\":\"request_group_chat_message\",\"chat_group_id\":\"" + group
                + "\",\"message\":" + text("g2", "收到，我带茶") + "}");
        awaitText(s, list, "收到，我带茶");
        assertTrue(Screens.texts(rowsWith(list, "收到，我带茶").get(0)).containsAll(List.of("周五读书会", "(3)")));
    }

    /** Picks the action of the long-press menu on top. */
    private static void menu(Screens s, String action) {
        ListView menu = (ListView) find(shadowOf(s.app).getLatestPopupWindow().getContentView(), ListView.class);
        int i = Screens.texts(menu).indexOf(action);
        assertTrue(Screens.texts(menu).toString(), i >= 0);
        menu.performItemClick(menu.getChildAt(i), i, i);
        s.run(200);
    }
}
