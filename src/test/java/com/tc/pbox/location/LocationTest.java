package com.tc.pbox.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.Places;
import com.google.gson.JsonObject;
import com.tc.bmaplib.MapSDKInitializeUtil;
import com.tc.lib_com.event.LiveBus;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.LoginActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceInfoActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceSeleteFamilyPerson;
import com.tc.pbox.moudel.live.view.activity.CameraInfoActivity;
import com.tc.pbox.moudel.location.bean.LatLngs;
import com.tc.pbox.moudel.location.view.activity.AreaManagementActivity;
import com.tc.pbox.moudel.location.view.activity.CheckPathActivity;
import com.tc.pbox.moudel.location.view.activity.CreateAreaActivity;
import com.tc.pbox.moudel.location.view.activity.EditorLocationInfoActivity;
import com.tc.pbox.moudel.location.view.activity.InputDeviceInfoActivity;
import com.tc.pbox.moudel.location.view.activity.MapAreaActivity;
import com.tc.pbox.moudel.location.view.activity.MapPathActivity;
import com.tc.pbox.moudel.location.view.activity.MapSearchActivity;
import com.tc.pbox.moudel.location.view.activity.MembersInfoActivity;
import com.tc.pbox.moudel.location.view.activity.MembersManagementActivity;
import com.tc.pbox.moudel.location.view.activity.RecheckReportActivity;
import com.tc.pbox.moudel.message.DingWeiBaoJingActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.pbox.view.custom.DrawImageView;
import com.tc.qrscanlib.zbar.camera.CameraDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import standin.box.BoxState;
import standin.box.CameraCmds;
import standin.box.HealthCmds;
import standin.box.LocationCmds;

/** The 定位 tab's jobs, from the app's start against the stand-in box. */
@RunWith(FreshApp.class)
public class LocationTest {
    private static final String MOM = "860000000000001", DAD = "860000000000002";
    private Screens s;
    private LocationCmds box;
    /** The box's answers to the fence queries, as the screens get them. */
    private final List<Object> fenceAnswers = new ArrayList<>();

    @After
    public void stop() {
        Places.clear();
        StandIns.stop();
    }

    /** The phone's own place and the locators show as markers; a place searched for is marked too. */
    @Test
    public void locatorsAndPlacesShowOnTheMap() {
        here(31.2380, 121.4900);
        Activity main = start();
        BaiduMap map = ((TextureMapView) main.findViewById(R.id.tmv)).getMap();
        assertTrue(hasMarker(map, 31.2380, 121.4900));
        Journeys.waitFor(s, () -> hasMarker(map, 31.2400, 121.5000));
        Journeys.waitFor(s, () -> hasMarker(map, 31.2450, 121.5100));

        Places.add("人民广场", "人民大道", "上海市", "黄浦区", new LatLng(31.2317, 121.4726));
        click(main.findViewById(R.id.tv_search));
        Activity search = Journeys.expect(s, MapSearchActivity.class, 5000);
        s.type("tv_search", "人民广场");
        s.run(500);
        assertTrue(Screens.texts(search.getWindow().getDecorView()).contains("上海市-黄浦区-人民广场"));
        click(((RecyclerView) search.findViewById(R.id.rv_search_result_list)).getChildAt(0));
        s.run(500);
        assertEquals("人民广场", ((TextView) main.findViewById(R.id.tv_search)).getText().toString());
        assertTrue(hasMarker(map, 31.2317, 121.4726));
    }

    /**
     * With no place known at the start, the phone's own place shows as soon as one is known; once
     * the screen is closed, a fix asked for later no longer reaches it.
     */
    @Test
    public void ownPlaceShowsOnceKnown() {
        Activity main = start();
        BaiduMap map = ((TextureMapView) main.findViewById(R.id.tmv)).getMap();
        here(31.2380, 121.4900);
        Journeys.waitFor(s, () -> hasMarker(map, 31.2380, 121.4900));
        main.finish();
        s.run(500);
        here(31.2500, 121.5200);
        MapSDKInitializeUtil.getInstance().locationService.start();
        s.run(500);
        assertFalse(hasMarker(map, 31.2500, 121.5200));
    }

