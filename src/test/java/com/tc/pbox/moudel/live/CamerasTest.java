package com.tc.pbox.moudel.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.live.view.activity.AddDeviceActivity;
import com.tc.pbox.moudel.live.view.activity.CameraInfoActivity;
import com.tc.pbox.moudel.live.view.activity.CameraManagementActivity;
import com.tc.pbox.moudel.live.view.activity.LiveActivity;
import com.tc.pbox.moudel.live.view.activity.SceneActivity;
import com.tc.pbox.moudel.live.view.activity.SearchCameraActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.qrscanlib.zbar.camera.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.lorvelix.phone.tplink.camera.activity.CameraBindingResultActivity;
import cn.lorvelix.phone.tplink.camera.activity.CameraInputWifiInfoActivity;
import standin.box.BoxState;
import standin.box.CameraCmds;

/** The Cameras tab, from the app's start against the stand-in box and its cameras. */
@RunWith(FreshApp.class)
public class CamerasTest {

    @After
    public void stop() {
        CameraDevice.setFrame(null);
        StandIns.stop();
    }

    private static CameraCmds cameras() {
        return CameraCmds.of(StandIns.box);
    }

    /** Clicks the view with this text once it shows (a progress dialog may cover it a while). */
    private static void clickText(Screens s, String text) {
        if (Journeys.within(s, 100, () -> s.clickText(text, false))) {
            return;
        }
        throw new AssertionError("no " + text + " on " + s.top());
    }

    /** Signs in and opens the Cameras tab. */
    private static void camerasTab(Screens s) {
        Journeys.registerToMain(s);
        clickText(s, "监控");
        s.run(1000);
    }

    /** Signs in, opens the Cameras tab and scans the camera's code with "+". */
    private static void scanFromTab(Screens s, CameraCmds.Camera camera) {
        camerasTab(s);
        CameraDevice.setFrame(Journeys.qr(camera.deviceId));
        Journeys.clickWhenShown(s, "iv_add", 5000);
    }

    /** On the add form: names the camera, picks the scene 阳台 and saves; back on the main screen. */
    private static void addOnForm(Screens s, String name) {
        s.type("et_camera_add_name", name);
        Journeys.clickWhenShown(s, "tv_preset", 3000);
        Journeys.expect(s, SceneActivity.class, 3000);
        assertTrue(s.clickText("阳台", false));
        Journeys.clickWhenShown(s, "tv_next", 3000);
        Journeys.expect(s, MainActivity.class, 10000);
    }

    /**
     * Opens the LAN search (自动检测) from 添加设备, which no shown button opens, at a user's pace:
     * the screen ignores a second press of the button within a second (AntiShake).
     */
    private static void openSearch(Screens s) throws InterruptedException {
        Thread.sleep(1000);
        s.start(new Intent(s.app, AddDeviceActivity.class));
        Journeys.clickWhenShown(s, "iv_auto_detection", 3000);
        Journeys.expect(s, SearchCameraActivity.class, 3000);
    }

    /**
     * A camera on the box's Wi-Fi, scanned from the tab, is found by the box's search, added with a
     * name and a scene and listed; its settings show the box's values (address, port, scene, an SD
     * card to format); a new name is saved on the box and listed.
     */
    @Test
    public void cameraFoundBySearchIsAddedRenamedAndListed() {
        StandIns.start();
        CameraCmds.Camera camera = cameras().plugIn("C210A1B2C3", "a1b2c3d4e5f6", "123456");
        camera.joinWifi();
        AtomicReference<JsonObject> add = new AtomicReference<>();
        StandIns.box.onPart(10071, req -> {
            add.compareAndSet(null, req.json); // the add request, as the box gets it
            return false;
        }, null);
        Screens s = new Screens(null, System.out);
        scanFromTab(s, camera);
        Journeys.expect(s, CameraInfoActivity.class, 20000);
        CameraDevice.setFrame(null);
        addOnForm(s, "门口");
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(List.of("门口", "阳台")));
        // the add request carries the camera's serial as its sequence
        assertEquals(add.get().get("camera_device_id"), add.get().get("sequence"));

