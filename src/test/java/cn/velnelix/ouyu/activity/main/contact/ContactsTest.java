package cn.velnelix.ouyu.activity.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import cn.velnelix.ouyu.activity.friend.FriendVerifyActivity;
import cn.velnelix.ouyu.activity.contactor.choose.createGroup.ChooseContactorWhenCreateGroupActivity;
import cn.velnelix.ouyu.activity.contactor.choose.forwardIdentity.ChooseContactorWhenForwardIdentityActivity;
import cn.velnelix.ouyu.activity.contactor.choose.removeGroupMember.ChooseContactorWhenRemoveGroupMemberActivity;
import cn.velnelix.ouyu.activity.qrcode.QrCodeActivity;
import cn.velnelix.ouyu.entity.QrCodeContactor;
import cn.velnelix.ouyu.entity.QrCodeGroup;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.Utils;
import standin.im.ContactsService;
import standin.im.GroupService;
import standin.im.ImClient;

/** The contacts tab: the company directory from the contacts service (10004), friends. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ContactsTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /** On the contacts tab: its menu's scan, the camera shown the QR code of the text. */
    static void scan(Screens s, String text) {
        Journeys.clickWhenShown(s, "llConfirm", 5000);
        s.run(300);
        assertTrue(s.clickText("扫一扫", false));
        Journeys.expect(s, cn.velnelix.ouyu.activity.zxing.CaptureActivity.class, 5000);
        OuYuJourneys.showToCamera(s, text);
    }

    /** Runs until the view's (null: the top window's) texts contain all the given ones; returns its texts. */
    static List<String> expectTexts(Screens s, View v, long millis, String... texts) {
        Journeys.within(s, (int) (millis / 100), () -> Screens.texts(v != null ? v : s.window()).containsAll(java.util.Arrays.asList(texts)));
        List<String> now = Screens.texts(v != null ? v : s.window());
        if (!now.containsAll(java.util.Arrays.asList(texts))) throw new AssertionError("no " + java.util.Arrays.toString(texts) + " in " + now);
        return now;
    }

    /**
     * The company directory the contacts service sends shows indexed by letter; a friend request
     * to a second account, accepted on its phone, brings the friend into the friends' page, as does
     * a third account's request accepted here; a friend deleted (his details, edit, delete) leaves
     * the page and the friendship.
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
            req = friend.receive(50);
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
        assertEquals(200, friend.send(ContactsService.NUMBER, accept.toString()));
        s.run(3000);
        assertTrue(s.click("tvFriendContactor"));
        expectTexts(s, pager, 20000, "300001", "共1位联系人");
        assertTrue(StandIns.contacts.areFriends(me, "300001"));

        // a request from a third account, accepted on the friends' page's "新的朋友"
        StandIns.im.addAccount("300002", "pw300002");
        ImClient asker = ImClient.register(StandIns.im, "300002", "pw300002");
        JsonObject add = new JsonObject();
        add.addProperty("msg_type", 24);
        add.addProperty("msg_id", "req-300002");
        add.addProperty("msg_timespan", String.valueOf(System.currentTimeMillis()));
        add.addProperty("user_name", me);
        add.addProperty("msg_content", "{\"remark\":\"我是李雷\"}");
        add.addProperty("client_type", "Android");
        assertEquals(200, asker.send(me, add.toString()));
        s.run(2000);
        assertTrue(s.clickText("新的朋友", false));
        Journeys.expect(s, FriendVerifyActivity.class, 3000);
        expectTexts(s, null, 5000, "300002", "我是李雷", "接受");
        Journeys.clickWhenShown(s, "tvAccept", 3000);
        Journeys.clickWhenShown(s, "tvConfirm", 3000); // the name and company to keep
        Journeys.within(s, 100, () -> StandIns.contacts.areFriends(me, "300002"));
        assertTrue(StandIns.contacts.areFriends(me, "300002"));
        s.top().finish();
        expectTexts(s, pager, 10000, "300002", "共2位联系人");

        // the first friend deleted: his details, edit, the delete icon, confirmed
        assertTrue(s.clickText("300001", false));
        Journeys.expect(s, cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity.class, 3000);
        Journeys.clickWhenShown(s, "llConfirm", 3000);
        Journeys.expect(s, ContactorAddActivity.class, 3000);
        Journeys.clickWhenShown(s, "llConfirm", 3000);
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.within(s, 100, () -> !StandIns.contacts.areFriends(me, "300001"));
        assertFalse(StandIns.contacts.areFriends(me, "300001"));
        Journeys.expectToast(s, "删除成功", 5000);
        OuYuJourneys.backTo(s, main);
        list = expectTexts(s, pager, 10000, "300002", "共1位联系人");
        assertFalse(list.toString(), list.contains("300001"));
    }

    /**
     * A colleague's details open from the directory and start a chat; a group of three made from
     * the directory, renamed, a member removed, its owner changed.
     */
    @Test
    public void groupOfThree() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        StandIns.im.addAccount("200001", "pw200001");
        StandIns.im.addAccount("200002", "pw200002");
        StandIns.contacts.addMembers("星河科技", me, "我", "200001", "张三", "200002", "李四");
        assertTrue(s.click("tvContactor"));
        View pager = main.findViewById(R.id.vpContactor);
        expectTexts(s, pager, 20000, "张三");
        // a colleague's details, and a chat with him from there
        assertTrue(s.clickText("张三", false));
        Journeys.expect(s, cn.velnelix.ouyu.activity.contactor.detail.ContactorDetailActivity.class, 3000);
        expectTexts(s, null, 5000, "张三", "200001");
        Journeys.clickWhenShown(s, "ivMsg", 3000);
        Journeys.expect(s, cn.velnelix.ouyu.activity.chat.ChatActivity.class, 3000);
        expectTexts(s, null, 3000, "张三");
        OuYuJourneys.backTo(s, main);
        assertTrue(s.click("tvGroup"));
        Journeys.clickWhenShown(s, "llCreateGroup", 5000);
        Journeys.expect(s, ChooseContactorWhenCreateGroupActivity.class, 5000);
        Journeys.waitFor(s, () -> s.clickText("张三", false));
        Thread.sleep(550); // the list takes one tap in half a second (of the phone's clock)
        assertTrue(s.clickText("李四", false));
        Journeys.clickWhenShown(s, "tvChooseConfirm", 3000);
        Journeys.within(s, 100, () -> !StandIns.groups.groupsOf(me).isEmpty());
        String id = StandIns.groups.groupsOf(me).get(0);
        assertEquals(java.util.Arrays.asList(me, "200001", "200002"), StandIns.groups.members(id));
        // the group's chat opens with the invitation
        expectTexts(s, null, 5000, "你邀请张三、李四加入了群聊");
        Journeys.clickWhenShown(s, "llConfirm", 5000);
        Journeys.expect(s, cn.velnelix.ouyu.activity.chatinfo.group.ChatInfoGroupActivity.class, 5000);
        expectTexts(s, null, 5000, "群聊设置(3)", "我", "张三", "李四", "未命名");
        // renamed
        Journeys.clickWhenShown(s, "llGroupName", 3000);
        Journeys.type(s, "etContent", "项目组");
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.within(s, 100, () -> "项目组".equals(StandIns.groups.title(id)));
        assertEquals("项目组", StandIns.groups.title(id));
        expectTexts(s, null, 5000, "项目组");
        // a member removed: the header's last tile (remove), then the member in its picker
        androidx.recyclerview.widget.RecyclerView heads = s.top().findViewById(R.id.rvList);
        heads.findViewHolderForAdapterPosition(heads.getAdapter().getItemCount() - 1).itemView.performClick();
        Journeys.expect(s, ChooseContactorWhenRemoveGroupMemberActivity.class, 3000);
        Journeys.waitFor(s, () -> s.clickText("李四", false));
        Journeys.clickWhenShown(s, "tvChooseConfirm", 3000);
        Journeys.within(s, 100, () -> StandIns.groups.members(id).size() != 3);
        assertEquals(java.util.Arrays.asList(me, "200001"), StandIns.groups.members(id));
        // the title counts two before the member tiles come from their own load
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("群聊设置(2)") && !Screens.texts(s.window()).contains("李四"));
        List<String> info = expectTexts(s, null, 5000, "群聊设置(2)");
        assertTrue(info.toString(), !info.contains("李四"));
        // ownership to 张三, confirmed in a dialog
        Journeys.clickWhenShown(s, "llGroupOwner", 3000);
        Journeys.clickWhenShown(s, "tvTransfer", 3000);
        Journeys.expect(s, ChooseContactorWhenForwardIdentityActivity.class, 3000);
        Journeys.waitFor(s, () -> s.clickText("张三", false));
        expectTexts(s, null, 3000, "你将放弃群主身份，确定选择张三(200001)为新群主？");
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.within(s, 100, () -> !me.equals(StandIns.groups.owner(id)));
        assertEquals("200001", StandIns.groups.owner(id));
    }

    /**
     * A colleague's group code, scanned from the contacts tab's menu, joins the user to the group
     * and opens its chat (a code that is none of the app's is refused; while invitations are
     * locked only the owner's code lets in); a PC's sign-in code is authorised, the PC then shows
     * on the tab and is logged out from its page (PcStateActivity); the search then finds the group
     * and the colleague.
     */
    @Test
    public void scannedGroupCodeJoinsAndSearchFindsIt() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        StandIns.im.addAccount("200001", "pw200001");
        StandIns.im.addAccount("200002", "pw200002");
        ImClient owner = ImClient.register(StandIns.im, "200001", "pw200001");
        StandIns.contacts.addMembers("星河科技", me, "我", "200001", "张三", "200002", "李四");
        String id = team(owner, "200002");
        JsonObject lock = new JsonObject();
        lock.addProperty("method", "request_group_invite_limit");
        lock.addProperty("chat_group_id", id);
        lock.addProperty("invite_permissions_state", "locked");
        owner.send(GroupService.NUMBER, lock.toString());
        JsonObject ask = new JsonObject();
        ask.addProperty("method", "request_group_qr_code_info");
        ask.addProperty("chat_group_id", id);
        owner.send(GroupService.NUMBER, ask.toString());
        String code = null;
        for (ImClient.Message m; code == null && (m = owner.receive(2000)) != null; ) {
            JsonObject o = JsonParser.parseString(m.body).getAsJsonObject();
            JsonObject msg = o.has("message") ? o.getAsJsonObject("message") : o;
            if (msg.has("qr_code")) code = msg.get("qr_code").getAsString();
        }
        // the code as the owner's phone shows it (QrCodeActivity: QrCodeGroup)
        JsonObject qr = new JsonObject();
        qr.addProperty("type", "1");
        qr.addProperty("qr_code", code);
        qr.addProperty("group_id", id);
        qr.addProperty("inviter", "200002");

        assertTrue(s.click("tvContactor"));
        scan(s, "not a code of ours");
        Journeys.expectToast(s, "无效的二维码", 3000);
        // invitations locked: a member's code lets no one in, the owner's does
        scan(s, qr.toString());
        expectTexts(s, null, 5000, "群消息提示", "群主已开启群聊邀请确认，请联系群主邀请入群");
        assertEquals(java.util.Arrays.asList("200001", "200002"), StandIns.groups.members(id));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed(); // the notice has no button of its own
        s.run(300);
        qr.addProperty("inviter", "200001");
        scan(s, qr.toString());
        Journeys.expect(s, cn.velnelix.ouyu.activity.chat.ChatActivity.class, 10000);
        assertEquals(java.util.Arrays.asList("200001", "200002", me), StandIns.groups.members(id));
        expectTexts(s, null, 5000, "你通过扫描张三分享的二维码加入群聊");
        while (s.top() instanceof cn.velnelix.ouyu.activity.chat.ChatActivity) {
            s.top().finish();
            s.run(300);
        }
        // a PC's sign-in code, scanned the same way, let in
        String pcCode = StandIns.pc.newCode();
        scan(s, pcCode);
        Journeys.expect(s, cn.velnelix.ouyu.activity.pc.PcLoginAuthActivity.class, 5000);
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.expectToast(s, "已确认电脑登录", 5000);
        assertEquals(me, StandIns.pc.signedIn(pcCode));
        // the PC signed in shows on the tab; its page logs it out
        Journeys.clickWhenShown(s, "ilPcState", 5000);
        Activity pcState = Journeys.expect(s, cn.velnelix.ouyu.activity.pc.state.PcStateActivity.class, 3000);
        Journeys.clickWhenShown(s, "tvLogout", 3000);
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.within(s, 100, () -> pcState.isFinishing());
        assertTrue(pcState.isFinishing());
        assertNull(StandIns.pc.signedIn(pcCode));
        assertEquals(View.GONE, main.findViewById(R.id.ilPcState).getVisibility());

        Journeys.clickWhenShown(s, "llSearch", 3000);
        Journeys.expect(s, cn.velnelix.ouyu.activity.search.SearchActivity.class, 3000);
        Journeys.type(s, "etContent", "周末");
        expectTexts(s, null, 3000, "群聊", "周末球队");
        Journeys.type(s, "etContent", "张三");
        expectTexts(s, null, 3000, "通讯录", "张三");
    }

    /**
     * My code (我的二维码) decodes to my card as the app writes it, and after the name is edited to
     * the new card; a group handed to the user by its maker shows its code, its owner's page locks
     * its name (the maker, now a member, can't rename it) and disbands it.
     */
    @Test
    public void ownCodeAndAGroupLockedAndDisbanded() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        Activity main = OuYuJourneys.ouyuMain(s);
        String me = UserInfoManager.getNumber();
        assertTrue(s.click("tvAbout"));
        Journeys.clickWhenShown(s, "llUserinfo", 3000);
        Activity code = Journeys.expect(s, QrCodeActivity.class, 3000);
        assertEquals(Utils.toJson(new QrCodeContactor()), decoded(s, code, null));
        Journeys.clickWhenShown(s, "tvEditQrCode", 3000);
        Journeys.expect(s, cn.velnelix.ouyu.activity.qrcode.edit.EditQrcodeActivity.class, 3000);
        Journeys.type(s, "etNumber", "小明");
        Journeys.clickWhenShown(s, "tvSave", 3000);
        String card = decoded(s, code, "小明");
        assertEquals(Utils.toJson(new QrCodeContactor("", UserInfoManager.getAreaCode(), "小明", me)), card);
        code.finish();

        StandIns.im.addAccount("200001", "pw200001");
        ImClient zhang = ImClient.register(StandIns.im, "200001", "pw200001");
        StandIns.contacts.addMembers("星河科技", me, "我", "200001", "张三");
        String id = team(zhang, me);
        // the group's events each carry its owner: the app keeps its making and naming before the transfer
        Journeys.waitFor(s, () -> cn.velnelix.ouyu.database.DaoFactory.getMessageDao(id).getMessageCount() == 2);
        zhang.send(GroupService.NUMBER, "{\"method\":\"request_group_owner_transfer\",\"chat_group_id\":\"" + id + "\",\"new_owner\":\"" + me + "\"}");
        assertTrue(s.click("tvContactor"));
        assertTrue(s.click("tvGroup"));
        expectTexts(s, main.findViewById(R.id.vpContactor), 20000, "周末球队(2)");
        assertTrue(s.clickText("周末球队(2)", false));
        Journeys.expect(s, cn.velnelix.ouyu.activity.chat.ChatActivity.class, 3000);
        Journeys.clickWhenShown(s, "llConfirm", 5000);
        Journeys.expect(s, cn.velnelix.ouyu.activity.chatinfo.group.ChatInfoGroupActivity.class, 5000);
        expectTexts(s, null, 5000, "群聊设置(2)", "周末球队");
        // the group's code
        Journeys.clickWhenShown(s, "llGroupQrcode", 3000);
        code = Journeys.expect(s, QrCodeActivity.class, 3000);
        assertEquals(Utils.toJson(new QrCodeGroup(StandIns.groups.qrCode(id), id)), decoded(s, code, id));
        code.finish();
        s.run(300);
        // the owner's page: the name locked, which the maker can't change now; then disbanded
        Journeys.clickWhenShown(s, "llGroupOwner", 3000);
        Activity owner = Journeys.expect(s, cn.velnelix.ouyu.activity.chatinfo.privilege.GroupOwnerPrivilegeActivity.class, 3000);
        Journeys.clickWhenShown(s, "svLockGroupName", 3000);
        String told = "";
        for (int t = 0; t < 100 && !told.contains("group_title_limit"); t++) {
            ImClient.Message m = zhang.receive(50);
            if (m != null) told += m.body;
            else s.run(100);
        }
        zhang.send(GroupService.NUMBER, "{\"method\":\"request_modify_group_chat_title\",\"chat_group_id\":\"" + id + "\",\"title\":\"张三的群\"}");
        assertEquals("周末球队", StandIns.groups.title(id));
        Journeys.clickWhenShown(s, "tv_delete_group_chart", 3000);
        Journeys.clickWhenShown(s, "tvConfirm", 3000);
        Journeys.within(s, 100, () -> owner.isFinishing());
        assertTrue(StandIns.groups.groupsOf(me).isEmpty());
        assertTrue(owner.isFinishing());
    }

    /** The group 周末球队 that the maker's phone (200001) creates with the member. Returns its id. */
    static String team(ImClient maker, String member) throws Exception {
        JsonObject create = new JsonObject();
        create.addProperty("method", "request_owner_create_group_chat");
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        members.add(member);
        create.add("members", members);
        assertEquals(200, maker.send(GroupService.NUMBER, create.toString()));
        String id = StandIns.groups.groupsOf("200001").get(0);
        JsonObject title = new JsonObject();
        title.addProperty("method", "request_modify_group_chat_title");
        title.addProperty("chat_group_id", id);
        title.addProperty("title", "周末球队");
        maker.send(GroupService.NUMBER, title.toString());
        return id;
    }

    /** Runs until the screen's QR code shows (and holds the text, when given); returns what it decodes to. */
    static String decoded(Screens s, Activity screen, String holds) throws Exception {
        android.widget.ImageView view = screen.findViewById(R.id.ivQrCode);
        for (int t = 0; ; t += 100) {
            if (view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
                int[] px = new int[b.getWidth() * b.getHeight()];
                b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
                for (int i = 0; i < px.length; i++) if (px[i] >>> 24 == 0) px[i] = 0xffffffff; // clear: the white page shows
                String text = read(px, b.getWidth(), b.getHeight());
                if (holds == null || text.contains(holds)) return text;
            }
            if (t >= 10000) throw new AssertionError("no code" + (holds == null ? "" : " with " + holds) + " on " + screen);
            s.run(100);
        }
    }

    /**
     * The text of the QR code in the picture. About one such perfect picture in twenty reads only
     * turned a quarter, as a phone held sideways sees it; one that reads neither way is read as a
     * printed code (zxing's pure-barcode mode).
     */
    private static String read(int[] px, int width, int height) {
        com.tc.qrscanlib.zbar.Qr.ScanResult read = com.tc.qrscanlib.zbar.Qr.decode(android.graphics.Bitmap.createBitmap(px, width, height,
                android.graphics.Bitmap.Config.ARGB_8888));
        if (read == null) {
            int[] turned = new int[px.length];
            for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) turned[x * height + height - 1 - y] = px[y * width + x];
            read = com.tc.qrscanlib.zbar.Qr.decode(android.graphics.Bitmap.createBitmap(turned, height, width,
                    android.graphics.Bitmap.Config.ARGB_8888));
        }
        if (read == null) { // a few perfect pictures the scanner's finder misses either way: read as a printed code
            try {
                return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                        new com.google.zxing.RGBLuminanceSource(width, height, px))), java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
            } catch (com.google.zxing.ReaderException e) {
                throw new AssertionError("the code does not read", e);
            }
        }
        return read.content;
    }
}
