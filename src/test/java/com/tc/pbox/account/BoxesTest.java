package com.tc.pbox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.BindDeviceSuccessActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceDetailActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceInfoActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceInfoEditActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceListActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceManagerActivity;
import com.tc.pbox.moudel.account.view.activity.EditNameActivity;
import com.tc.pbox.moudel.account.view.activity.RegisterOneActivity;
import com.tc.pbox.moudel.account.view.activity.StorageListActivity;
import com.tc.pbox.moudel.account.view.activity.SystemInfoActivity;
import com.tc.pbox.moudel.account.view.activity.YongHuGiveOtherActivity;
import com.tc.pbox.moudel.account.view.activity.YongHuGuanLiActivity;
import com.tc.pbox.moudel.account.view.activity.box_hot_point.BoxHotPointActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDevicesManagerActivity;
import com.tc.pbox.moudel.live.view.activity.SurveillanceCameraManagementActivity;
import com.tc.pbox.moudel.location.view.activity.MembersManagementActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.utils.UserUtils;
import com.tc.qrscanlib.zbar.Qr;
import com.tc.qrscanlib.zbar.camera.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.box.BoxCmds;
import standin.box.BoxState;
import standin.box.CameraCmds;

/** My boxes, binding another box, the box's details, its accounts (Me: 我的盒子, 设备信息, 账号管理). */
@RunWith(FreshApp.class)
public class BoxesTest {
    static final String BOX2 = "standinbox0000000000000000000002";
    private Screens s;
    private MainActivity main;

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * 我的盒子: a second box is bound from its QR code (info, name, success) and listed beside the
     * first; the first is renamed in the list; the list switches to the second; after a restart
     * both names stay and the second is connected; Home's box picker switches back.
     */
    @Test
    public void secondBoxIsBoundRenamedAndSwitchedTo() throws Exception {
        start();
        BoxCmds.addBox(StandIns.box, BOX2, "客厅盒子");
        Activity list = myBoxes();
        assertEquals(1, rows(list).size());
        Journeys.showBoxQr(BOX2, 100);
        assertTrue(s.click("tv_scan_add_device"));
        Journeys.expect(s, DeviceInfoActivity.class, 10000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(Arrays.asList(BOX2, "0人", "0B/512.00GB")));
        assertTrue(s.click("btGo"));
        Journeys.expect(s, DeviceInfoEditActivity.class, 10000);
        Journeys.type(s, "edName", "客厅");
        assertTrue(s.click("btGo"));
        Journeys.expect(s, BindDeviceSuccessActivity.class, 20000);
        assertTrue(s.click("btMyDevice"));
        list = Journeys.expect(s, DeviceListActivity.class, 10000);
        Activity bound = list;
        Journeys.waitFor(s, () -> Arrays.asList("客厅", "我的云麓").equals(sorted(names(bound))));
        // the notice goes to the box on the gateway link, not waited for, beside the binding's replies
        BoxCmds cmds = BoxCmds.of(StandIns.box);
        Journeys.waitFor(s, () -> cmds.notices.containsKey(BOX2) && cmds.notices.get(BOX2).contains(202));

        View first = row(list, BoxState.BOX_ID);
        first.findViewById(R.id.iv_item_more).performClick();
        s.run(500);
        first.findViewById(R.id.tv_item_edit).performClick();
        Journeys.expect(s, EditNameActivity.class, 5000);
        Journeys.type(s, "edName", "书房");
        assertTrue(s.click("tvRight"));
        Journeys.expect(s, DeviceListActivity.class, 5000);
        Journeys.waitFor(s, () -> Arrays.asList("书房", "客厅").equals(sorted(names(bound))));
        assertEquals("书房", StandIns.box.state().box(BoxState.BOX_ID).accounts.get(Journeys.PHONE).get("remark").getAsString());

        pause();
        row(list, BOX2).findViewById(R.id.tv_item_switch).performClick();
        Journeys.expectToast(s, "切换成功", 20000);
        signedInOn(BOX2);
        Journeys.waitFor(s, () -> "客厅".equals(((TextView) bound.findViewById(R.id.tvDeviceName)).getText().toString()));

        main = (MainActivity) Journeys.restartToMain(s);
        Activity again = myBoxes();
        Journeys.waitFor(s, () -> Arrays.asList("书房", "客厅").equals(sorted(names(again))));
        assertEquals(BOX2, UserUtils.getCurrentDevice().getDevice_id());
        again.finish();
        main.bottomBarLayout.getBottomItem(0).performClick();
        s.run(1000);
        main.findViewById(R.id.tv_swich).performClick();
        s.run(500);
        Journeys.waitFor(s, () -> s.clickText("书房", false));
        signedInOn(BoxState.BOX_ID);
    }

