package com.tc.pbox.moudel.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.account.view.activity.DeviceManagerActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyAddActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyEditActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyHealthRecordActivity;
import com.tc.pbox.moudel.family.view.activity.FamilyManagerActivity;
import com.tc.pbox.moudel.health.view.activity.HealthAblumActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceAddSuccessActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceInfoActivity;
import com.tc.pbox.moudel.health.view.activity.HealthDeviceSeleteFamilyPerson;
import com.tc.pbox.moudel.health.view.activity.HealthDevicesManagerActivity;
import com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity;
import com.tc.pbox.moudel.health.view.activity.HealthMeasureDataStepErrorActivity;
import com.tc.pbox.moudel.health.view.activity.HealthMeasureDataStepFinishActivity;
import com.tc.pbox.moudel.health.view.activity.HealthMeasureDataStepOneActivity;
import com.tc.pbox.moudel.health.view.activity.HealthMeasureDataStepThreeActivity;
import com.tc.pbox.moudel.health.view.activity.HealthMeasureDataStepTwoActivity;
import com.tc.pbox.moudel.health.view.activity.HealthSelfDeviceInfoAddActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.PhonePictures;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;
import com.tc.qrscanlib.zbar.camera.CameraDevice;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.box.BoxState;
import standin.box.HealthCmds;

/** Family members and health devices, and a blood-pressure measurement through the box, from the app's start. */
@RunWith(FreshApp.class)
public class FamilyHealthTest {
    private Screens s;
    private HealthCmds health;
    private final Map<String, Long> tapped = new HashMap<>();

    @Before
    public void start() {
        StandIns.start();
        health = HealthCmds.of(StandIns.box);
        s = new Screens(null, System.out);
        Journeys.registerToMain(s);
    }

    @After
    public void stop() {
        StandIns.stop();
    }

    /** Two members are added (one with a picture as avatar), one is renamed, and one gets blood-pressure alarm limits. */
    @Test
    public void membersAreAddedEditedAndGetAlarmLimits() throws Exception {
        openFromMe("rlFamily", FamilyManagerActivity.class);
        tap("iv_right");
        Journeys.expect(s, FamilyAddActivity.class, 5000);
        pickPictureInGallery();
        addMember("爸爸", FamilyManagerActivity.class);
        tap("iv_right");
        addMember("妈妈", FamilyManagerActivity.class);

        tapText("妈妈");
        Journeys.expect(s, FamilyEditActivity.class, 5000);
        s.type("et_family_name", "外婆");
        tap("tv_right");
        Journeys.expect(s, FamilyManagerActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(Arrays.asList("爸爸", "外婆")));

        tapText("健康档案");
        Journeys.expect(s, FamilyHealthRecordActivity.class, 5000);
        s.run(1000);
        tap("sw_blood_alarm");
        for (String row : new String[]{"rl_high_pressure_upper_limit", "rl_high_pressure_lower_limit", "rl_low_pressure_upper_limit", "rl_low_pressure_lower_limit"}) {
            tap(row);
            tapText("确定");
        }
        tap("tv_right");
        Journeys.expect(s, FamilyManagerActivity.class, 5000);

        List<JsonObject> members = box().members;
        assertEquals(2, members.size());
        JsonObject dad = members.get(0);
        assertEquals("外婆", members.get(1).get("user_name").getAsString());
        assertEquals("爸爸", dad.get("user_name").getAsString());
        assertEquals(StandIns.api.uploads.get(0).paths.get(0), dad.get("user_avatar").getAsString());
        assertEquals("1 140 90 90 90", dad.get("blood_pressure_switch") + " " + dad.get("high_pressure_upper_limit") + " "
                + dad.get("high_pressure_lower_limit") + " " + dad.get("low_pressure_upper_limit") + " " + dad.get("low_pressure_lower_limit"));

        // the home page's health ticker runs on past its two members; a tap opens the member shown
        while (!(s.top() instanceof MainActivity)) {
            s.top().onBackPressed();
            s.run(300);
        }
        tapText("首页");
        s.run(60000);
        tapText("爸爸");
        Journeys.expect(s, HealthFamilyMeasureDataDetailActivity.class, 5000);
    }

    /** A scanned watch is added to the box and linked to a member added on the way. */
    @Test
    public void scannedDeviceIsAddedAndLinkedToAMember() throws Exception {
        health.make("W0000001", 6, "智能手表", "W1", "");
        openHealthDevices();
        scan("W0000001");
        tap("tv_next_step");
        Journeys.expect(s, HealthSelfDeviceInfoAddActivity.class, 5000);
        tap("tv_change");
        Journeys.expect(s, HealthDeviceSeleteFamilyPerson.class, 5000);
        tap("tv_add_family");
        Journeys.expect(s, FamilyAddActivity.class, 5000);
        addMember("爸爸", HealthDeviceSeleteFamilyPerson.class);
        tapText("爸爸");
        tap("tv_right");
        Journeys.expect(s, HealthSelfDeviceInfoAddActivity.class, 5000);
        tap("tv_save");
        Journeys.expect(s, HealthDeviceAddSuccessActivity.class, 5000);
        tap("tv_complete");
        Journeys.expect(s, HealthDevicesManagerActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(Arrays.asList("智能手表", "W1", "爸爸")));

        JsonObject watch = box().devices.get(0);
        assertEquals("W0000001", watch.get("sequence").getAsString());
        assertEquals(box().members.get(0).get("family_user_id"), watch.get("family_user_id"));
    }