        clickText(s, "门口");
        Journeys.expect(s, CameraManagementActivity.class, 5000);
        Journeys.clickWhenShown(s, "tv_item_edit_camera", 3000);
        CameraInfoActivity info = (CameraInfoActivity) Journeys.expect(s, CameraInfoActivity.class, 5000);
        s.run(1000);
        assertTrue(Screens.texts(info.getWindow().getDecorView()).containsAll(List.of("门口", camera.ip, "2020", "阳台")));
        Journeys.waitFor(s, () -> info.findViewById(R.id.tv_reqFormatSD).isClickable()); // SD card present: format offered
        s.type("et_camera_add_name", "大门");
        Journeys.clickWhenShown(s, "tv_right", 3000);
        Journeys.expect(s, CameraManagementActivity.class, 5000);
        assertEquals("大门", cameras().records(BoxState.BOX_ID).get(0).get("camera_name").getAsString());
        Journeys.clickWhenShown(s, "iv_back", 3000);
        Journeys.expect(s, MainActivity.class, 5000);
        assertTrue(Screens.texts(s.window()).contains("大门"));
    }

    /**
     * A listed camera: 实时影像 asks the box to play its stream, video frames reach the decoder
     * (the tip goes) and audio the speaker, back stops the stream; 录像回放 lists the day's
     * recording and a tap downloads it.
     */
    @Test
    public void liveViewPlaysAndARecordingIsDownloaded() throws Exception {
        StandIns.start();
        CameraCmds.Camera camera = cameras().plugIn("C210D4E5F6", "d4e5f6a1b2c3", "123456");
        camera.joinWifi();
        cameras().bind(BoxState.BOX_ID, camera, "客厅", "客厅");
        // The replay list shows today's recordings only: the recording lies within the day the
        // screen will show, whatever the hour the test runs at.
        ZonedDateTime tomorrow = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault());
        long untilTomorrow = tomorrow.toEpochSecond() * 1000 - System.currentTimeMillis();
        if (untilTomorrow < 5 * 60 * 1000) {
            Thread.sleep(untilTomorrow + 1000);
        }
        long now = System.currentTimeMillis() / 1000;
        long start = Math.max(now - 90, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        String recording = camera.record(start, start + 30);
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> played.addAndGet(pcm.length));
        Screens s = new Screens(null, System.out);
        camerasTab(s);
        clickText(s, "客厅");
        Journeys.expect(s, CameraManagementActivity.class, 5000);

        Journeys.clickWhenShown(s, "fl_live_camera", 3000);
        LiveActivity live = (LiveActivity) Journeys.expect(s, LiveActivity.class, 5000);
        s.createSurfaces();
        Journeys.waitFor(s, () -> played.get() > 0 && live.findViewById(R.id.tv_connect_tips).getVisibility() == View.INVISIBLE);
        assertTrue(camera.streaming());
        Journeys.clickWhenShown(s, "iv_back", 3000);
        Journeys.expect(s, CameraManagementActivity.class, 5000);
        Journeys.waitFor(s, () -> !camera.streaming());

        Journeys.clickWhenShown(s, "fl_replay", 3000);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        Journeys.waitFor(s, () -> s.clickText(time.format(new Date(start * 1000)) + "-" + time.format(new Date((start + 30) * 1000)), false));
        s.run(1000);
        File file = new File(s.app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), recording + ".h264");
        Journeys.expectToast(s, "录像已下载：" + file.getPath(), 5000);
        assertArrayEquals(camera.recording(recording), Files.readAllBytes(file.toPath()));
    }

    /**
     * A reset camera is not on the box's network, so the scan leads to the binding guide: the box's
     * hotspot (a wrong password is refused; the right one is taken with a keyboard's trailing space),
     * the sound wave the camera hears and joins by, then the result screen finds it and opens the
     * camera form with its address.
     */
    @Test
    public void bindingFlowRunsToItsResultScreen() {
        StandIns.start();
        CameraCmds.Camera camera = cameras().plugIn("C210778899", "778899aabbcc", "123456");
        ShadowAudioTrack.addAudioDataListener((track, pcm, format) -> camera.hear(pcm));
        Screens s = new Screens(null, System.out);
        scanFromTab(s, camera);
        Journeys.clickWhenShown(s, "btn_ready", 20000);
        CameraDevice.setFrame(null);
        Journeys.expect(s, CameraInputWifiInfoActivity.class, 3000);
        String[] hotspot = cameras().hotspot(BoxState.BOX_ID);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains(hotspot[0]));
        s.type("et_password", hotspot[1] + "x");
        Journeys.clickWhenShown(s, "btn_next_step", 3000);
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertTrue(Screens.texts(toast.getView()).contains("wifi密码输入错误"));
        assertTrue(s.top() instanceof CameraInputWifiInfoActivity);
        s.type("et_password", hotspot[1] + " "); // as keyboards leave it
        Journeys.clickWhenShown(s, "btn_next_step", 3000);
        Journeys.waitFor(s, () -> camera.online);
        Journeys.clickWhenShown(s, "btn_wifi_success", 3000);
        CameraBindingResultActivity result = (CameraBindingResultActivity) Journeys.expect(s, CameraBindingResultActivity.class, 3000);
        Journeys.waitFor(s, () -> result.findViewById(cn.lorvelix.phone.tplink.camera.R.id.cglw).getVisibility() == View.VISIBLE);
        Journeys.expect(s, CameraInfoActivity.class, 5000);
        assertTrue(Screens.texts(s.window()).containsAll(List.of(camera.ip, "2020")));
    }

    /**
     * The LAN search (自动检测, started from 添加设备, which no shown button opens): a camera the
     * box already has is marked 已添加 and cannot be added again; another one opens the add form
     * with its address, is added, and the flow unwinds through the search to the tab; a new search
     * marks both 已添加.
     */
    @Test
    public void lanSearchMarksBoundCamerasAndOffersTheOthers() throws InterruptedException {
        StandIns.start();
        CameraCmds.Camera bound = cameras().plugIn("C210111111", "111111aaaaaa", "123456");
        CameraCmds.Camera free = cameras().plugIn("C210222222", "222222bbbbbb", "123456");
        bound.joinWifi();
        free.joinWifi();
        cameras().bind(BoxState.BOX_ID, bound, "客厅", "客厅");
        Screens s = new Screens(null, System.out);
        camerasTab(s);
        openSearch(s);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(List.of(bound.ip + ":2020", "设备ID：111111aaaaaa", "已添加", free.ip + ":2020", "添加")));
        List<String> found = Screens.texts(s.window());
        assertEquals("two cameras, two addresses", 2, found.stream().filter(t -> t.endsWith(":2020")).distinct().count());
        ArrayList<View> added = new ArrayList<>();
        s.window().findViewsWithText(added, "已添加", View.FIND_VIEWS_WITH_TEXT);
        assertFalse("a camera the box has cannot be added again", added.get(0).isEnabled());
        assertTrue(s.clickText("添加", false));
        Journeys.expect(s, CameraInfoActivity.class, 3000);
        assertTrue(Screens.texts(s.window()).containsAll(List.of(free.ip, "2020")));
        addOnForm(s, "书房");
        openSearch(s);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).stream().filter("已添加"::equals).count() == 2);
    }

    /**
     * Live view needs the camera: one off the network is not opened at all; one that refuses the
     * stream (its password changed) leaves the screen with "设备已离线" after the wait.
     */
    @Test
    public void liveViewNeedsTheCamera() throws InterruptedException {
        StandIns.start();
        CameraCmds.Camera camera = cameras().plugIn("C210333333", "333333cccccc", "654321");
        camera.joinWifi();
        cameras().bind(BoxState.BOX_ID, camera, "厨房", "厨房")
                .addProperty("camera_stream1", "rtsp://admin:123456@" + camera.ip + ":554/stream1");
        camera.unplug();
        Screens s = new Screens(null, System.out);
        camerasTab(s);
        clickText(s, "厨房");
        Journeys.expect(s, CameraManagementActivity.class, 5000);
        Journeys.clickWhenShown(s, "fl_live_camera", 3000);
        s.run(2000);
        Journeys.expectToast(s, "摄像头不在线", 5000);
        assertTrue(s.top() instanceof CameraManagementActivity);

        camera.joinWifi();
        Thread.sleep(1000); // the entry takes one tap a second
        Journeys.clickWhenShown(s, "fl_live_camera", 3000);
        Journeys.expect(s, LiveActivity.class, 5000);
        s.createSurfaces();
        Journeys.expect(s, CameraManagementActivity.class, 10000);
        Journeys.expectToast(s, "设备已离线", 5000);
        assertFalse(camera.streaming());
    }
}