    /** Closed before any place is known, the main screen stops locating. */
    @Test
    public void closedScreenStopsLocating() {
        start().finish();
        s.run(500);
        assertFalse(MapSDKInitializeUtil.getInstance().locationService.isStart());
    }

    /**
     * An area drawn with four points on the map is saved, listed in 区域管理 under its tab as a
     * dangerous one under the other, and removed there.
     */
    @Test
    public void areaIsDrawnSavedListedAndRemoved() {
        Activity main = start();
        int answers = fenceAnswers.size();
        assertTrue(tapText("绘制区域"));
        Activity area = Journeys.expect(s, MapAreaActivity.class, 5000);
        // the screen's fences come first: their answer closes the drawing bar
        Journeys.waitFor(s, () -> fenceAnswers.size() > answers);
        Journeys.clickWhenShown(s, "iv_draw_custom", 5000);
        View mv = area.findViewById(R.id.mv_path);
        int w = mv.getWidth(), h = mv.getHeight();
        tap(mv, w * 0.3f, h * 0.3f);
        tap(mv, w * 0.7f, h * 0.3f);
        tap(mv, w * 0.7f, h * 0.7f);
        // a fourth point whose edge would cross the first one is refused
        tap(mv, w * 0.5f, h * 0.1f);
        Journeys.expectToast(s, "不可绘制交叉点", 5000);
        tap(mv, w * 0.3f, h * 0.7f);
        Journeys.clickWhenShown(s, "iv_confirm", 15000);
        Journeys.expect(s, CreateAreaActivity.class, 5000);
        s.type("et_area_name", "学校");
        Journeys.clickWhenShown(s, "tv_area_type", 5000);
        assertTrue(tapText("安全区域"));
        Journeys.clickWhenShown(s, "tv_member_name", 5000);
        assertTrue(tapText("妈妈"));
        assertTrue(tapText("完成"));
        Journeys.clickWhenShown(s, "tv_create", 5000);
        Journeys.expect(s, MapAreaActivity.class, 5000);
        assertEquals(1, box.fences.size());
        JsonObject fence = box.fences.get(0);
        assertEquals(4, fence.get("vertexes").getAsString().split(";").length);
        assertEquals(3, fence.get("fence_type").getAsInt());
        JsonObject site = fence.deepCopy(); // and a dangerous area, 工地
        site.addProperty("fence_id", 900);
        site.addProperty("fence_name", "工地");
        site.addProperty("area_type", 1);
        box.fences.add(site);

        Journeys.clickWhenShown(s, "tv_exit", 5000);
        assertTrue(tapText("区域管理"));
        Activity list = Journeys.expect(s, AreaManagementActivity.class, 5000);
        s.run(1000);
        // each area once, under its own tab
        ViewGroup tabs = list.findViewById(R.id.viewpager);
        // the list first shows the box's answer from before 工地 was added, 学校 alone
        Journeys.waitFor(s, () -> Arrays.asList("学校", "限制1人", "编辑").equals(Screens.texts(tabs.getChildAt(0)))
                && Arrays.asList("工地", "限制1人", "编辑").equals(Screens.texts(tabs.getChildAt(1))));
        assertEquals(Arrays.asList("工地", "限制1人", "编辑"), Screens.texts(tabs.getChildAt(1)));
        Journeys.clickWhenShown(s, "tv_edit", 5000);
        Journeys.expect(s, CreateAreaActivity.class, 5000);
        Journeys.clickWhenShown(s, "tv_remove", 5000);
        assertTrue(tapText("删除"));
        Journeys.expect(s, AreaManagementActivity.class, 5000);
        s.run(1000);
        assertEquals(Arrays.asList(site), box.fences);
        Journeys.waitFor(s, () -> !Screens.texts(list.getWindow().getDecorView()).contains("学校"));
    }

