package com.tc.pbox.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.ablum.view.AblumSelectActivity;
import com.tc.pbox.moudel.ablum.view.FamilyAblumActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceDetailActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceListActivity;
import com.tc.pbox.moudel.account.view.activity.DeviceManagerActivity;
import com.tc.pbox.moudel.account.view.activity.YongHuGuanLiActivity;
import com.tc.pbox.moudel.account.view.fragment.PersonalFragment;
import com.tc.pbox.moudel.cloud.view.activity.NewFileDownLoadActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyManagerActivity;
import com.tc.pbox.moudel.health.view.activity.HealthAblumActivity;
import com.tc.pbox.moudel.location.view.activity.ScanAllDeviceActivity;
import com.tc.pbox.moudel.message.MessageActivity;
import com.tc.pbox.moudel.prefile.PreAndResuFileActivity;
import com.tc.pbox.moudel.recycle.activity.RecycleBinActivity;
import com.tc.pbox.moudel.cloud.view.fragment.NewMainCloudFragment;
import com.tc.pbox.moudel.home.view.HomeFragment;
import com.tc.pbox.moudel.live.view.fragment.SurveillanceCameraFragment;
import com.tc.pbox.moudel.location.view.fragment.LocationFragment;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.box.BoxState;
import standin.box.CloudCmds;

@RunWith(FreshApp.class)
public class MainScreenTest {

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * After sign-in: five tabs, each opens its page; Home shows the box online, its two latest
     * family-album uploads, the unread-message dot and the family's health; Me shows the user and
     * the box's storage. Home's shortcuts and Me's entries open their screens.
     */
    @Test
    public void tabsOpenHomeShowsTheBoxAndMeTheUser() throws InterruptedException {
        StandIns.start();
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        box.files.put("/mnt/disk1/a.jpg", upload(1, "a.jpg", "2024-05-01 10:00:00"));
        box.files.put("/mnt/disk1/b.mp4", upload(2, "b.mp4", "2024-05-02 10:00:00"));
        JsonObject message = new JsonObject();
        message.addProperty("message_id", 1);
        message.addProperty("message_type", 0);
        message.addProperty("message_status", 0);
        message.addProperty("message_info", "盒子存储空间不足");
        message.addProperty("ctime", "2024-05-02 10:00:00");
        StandIns.box.state().messages.add(message);
        JsonObject dad = new JsonObject();
        dad.addProperty("family_user_id", 1);
        dad.addProperty("user_name", "爸爸");
        box.members.add(dad);
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        s.run(3000);

        List<String> tabs = Screens.texts(main.bottomBarLayout);
        assertEquals(Arrays.asList("首页", "云盘", "监控", "定位", "我的"), tabs);
        Class<?>[] pages = {NewMainCloudFragment.class, SurveillanceCameraFragment.class, LocationFragment.class,
                PersonalFragment.class, HomeFragment.class};
        for (int i = 0; i < pages.length; i++) {
            int tab = (i + 1) % pages.length;
            main.bottomBarLayout.getBottomItem(tab).performClick();
            s.run(1500);
            assertEquals(tab, main.viewPager.getCurrentItem());
            Fragment page = page(main, pages[i].asSubclass(Fragment.class));
            assertTrue(pages[i].getSimpleName() + " shown", page.isResumed() && page.getView().isShown());
        }

        View home = page(main, HomeFragment.class).getView();
        Journeys.waitFor(s, () -> text(home, R.id.tv_swich).startsWith("已连接"));
        RecyclerView recent = home.findViewById(R.id.imglist);
        Journeys.waitFor(s, () -> recent.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_no_dynamics).getVisibility());
        Journeys.waitFor(s, () -> home.findViewById(R.id.point).getVisibility() == View.VISIBLE);
        RecyclerView health = home.findViewById(R.id.rvHeatlh);
        Journeys.waitFor(s, () -> health.getChildCount() > 0 && "爸爸".equals(text(health.getChildAt(0), R.id.tvName)));
        assertEquals(View.VISIBLE, health.getVisibility());

        main.bottomBarLayout.getBottomItem(4).performClick();
        s.run(1500);
        View me = page(main, PersonalFragment.class).getView();
        assertEquals("8000", text(me, R.id.tv_name));
        assertEquals("138****8000", text(me, R.id.tvPhone));
        Journeys.waitFor(s, () -> "1.00TB".equals(text(me, R.id.tvTotalusage)));
        Journeys.waitFor(s, () -> me.findViewById(R.id.point).getVisibility() == View.VISIBLE);