    /**
     * The box's meter is added from its code; a first measurement gets no reading and times out,
     * the second gets the reading set on the bridge, is saved, and shows in the member's detail
     * with the level the app computes.
     */
    @Test
    public void measurementTimesOutThenAReadingShowsInTheMembersDetail() throws Exception {
        health.make("BP000001", 7, "血压计", "BP1", "A4:C1:38:00:00:01");
        openHealthDevices();
        scan("BP000001");
        tap("tv_next_step");
        Journeys.expect(s, HealthDeviceAddSuccessActivity.class, 5000);
        tap("tv_complete");
        tap("iv_back");
        Journeys.clickWhenShown(s, "back", 5000);
        tapText("首页");
        tap("tv_health_album");
        Journeys.expect(s, HealthAblumActivity.class, 5000);
        tapText("血压计");
        Journeys.expect(s, HealthMeasureDataStepOneActivity.class, 5000);
        tap("tv_add_family");
        addMember("爸爸", HealthMeasureDataStepOneActivity.class);
        tapText("爸爸");
        tap("tv_next");
        Journeys.expect(s, HealthMeasureDataStepTwoActivity.class, 5000);
        tap("tv_next");
        Journeys.expect(s, HealthMeasureDataStepThreeActivity.class, 5000);

        Activity error = Journeys.expect(s, HealthMeasureDataStepErrorActivity.class, 95000);
        assertEquals("1.测量超时", text(error, R.id.tv_error_code));
        health.answerLate(120, 80, 70); // to the measurement that timed out: its screen is gone
        s.run(2000);
        assertTrue(s.top() instanceof HealthMeasureDataStepErrorActivity);
        health.measureNext(135, 88, 72);
        tap("tv_remeasure");
        Activity finish = Journeys.expect(s, HealthMeasureDataStepFinishActivity.class, 10000);
        Journeys.waitFor(s, () -> "135 偏高 88 偏高 72 正常".equals(text(finish, R.id.tv_high_pressure) + " " + text(finish, R.id.tv_high_pressure_tip) + " "
                + text(finish, R.id.tv_lower_pressure) + " " + text(finish, R.id.tv_low_pressure_tip) + " "
                + text(finish, R.id.tv_pulse) + " " + text(finish, R.id.tv_pulse_tip)));
        tap("tv_save");
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("测量数据已保存"));

        // closed, then back through the screens left open to the main screen, whose health list is read anew
        tap("iv_back");
        Journeys.expect(s, HealthAblumActivity.class, 5000);
        while (!(s.top() instanceof MainActivity)) {
            s.top().onBackPressed();
            s.run(300);
        }
        tapText("爸爸");
        Activity detail = Journeys.expect(s, HealthFamilyMeasureDataDetailActivity.class, 5000);
        Journeys.waitFor(s, () -> ((LineChart) detail.findViewById(R.id.chart_pulse_week)).getData() != null); // the day's answer, then the week's
        assertEquals("135 偏高 88 偏高 72 正常", text(detail, R.id.tv_high_pressure_value) + " " + text(detail, R.id.tv_high_pressure_status) + " "
                + text(detail, R.id.tv_low_pressure_value) + " " + text(detail, R.id.tv_low_pressure_status) + " "
                + text(detail, R.id.tv_pulse_value) + " " + text(detail, R.id.tv_pulse_status));
        LineChart day = detail.findViewById(R.id.chart_pressure_day);
        assertEquals(135f, day.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(88f, day.getData().getDataSetByIndex(1).getEntryForIndex(0).getY(), 0f);
        LineChart pulseWeek = detail.findViewById(R.id.chart_pulse_week);
        assertEquals(72f, pulseWeek.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
    }

    // ---- the user's steps

    private void openFromMe(String id, Class<? extends Activity> screen) {
        tapText("我的");
        Journeys.clickWhenShown(s, id, 5000);
        Journeys.expect(s, screen, 5000);
    }

    private void openHealthDevices() {
        openFromMe("deviceManager", DeviceManagerActivity.class);
        tapText("健康设备");
        Journeys.expect(s, HealthDevicesManagerActivity.class, 5000);
    }

    /** "+" on the health devices, with the device's code before the camera, up to its info screen. */
    private void scan(String code) throws InterruptedException {
        CameraDevice.setFrame(Journeys.qr(code));
        tap("iv_right");
        Journeys.expect(s, HealthDeviceInfoActivity.class, 15000);
    }

    /** On the add screen: the name, "添加", back on the screen that opened it. */
    private void addMember(String name, Class<? extends Activity> back) throws InterruptedException {
        Journeys.expect(s, FamilyAddActivity.class, 5000);
        s.type("et_family_name", name);
        tap("tv_add_family");
        Journeys.expect(s, back, 10000);
    }

    /** The avatar: the gallery in the picture dialog, the phone's one picture, "使用". */
    private void pickPictureInGallery() throws Exception {
        PhonePictures.take(s.app, "dad.jpg", Color.BLUE);
        tap("iv_family_pic");
        Journeys.clickWhenShown(s, "rl_gallery", 5000);
        Activity gallery = Journeys.expect(s, MatisseActivity.class, 5000);
        GridView grid = find(gallery.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        tapText("使用(1)");
        Journeys.expect(s, FamilyAddActivity.class, 5000);
    }

    /** Clicks a view the screen guards against double taps: as a user, not twice within a second. */
    private void tap(String id) throws InterruptedException {
        long wait = tapped.getOrDefault(id, 0L) + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        Journeys.clickWhenShown(s, id, 5000);
        tapped.put(id, System.currentTimeMillis());
    }

    /** Clicks the shown text as soon as it shows (a list filled by a reply, a dialog gone). */
    private void tapText(String text) {
        if (Journeys.within(s, 200, () -> s.clickText(text, false))) {
            return;
        }
        throw new AssertionError("no \"" + text + "\" on " + s.top().getClass().getSimpleName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BoxState.Box box() {
        return StandIns.box.state().box(BoxState.BOX_ID);
    }
}