    /** A second box bound under the name it already has reaches the success screen too. */
    @Test
    public void secondBoxBoundUnderItsOwnName() throws Exception {
        start();
        BoxCmds.addBox(StandIns.box, BOX2, "客厅盒子");
        myBoxes();
        Journeys.showBoxQr(BOX2, 100);
        assertTrue(s.click("tv_scan_add_device"));
        Journeys.expect(s, DeviceInfoActivity.class, 10000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains(BOX2));
        assertTrue(s.click("btGo"));
        Journeys.expect(s, DeviceInfoEditActivity.class, 10000);
        Journeys.type(s, "edName", "客厅盒子");
        assertTrue(s.click("btGo"));
        Journeys.expect(s, BindDeviceSuccessActivity.class, 20000);
        // the notice goes to the box on the gateway link, not waited for, as the success screen opens
        BoxCmds cmds = BoxCmds.of(StandIns.box);
        Journeys.waitFor(s, () -> cmds.notices.containsKey(BOX2) && cmds.notices.get(BOX2).contains(202));
    }

    /**
     * 设备信息 shows the box; its storage lists a readable and an unreadable disk, the first is
     * renamed and the second formatted (then listed empty); its system info finds the box's newer
     * release; its hotspot shows and takes a new name and password; a reboot is sent and the app
     * reconnects.
     */
    @Test
    public void detailsStorageSystemInfoHotspotAndReboot() throws Exception {
        start();
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        JsonObject broken = new JsonObject();
        broken.addProperty("disk_id", 2);
        broken.addProperty("name", "disk2");
        broken.addProperty("path", "");
        broken.addProperty("total", 1L << 38);
        broken.addProperty("used", 1L << 30);
        box.disks.add(broken);
        StandIns.api.publish(9, 110, "1.1.0", "修复了已知问题", false, new byte[]{1});
        me(R.id.lrDeviceInfo, DeviceDetailActivity.class);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(Arrays.asList("我的云麓", "已连接", "1人", "0B/1.25TB", "热点设置")));

        Activity storage = open("rlStorage", StorageListActivity.class);
        RecyclerView disks = storage.findViewById(R.id.recyclerview);
        Journeys.waitFor(s, () -> Arrays.asList("disk1", "序列号: disk-1", "已用:", "0B", "/1.00TB").equals(Screens.texts(disks.getChildAt(0))));
        // the list shows the disks known from start-up until the box's storage list comes
        Journeys.waitFor(s, () -> Arrays.asList("disk2", "格式化", "无法识别的硬盘,格式化后可使用").equals(Screens.texts(disks.getChildAt(1))));
        disks.getChildAt(0).findViewById(R.id.imgEidt).performClick();
        Journeys.expect(s, EditNameActivity.class, 5000);
        Journeys.type(s, "edName", "资料盘");
        assertTrue(s.click("tvRight"));
        Journeys.expect(s, StorageListActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(disks.getChildAt(0)).indexOf("资料盘") == 0);
        assertEquals("资料盘", box.disks.get(0).get("name").getAsString());
        disks.getChildAt(1).findViewById(R.id.tvFormat).performClick();
        s.run(300);
        assertTrue(s.click("tv_confirm"));
        Journeys.expectToast(s, "格式化成功", 10000);
        Journeys.expect(s, DeviceDetailActivity.class, 5000);
        Activity again = open("rlStorage", StorageListActivity.class);
        RecyclerView formatted = again.findViewById(R.id.recyclerview);
        Journeys.waitFor(s, () -> Arrays.asList("disk2", "序列号: disk-2", "已用:", "0B", "/256.00GB").equals(Screens.texts(formatted.getChildAt(1))));
        again.finish();