    /**
     * 绘制区域's square, held 30 px right of its centre and dragged slowly (3 px a move) 60 px to the
     * right, follows the finger: it ends where a tap 60 px right of the old centre puts it.
     */
    @Test
    public void squareFollowsASlowDrag() {
        start();
        int answers = fenceAnswers.size();
        assertTrue(tapText("绘制区域"));
        Activity area = Journeys.expect(s, MapAreaActivity.class, 5000);
        Journeys.waitFor(s, () -> fenceAnswers.size() > answers);
        Journeys.clickWhenShown(s, "iv_draw_rect", 5000);
        DrawImageView square = area.findViewById(R.id.draw_view);
        int x = square.getWidth() * 2 / 5, y = square.getHeight() / 2;
        tap(square, x + 60, y);
        List<LatLng> there = new ArrayList<>(square.getLatLngs());
        tap(square, x, y);
        long t = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + 30, y, 0));
        for (int i = 1; i <= 20; i++) {
            square.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + 30 + 3 * i, y, 0));
        }
        square.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x + 90, y, 0));
        s.run(400);
        assertEquals(there, square.getLatLngs());
    }

    /** 妈妈's path for yesterday, over more than one page of the box's answer, lists its points by time. */
    @Test
    public void pathOfADayListsItsPointsInOrder() {
        Activity main = start();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        List<LatLng> expected = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 205; i++) {
            order.add(i);
            expected.add(new LatLng(31.2000 + i * 0.0001, 121.4000 + i * 0.0002));
        }
        Collections.shuffle(order);
        for (int i : order) {
            box.report(MOM, expected.get(i).latitude, expected.get(i).longitude, midnight + 3600 + i * 60);
        }
        box.report(DAD, 31.3, 121.6, midnight + 7200);

        assertTrue(tapText("路径回放"));
        Journeys.expect(s, MapPathActivity.class, 5000);
        s.run(500);
        Activity path = checkPathOf(day);
        LatLngs shown = path.getIntent().getParcelableExtra("latlngs");
        assertEquals(expected.size(), shown.getLatLngs().size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).latitude, shown.getLatLngs().get(i).latitude, 1e-9);
            assertEquals(expected.get(i).longitude, shown.getLatLngs().get(i).longitude, 1e-9);
        }
        BaiduMap map = ((TextureMapView) path.findViewById(R.id.mv_check_path)).getMap();
        assertTrue(hasMarker(map, expected.get(0).latitude, expected.get(0).longitude));
        assertTrue(hasMarker(map, expected.get(204).latitude, expected.get(204).longitude));
        assertEquals("妈妈", ((TextView) path.findViewById(R.id.tv_members)).getText().toString());

        // the day before, without a point, opens an empty path
        path.finish();
        Journeys.expect(s, MapPathActivity.class, 5000);
        day.add(Calendar.DAY_OF_MONTH, -1);
        Activity empty = checkPathOf(day);
        assertTrue(((LatLngs) empty.getIntent().getParcelableExtra("latlngs")).getLatLngs().isEmpty());
    }

    /** 妈妈 leaves her safe area: the alarm, from 定位报警, opens its report at the place she left it. */
    @Test
    public void alarmOpensItsReportAtThePlace() {
        Activity main = start();
        JsonObject fence = new JsonObject();
        fence.addProperty("fence_id", 900);
        fence.addProperty("fence_name", "家");
        fence.addProperty("fence_type", 0);
        fence.addProperty("area_type", 0);
        fence.addProperty("latitude", 31.2400);
        fence.addProperty("longitude", 121.5000);
        fence.addProperty("radius", 300.0);
        fence.addProperty("vertexes", "");
        fence.addProperty("location_ids", box.locators.get(0).get("location_id").getAsString());
        fence.addProperty("box_device_id", BoxState.BOX_ID);
        box.fences.add(fence);
        long now = System.currentTimeMillis() / 1000;
        box.report(MOM, 31.2410, 121.5010, now - 20);
        box.report(MOM, 31.2500, 121.5200, now - 10);
        assertEquals(1, StandIns.box.state().messages.size());

        click(main.findViewById(R.id.iv_message));
        Activity list = Journeys.expect(s, DingWeiBaoJingActivity.class, 5000);
        s.run(1000);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        rows.scrollToPosition(1);
        Journeys.waitFor(s, () -> rows.findViewHolderForAdapterPosition(1) != null);
        click(rows.findViewHolderForAdapterPosition(1).itemView);
        Activity report = Journeys.expect(s, RecheckReportActivity.class, 5000);
        BaiduMap map = ((TextureMapView) report.findViewById(R.id.mv_check_path)).getMap();
        Journeys.waitFor(s, () -> hasMarker(map, 31.2500, 121.5200));
        Journeys.waitFor(s, () -> map.getMapStatus().bound.contains(new LatLng(31.2500, 121.5200)));
        Journeys.waitFor(s, () -> "家安全区域".equals(((TextView) report.findViewById(R.id.tv_path_name)).getText().toString()));
        Journeys.waitFor(s, () -> "妈妈".equals(((TextView) report.findViewById(R.id.tv_members)).getText().toString()));
    }

    /**
     * A new locator: 设备管理's + opens the scanner, its code leads to its info and to the form
     * where it is given to 爸爸; then its report rate is changed in the device's editor.
     */
    @Test
    public void locatorIsScannedAddedAndEdited() {
        Activity main = start();
        box.make("860000000000003", "定位手表", "W2");
        click(main.findViewById(R.id.iv_sbgl));
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        CameraDevice.setFrame(Journeys.qr("860000000000003"));
        Journeys.clickWhenShown(s, "iv_right", 5000);
        Journeys.expect(s, MembersInfoActivity.class, 10000);
        Journeys.clickWhenShown(s, "tv_next_step", 5000);
        Journeys.expect(s, InputDeviceInfoActivity.class, 5000);
        Journeys.clickWhenShown(s, "tv_user_name", 5000);
        Journeys.expect(s, HealthDeviceSeleteFamilyPerson.class, 5000);
        s.run(500);
        assertTrue(tapText("爸爸"));
        Journeys.clickWhenShown(s, "tv_right", 5000);
        Journeys.expect(s, InputDeviceInfoActivity.class, 5000);
        Journeys.clickWhenShown(s, "tv_confirm", 5000);
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        assertEquals(3, box.locators.size());
        assertEquals(2, box.locators.get(2).get("family_user_id").getAsInt());
        s.run(1000);

        assertTrue(tapText("妈妈"));
        Journeys.expect(s, EditorLocationInfoActivity.class, 5000);
        Journeys.clickWhenShown(s, "rl_upload_frequency", 5000);
        View wheel = popup().findViewById(R.id.np_area_type);
        tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() * 5 / 6f);
        assertTrue(tapText("确定"));
        Journeys.clickWhenShown(s, "tv_right", 5000);
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        assertEquals(15, box.locators.get(0).get("report_rate").getAsInt());
    }

    /**
     * The universal scanner sends a health device's code to its health screen, a camera's to the
     * camera's, and another box's code to the login that binds it.
     */
    @Test
    public void scannerRoutesBoxCameraAndHealthCodes() throws InterruptedException {
        Activity main = start();
        HealthCmds.of(StandIns.box).make("HB00000001", 6, "智能手环", "B1", "");
        CameraCmds.of(StandIns.box).plugIn("CAM00000001", "a1b2c3d4e5f6", "123456").joinWifi();
        click(main.findViewById(R.id.iv_sbgl));
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        CameraDevice.setFrame(Journeys.qr("HB00000001"));
        Journeys.clickWhenShown(s, "iv_right", 5000);
        Journeys.expect(s, HealthDeviceInfoActivity.class, 10000).finish();
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        Thread.sleep(1100); // the + button ignores a second tap within a second
        CameraDevice.setFrame(Journeys.qr("CAM00000001"));
        Journeys.clickWhenShown(s, "iv_right", 5000);
        Journeys.expect(s, CameraInfoActivity.class, 10000).finish();
        Journeys.expect(s, MembersManagementActivity.class, 5000);
        BoxState.Box other = new BoxState.Box("standinbox0000000000000000000002");
        StandIns.box.state().boxes.put(other.id, other);
        Thread.sleep(1100);
        Journeys.showBoxQr(other.id, 101); // a code the still frame reads, as a camera would see the next
        Journeys.clickWhenShown(s, "iv_right", 5000);
        Journeys.expect(s, LoginActivity.class, 10000);
    }

    // ---- the way there

    /** A signed-in phone whose box has two locators, worn by 妈妈 and 爸爸, on the 定位 tab. */
    private Activity start() {
        StandIns.start();
        s = new Screens(null, System.out);
        member(1, "妈妈");
        member(2, "爸爸");
        box = LocationCmds.of(StandIns.box);
        box.make(MOM, "定位手表", "W1");
        box.make(DAD, "定位手表", "W1");
        box.add(BoxState.BOX_ID, MOM, 1, 10);
        box.add(BoxState.BOX_ID, DAD, 2, 10);
        long now = System.currentTimeMillis() / 1000;
        box.report(MOM, 31.2400, 121.5000, now - 60);
        box.report(DAD, 31.2450, 121.5100, now - 30);
        Activity main = Journeys.registerToMain(s);
        LiveBus.getDefault().subscribe("data_map_query_fence", null, Object.class).observeForever(fenceAnswers::add);
        assertTrue(tapText("定位"));
        s.run(2000);
        Journeys.waitFor(s, () -> !fenceAnswers.isEmpty());
        // the locators come in their own answer, after the fences': 绘制区域 and 路径回放 need them
        BaiduMap map = ((TextureMapView) main.findViewById(R.id.tmv)).getMap();
        Journeys.waitFor(s, () -> hasMarker(map, 31.2400, 121.5000));
        return main;
    }

    private static void member(int id, String name) {
        JsonObject m = new JsonObject();
        m.addProperty("family_user_id", id);
        m.addProperty("user_name", name);
        StandIns.box.state().box(BoxState.BOX_ID).members.add(m);
    }

    private static void here(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static boolean hasMarker(BaiduMap map, double lat, double lng) {
        LatLngBounds near = new LatLngBounds.Builder().include(new LatLng(lat - 1e-4, lng - 1e-4)).include(new LatLng(lat + 1e-4, lng + 1e-4)).build();
        return !map.getMarkersInBounds(near).isEmpty();
    }

    /** In 路径回放: the whole given day, 00:00 to 23:59, then 查询; returns the path screen. */
    private Activity checkPathOf(Calendar day) {
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        Journeys.clickWhenShown(s, "tv_start_time", 5000);
        pick(day);
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        Journeys.clickWhenShown(s, "tv_end_time", 5000);
        pick(day);
        Journeys.clickWhenShown(s, "tv_check", 5000);
        return Journeys.expect(s, CheckPathActivity.class, 10000);
    }

    /** Sets the picker dialog's wheels (year, month, day, hour, minute) to the time and confirms. */
    private void pick(Calendar time) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), NumberPicker.class, wheels);
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        assertTrue(tapText("确定"));
    }

    private static <T> void collect(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** A finger tap on the view at (x, y). */
    private void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        s.run(400);
    }

    private void click(View v) {
        assertTrue(v.isShown());
        v.performClick();
        s.run(300);
    }

    /** The content of the pop-up window on top. */
    private View popup() {
        PopupWindow p = shadowOf(s.app).getLatestPopupWindow();
        assertNotNull("no pop-up", p);
        return p.getContentView();
    }

    /** Clicks the shown text in the window or pop-up on top, as soon as it shows. */
    private boolean tapText(String text) {
        return Journeys.within(s, 50, () -> s.clickText(text, false));
    }
}