        Object[] entries = {R.id.yonghu, YongHuGuanLiActivity.class, R.id.shebei, DeviceListActivity.class,
                R.id.deviceManager, DeviceManagerActivity.class, R.id.rlFamily, FamilyManagerActivity.class,
                R.id.rlBeifen, PreAndResuFileActivity.class, R.id.rlRecycle, RecycleBinActivity.class,
                R.id.lrDeviceInfo, DeviceDetailActivity.class, R.id.img_xiaoxi, MessageActivity.class};
        opens(s, main, me, entries);
        main.bottomBarLayout.getBottomItem(0).performClick();
        s.run(500);
        Object[] shortcuts = {R.id.tv_family_album, FamilyAblumActivity.class, R.id.tv_health_album, HealthAblumActivity.class,
                R.id.lrUpload, AblumSelectActivity.class, R.id.flUpcount, NewFileDownLoadActivity.class,
                R.id.img_message, MessageActivity.class, R.id.img_saomiao, ScanAllDeviceActivity.class};
        opens(s, main, home, shortcuts);
    }

    /** Each view (id, screen, ...) opens its screen; back to the main screen after each. */
    @SuppressWarnings("unchecked")
    private static void opens(Screens s, MainActivity main, View page, Object[] entries) throws InterruptedException {
        for (int i = 0; i < entries.length; i += 2) {
            MeTest.pause();
            page.findViewById((Integer) entries[i]).performClick();
            Journeys.expect(s, (Class<? extends Activity>) entries[i + 1], 5000).finish();
            s.run(500);
            assertSame(main, s.top());
        }
    }

    /**
     * The gateway's notices (10100) about the current box: its TV side signed in (107) shows the
     * signed-in panel, signed out (102) hides it; this account signed in elsewhere (103) tells the
     * user so and, once confirmed, leaves for the sign-in screen.
     */
    @Test
    public void boxNoticesAreShown() {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        s.run(2000);
        View signedIn = page(main, HomeFragment.class).getView().findViewById(R.id.lrConnectSuccess);
        notice(s, 107);
        Journeys.waitFor(s, () -> signedIn.getVisibility() == View.VISIBLE);
        notice(s, 102);
        Journeys.waitFor(s, () -> signedIn.getVisibility() == View.GONE);
        notice(s, 103);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(Arrays.asList("账号已下线", "您的账号已在另一台手机登录", "好的")));
        assertTrue(s.click("tv_confirm"));
        Journeys.expect(s, com.tc.pbox.moudel.account.view.activity.LoginActivity.class, 5000);
    }

    /**
     * Back inside a cloud folder goes up to the folder above; at the top it asks for a second
     * press before the main screen closes.
     */
    @Test
    public void backInACloudFolderGoesUp() throws InterruptedException {
        StandIns.start();
        BoxState.Box box = StandIns.box.state().box(BoxState.BOX_ID);
        CloudCmds.putFile(box, CloudCmds.userFolder(box, Journeys.PHONE) + "/照片", "海边.jpg", 2048);
        Screens s = new Screens(null, System.out);
        MainActivity main = (MainActivity) Journeys.registerToMain(s);
        main.bottomBarLayout.getBottomItem(1).performClick();
        View cloud = page(main, NewMainCloudFragment.class).getView();
        Journeys.within(s, 100, () -> s.clickText("照片", false));
        Journeys.waitFor(s, () -> Screens.texts(cloud).contains("海边.jpg"));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Journeys.waitFor(s, () -> Journeys.fileRow(main, "照片") != null);
        assertFalse(Screens.texts(cloud).contains("海边.jpg"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Journeys.expectToast(s, "再按一次退出", 5000);
        assertFalse(main.isFinishing());
    }

    private static void notice(Screens s, int type) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.addProperty("customer_id", com.tc.pbox.utils.UserUtils.getCurrentUser().getCustomer_id());
        n.addProperty("box_device_id", BoxState.BOX_ID);
        n.addProperty("device_name", "另一台手机");
        n.addProperty("desc", "");
        assertTrue(StandIns.box.push(org.linphone.core.connection.ClientPerson.localDeviceId, BoxState.BOX_ID, 10100, n));
        s.run(1000);
    }

    /** A family-album upload as the box keeps it. */
    static JsonObject upload(int fd, String name, String time) {
        JsonObject f = new JsonObject();
        f.addProperty("fd", fd);
        f.addProperty("name", name);
        f.addProperty("dir", "/mnt/disk1");
        f.addProperty("file_type", name.endsWith(".mp4") ? "video" : "image");
        f.addProperty("suffix", name.substring(name.indexOf('.') + 1));
        f.addProperty("size", 2048L);
        f.addProperty("user_id", "999");
        f.addProperty("is_share", 1);
        f.addProperty("upload_type", 0);
        f.addProperty("key", "k" + fd);
        f.addProperty("md5", "m" + fd);
        f.addProperty("box_device_id", BoxState.BOX_ID);
        f.addProperty("create_time", time);
        f.addProperty("update_time", time);
        return f;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