        Activity info = open("rlHardWare", SystemInfoActivity.class);
        Journeys.waitFor(s, () -> Screens.texts(info.getWindow().getDecorView()).containsAll(Arrays.asList("当前版本:V1.0.0", "v1.1.0", "修复了已知问题")));
        info.finish();

        String[] hotspot = CameraCmds.of(StandIns.box).hotspot(BoxState.BOX_ID);
        Activity hot = open("rlHotPoint", BoxHotPointActivity.class);
        Journeys.waitFor(s, () -> Screens.texts(hot.getWindow().getDecorView()).containsAll(Arrays.asList(hotspot)));
        Journeys.type(s, "et_name", "pbox-home");
        ((TextView) hot.findViewById(R.id.cl_input2).findViewById(R.id.et_name)).setText("home2024pw");
        assertTrue(s.click("tv_right"));
        Journeys.expectToast(s, "热点更新成功", 5000);
        assertEquals(Arrays.asList("pbox-home", "home2024pw"), Arrays.asList(hotspot));
        // a longer name typed over the whole name selected: only the new 24 characters count against the 32
        Journeys.expect(s, DeviceDetailActivity.class, 5000);
        Activity longer = open("rlHotPoint", BoxHotPointActivity.class);
        Journeys.waitFor(s, () -> Screens.texts(longer.getWindow().getDecorView()).contains("pbox-home"));
        EditText name = longer.findViewById(R.id.cl_input1).findViewById(R.id.et_name);
        name.getText().replace(0, name.length(), "pbox-home-living-room-5g");
        assertTrue(s.click("tv_right"));
        Journeys.expectToast(s, "热点更新成功", 5000);
        assertEquals("pbox-home-living-room-5g", hotspot[0]);

        Journeys.expect(s, DeviceDetailActivity.class, 5000);
        assertTrue(s.click("tvResetSystem"));
        assertTrue(s.click("tv_confirm"));
        assertTrue(Screens.texts(s.window()).contains("正在重新启动设备"));
        Journeys.waitFor(s, () -> BoxCmds.of(StandIns.box).reboots.containsKey(BoxState.BOX_ID));
        assertEquals(1, BoxCmds.of(StandIns.box).reboots.get(BoxState.BOX_ID).get());
        // the app tries the box again after 30 s (a timer of the clock)
        for (int i = 0; i < 500 && !Journeys.toastSince(s, s.toastsAtClick, "重启成功"); i++) {
            s.run(100);
            Thread.sleep(90);
        }
        Journeys.expectToast(s, "重启成功", 5000);
    }

    /**
     * 账号管理: the admin sees the box's accounts, removes one and hands the admin role to another,
     * then is a member (no hotspot settings); a PC's sign-in code scanned on Home signs the PC in as
     * this user; 设备管理's categories open the camera, locator and health managers.
     */
    @Test
    public void adminRolePassesPcSignsInAndDeviceCategoriesOpen() throws Exception {
        start();
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        member(box, "13900139001", 2001, "爸爸");
        member(box, "13900139002", 2002, "妈妈");
        Activity users = me(R.id.yonghu, YongHuGuanLiActivity.class);
        Journeys.waitFor(s, () -> Arrays.asList("账号管理", "编辑", "(我)8000", "管理员", "转让管理员", "爸爸", "成员", "妈妈", "成员")
                .equals(Screens.texts(s.window())));
        assertTrue(s.click("tvRight"));
        RecyclerView accounts = users.findViewById(R.id.recyclerview);
        accounts.getChildAt(0).findViewById(R.id.rdButton).performClick();
        assertTrue(s.click("delete"));
        assertTrue(s.click("sure"));
        Journeys.waitFor(s, () -> Arrays.asList(Journeys.PHONE, "13900139002").equals(sorted(new ArrayList<>(box.accounts.keySet()))));
        // the screen leaves edit mode and lists the accounts again only after the box's replies
        Journeys.waitFor(s, () -> Arrays.asList("账号管理", "编辑", "(我)8000", "管理员", "转让管理员", "妈妈", "成员").equals(Screens.texts(s.window())));
        pause();
        Journeys.clickWhenShown(s, "giveOther", 5000);
        Activity give = Journeys.expect(s, YongHuGiveOtherActivity.class, 5000);
        Journeys.waitFor(s, () -> ((RecyclerView) give.findViewById(R.id.recyclerview)).getChildCount() > 0);
        ((RecyclerView) give.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.giveOther).performClick();
        assertTrue(s.click("sure"));
        Journeys.expectToast(s, "转让成功", 5000);
        Journeys.expect(s, YongHuGuanLiActivity.class, 5000);
        Journeys.waitFor(s, () -> Arrays.asList("账号管理", "妈妈", "管理员", "(我)8000", "成员").equals(Screens.texts(users.getWindow().getDecorView())));
        assertTrue(box.accounts.get("13900139002").get("admin").getAsBoolean());
        users.finish();
        // a member: the box's hotspot is not offered
        Activity detail = me(R.id.lrDeviceInfo, DeviceDetailActivity.class);
        s.run(2000);
        assertFalse(Screens.texts(detail.getWindow().getDecorView()).contains("热点设置"));
        detail.finish();

        BoxCmds cmds = BoxCmds.of(StandIns.box);
        Bitmap code;
        do {
            code = Journeys.qr(cmds.pcQr(box));
        } while (Qr.decode(code) == null);
        CameraDevice.setFrame(code);
        main.bottomBarLayout.getBottomItem(0).performClick();
        s.run(500);
        main.findViewById(R.id.img_saomiao).performClick();
        for (int i = 0; i < 200 && !cmds.pcCodes.containsValue(Journeys.PHONE); i++) {
            s.run(100);
            Thread.sleep(50);
        }
        assertTrue(cmds.pcCodes.containsValue(Journeys.PHONE));

        me(R.id.deviceManager, DeviceManagerActivity.class);
        Object[] categories = {"监控设备", SurveillanceCameraManagementActivity.class, "定位设备", MembersManagementActivity.class,
                "健康设备", HealthDevicesManagerActivity.class};
        for (int i = 0; i < categories.length; i += 2) {
            pause();
            assertTrue(s.clickText((String) categories[i], false));
            Journeys.expect(s, (Class<? extends Activity>) categories[i + 1], 5000).finish();
            Journeys.expect(s, DeviceManagerActivity.class, 5000);
        }
    }

    /**
     * The rules: a box name with a character names may not hold, or none, is refused before it
     * reaches the box; a box the user is already on is not bound again; a hotspot password under
     * 8 characters is refused; unbinding the only box signs the user out to the first screen and
     * the box no longer knows the phone.
     */
    @Test
    public void refusedNamesRebindAndShortHotspotPasswordThenUnbind() throws Exception {
        start();
        Activity list = myBoxes();
        View first = row(list, BoxState.BOX_ID);
        first.findViewById(R.id.iv_item_more).performClick();
        s.run(500);
        first.findViewById(R.id.tv_item_edit).performClick();
        Journeys.expect(s, EditNameActivity.class, 5000);
        Journeys.type(s, "edName", "书/房");
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "不能包含下列任何字符：? * : \" < > \\ / |", 5000);
        Journeys.type(s, "edName", "");
        pause();
        assertTrue(s.click("tvRight"));
        Journeys.expectToast(s, "名称不能为空", 5000);
        assertFalse(StandIns.box.state().box(BoxState.BOX_ID).accounts.get(Journeys.PHONE).has("remark"));
        assertTrue(s.click("back"));
        Journeys.expect(s, DeviceListActivity.class, 5000);

        Journeys.showBoxQr(BoxState.BOX_ID, 100);
        assertTrue(s.click("tv_scan_add_device"));
        Journeys.expect(s, DeviceInfoActivity.class, 10000);
        s.run(1000);
        assertTrue(s.click("btGo"));
        Journeys.expectToast(s, "无法再次绑定设备", 5000);
        assertTrue(s.click("back"));
        Journeys.expect(s, DeviceListActivity.class, 5000).finish();

        String[] hotspot = CameraCmds.of(StandIns.box).hotspot(BoxState.BOX_ID).clone();
        Activity detail = me(R.id.lrDeviceInfo, DeviceDetailActivity.class);
        // the hotspot row is hidden until the box reports the user's role
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("热点设置"));
        Activity hot = open("rlHotPoint", BoxHotPointActivity.class);
        Journeys.waitFor(s, () -> Screens.texts(hot.getWindow().getDecorView()).containsAll(Arrays.asList(hotspot)));
        ((TextView) hot.findViewById(R.id.cl_input2).findViewById(R.id.et_name)).setText("1234567");
        assertTrue(s.click("tv_right"));
        Journeys.expectToast(s, "密码必须包含至少8个字符", 5000);
        assertEquals(Arrays.asList(hotspot), Arrays.asList(CameraCmds.of(StandIns.box).hotspot(BoxState.BOX_ID)));
        hot.finish();
        detail.finish();

        list = myBoxes();
        first = row(list, BoxState.BOX_ID);
        pause();
        first.findViewById(R.id.iv_item_more).performClick();
        s.run(500);
        first.findViewById(R.id.tv_item_unbundle).performClick();
        assertTrue(s.click("sure"));
        Journeys.expect(s, RegisterOneActivity.class, 20000);
        assertFalse(StandIns.box.state().box(BoxState.BOX_ID).accounts.containsKey(Journeys.PHONE));
    }

    // ---- the way there

    private void start() {
        StandIns.start();
        s = new Screens(null, System.out);
        main = (MainActivity) Journeys.registerToMain(s);
        s.run(2000);
    }

    /** Me, then the entry with that id, until its screen is on top. */
    private Activity me(int entry, Class<? extends Activity> screen) throws InterruptedException {
        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1000);
        pause();
        main.findViewById(entry).performClick();
        return Journeys.expect(s, screen, 5000);
    }

    private Activity myBoxes() throws InterruptedException {
        Activity list = me(R.id.shebei, DeviceListActivity.class);
        Journeys.waitFor(s, () -> !rows(list).isEmpty());
        return list;
    }

    /** Clicks the row with that id on the screen on top, waits for the screen and its replies. */
    private Activity open(String id, Class<? extends Activity> screen) throws InterruptedException {
        pause();
        assertTrue(s.click(id));
        Activity a = Journeys.expect(s, screen, 5000);
        s.run(2000);
        return a;
    }

    /** A family member's account on the box (registered from another phone). */
    private static void member(BoxState.Box box, String phone, int id, String nick) {
        JsonObject u = new JsonObject();
        u.addProperty("customer_id", id);
        u.addProperty("user_name", phone);
        u.addProperty("nick_name", nick);
        u.addProperty("avatar", "");
        StandIns.box.state().users.put(phone, u);
        JsonObject a = new JsonObject();
        a.addProperty("user_name", phone);
        a.addProperty("customer_id", id);
        a.addProperty("admin", false);
        box.accounts.put(phone, a);
    }

    private static List<View> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rv_device_list);
        List<View> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            l.add(rv.getChildAt(i));
        }
        return l;
    }

    private static List<String> names(Activity list) {
        List<String> l = new ArrayList<>();
        for (View row : rows(list)) {
            l.add(((TextView) row.findViewById(R.id.tv_item_device_name)).getText().toString());
        }
        return l;
    }

    private static List<String> sorted(List<String> l) {
        java.util.Collections.sort(l);
        return l;
    }

    private static View row(Activity list, String boxId) {
        for (View row : rows(list)) {
            if (((TextView) row.findViewById(R.id.tvBoxId)).getText().toString().endsWith(boxId)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + boxId + " in " + names(list));
    }

    /** Waits until the app has switched to that box and signed in there (its session is up). */
    private void signedInOn(String boxId) throws InterruptedException {
        for (int i = 0; i < 200 && !(boxId.equals(UserUtils.getCurrentDevice().getDevice_id()) && UserUtils.getCurrentDevice().connectBoxstate == 1); i++) {
            s.run(100);
            Thread.sleep(50);
        }
        assertEquals(boxId, UserUtils.getCurrentDevice().getDevice_id());
        assertEquals(1, UserUtils.getCurrentDevice().connectBoxstate);
    }

    /** Repeated taps on one view within a second are dropped by the app. */
    private static void pause() throws InterruptedException {
        Thread.sleep(1100);
    }
}
