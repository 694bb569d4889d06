package com.tc.pbox.moudel.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tc.jpush_message.JpushMessageReceiver;
import com.tc.pbox.R;
import com.tc.pbox.moudel.health.view.activity.HealthFamilyMeasureDataDetailActivity;
import com.tc.pbox.moudel.location.view.activity.RecheckReportActivity;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import standin.box.BoxState;

/**
 * The box's messages from the app's start, signed in on the stand-in box: the message screen and
 * its system, location-alarm and health screens, each message read on the box as it is opened.
 */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class MessagesTest {
    private Screens s;

    @Before
    public void start() {
        StandIns.start();
        s = new Screens(null, System.out);
    }

    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * A system, a location-alarm and a health message show with their red dots and an unread count
     * of 3; opening the health one reads it on the box, lowers the count and moves it below the
     * "已读消息" header, and the health list opens it again with its time; the alarm opens its
     * report from the alarm list (reading it), the system message shows in the system list and is
     * cleared there, and with none left unread "全部已读" says so.
     */
    @Test
    public void threeMessagesShowAndOneReadLowersTheCount() {
        message(1, 0, "盒子存储空间不足", "", "2024-05-01 09:00:00");
        message(2, 1, "爸爸离开了安全区域家", location(), "2024-05-02 10:00:00");
        message(3, 2, "爸爸的血压偏高", health(), "2024-05-03 11:00:00");
        Journeys.registerToMain(s);
        Journeys.clickWhenShown(s, "img_message", 5000);
        MessageActivity screen = (MessageActivity) Journeys.expect(s, MessageActivity.class, 5000);
        Journeys.waitFor(s, () -> screen.unread == 3 && rows(screen).contains("爸爸的血压偏高"));
        for (int dot : new int[]{R.id.v_red_point_system, R.id.v_red_point_location, R.id.v_red_point_health}) {
            assertEquals(View.VISIBLE, screen.findViewById(dot).getVisibility());
        }
        assertTrue(rows(screen).containsAll(java.util.Arrays.asList("爸爸离开了安全区域家", "盒子存储空间不足")));

        tapRow(screen, "爸爸的血压偏高");
        Activity detail = Journeys.expect(s, HealthFamilyMeasureDataDetailActivity.class, 5000);
        assertEquals(1, status(3));
        detail.finish();
        Journeys.waitFor(s, () -> s.top() == screen && screen.unread == 2
                && screen.findViewById(R.id.v_red_point_health).getVisibility() != View.VISIBLE);
        List<String> rows = rows(screen);
        assertTrue(rows.toString(), rows.indexOf("爸爸离开了安全区域家") < rows.indexOf("已读消息")
                && rows.indexOf("已读消息") < rows.indexOf("爸爸的血压偏高"));

        Journeys.waitFor(s, () -> s.click("tvJiankang"));
        Activity healths = Journeys.expect(s, HealthMessageActivity.class, 5000);
        Journeys.waitFor(s, () -> rows(healths).contains("爸爸的血压偏高"));
        Journeys.waitFor(s, () -> s.clickText("爸爸的血压偏高", false));
        Activity again = Journeys.expect(s, HealthFamilyMeasureDataDetailActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(again.getWindow().getDecorView()).contains("更新于 11:00"));
        again.finish();
        Journeys.expect(s, HealthMessageActivity.class, 5000).finish();
        Journeys.expect(s, MessageActivity.class, 5000);

        Journeys.waitFor(s, () -> s.click("tvBaoJing"));
        Activity alarms = Journeys.expect(s, DingWeiBaoJingActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(alarms.findViewById(R.id.recyclerview)).contains("爸爸离开了安全区域家"));
        Journeys.waitFor(s, () -> s.clickText("爸爸离开了安全区域家", false));
        Journeys.expect(s, RecheckReportActivity.class, 5000).finish();
        Journeys.waitFor(s, () -> status(2) == 1 && s.top() == alarms);
        alarms.finish();
        Journeys.expect(s, MessageActivity.class, 5000);

        Journeys.waitFor(s, () -> s.click("rlSystemMessage"));
        Activity system = Journeys.expect(s, SystemMessageActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(system.findViewById(R.id.recyclerview)).contains("盒子存储空间不足"));
        Journeys.waitFor(s, () -> s.click("tvRight"));
        Journeys.waitFor(s, () -> s.clickText("确定", false));
        Journeys.expectToast(s, "清空成功", 30000);
        assertEquals(-1, status(1));
        system.finish();
        Journeys.waitFor(s, () -> s.top() == screen);

        Journeys.waitFor(s, () -> screen.unread == 0);
        Journeys.waitFor(s, () -> s.click("tvRight"));
        Journeys.expectToast(s, "没有未读消息", 5000);
    }

    /**
     * Clearing the location alarms returns to the message screen with result 200, and the screen
     * reloads its list as it comes back: the alarm is gone and the health message shows once.
     */
    @Test
    public void clearedAlarmsLeaveTheRestListedOnce() {
        message(2, 1, "爸爸离开了安全区域家", location(), "2024-05-02 10:00:00");
        message(3, 2, "爸爸的血压偏高", health(), "2024-05-03 11:00:00");
        Journeys.registerToMain(s);
        Journeys.clickWhenShown(s, "img_message", 5000);
        MessageActivity screen = (MessageActivity) Journeys.expect(s, MessageActivity.class, 5000);
        Journeys.waitFor(s, () -> rows(screen).containsAll(java.util.Arrays.asList("爸爸离开了安全区域家", "爸爸的血压偏高")));

        Journeys.waitFor(s, () -> s.click("tvBaoJing"));
        Activity alarms = Journeys.expect(s, DingWeiBaoJingActivity.class, 5000);
        Journeys.waitFor(s, () -> Screens.texts(alarms.findViewById(R.id.recyclerview)).contains("爸爸离开了安全区域家"));
        Journeys.waitFor(s, () -> s.click("tvRight"));
        Journeys.waitFor(s, () -> s.clickText("确定", false));
        Journeys.expectToast(s, "清空成功", 30000);
        assertEquals(-1, status(2));
        alarms.finish();
        Journeys.waitFor(s, () -> s.top() == screen && !rows(screen).contains("爸爸离开了安全区域家")
                && rows(screen).contains("爸爸的血压偏高"));
        assertFalse(rows(screen).toString(), Journeys.within(s, 30, () -> Collections.frequency(rows(screen), "爸爸的血压偏高") > 1));
    }

    /**
     * A custom message pushed to the app becomes a notification whose tap opens the message
     * screen; a tapped push notice opens the screen of its message_type (health detail with its
     * time, location report, system list) and reads its message on the box.
     */
    @Test
    public void pushedMessagesOpenTheirScreens() throws Exception {
        message(1, 0, "盒子存储空间不足", "", "2024-05-01 09:00:00");
        message(2, 1, "爸爸离开了安全区域家", location(), "2024-05-02 10:00:00");
        message(3, 2, "爸爸的血压偏高", health(), "2024-05-03 11:00:00");
        Journeys.registerToMain(s);
        s.run(1000);
        JpushMessageReceiver push = new JpushMessageReceiver();
        CustomMessage custom = new CustomMessage();
        custom.message = "{\"message_type\":2,\"message_id\":3}";
        push.onMessage(s.app, custom);
        NotificationManager manager = (NotificationManager) s.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = Shadows.shadowOf(manager).getNotification(2222);
        assertNotNull(notice);
        notice.contentIntent.send();
        Journeys.expect(s, MessageActivity.class, 5000).finish();
        s.run(500);

        Object[] pushes = {3, HealthFamilyMeasureDataDetailActivity.class, 2, RecheckReportActivity.class, 1, SystemMessageActivity.class};
        for (int i = 0; i < pushes.length; i += 2) {
            JsonObject extras = new JsonObject();
            int id = (Integer) pushes[i];
            JsonObject m = StandIns.box.state().messages.get(id - 1);
            extras.addProperty("message_id", id);
            extras.addProperty("message_type", m.get("message_type").getAsInt());
            extras.addProperty("args", m.get("message_args").getAsString());
            extras.addProperty("message_args", m.get("message_args").getAsString());
            extras.addProperty("utime", m.get("utime").getAsString());
            NotificationMessage tapped = new NotificationMessage();
            tapped.notificationExtras = extras.toString();
            push.onNotifyMessageOpened(s.app, tapped);
            @SuppressWarnings("unchecked")
            Activity opened = Journeys.expect(s, (Class<? extends Activity>) pushes[i + 1], 5000);
            Journeys.waitFor(s, () -> status(id) == 1);
            if (id == 3) {
                Journeys.waitFor(s, () -> Screens.texts(opened.getWindow().getDecorView()).contains("更新于 11:00"));
            }
            opened.finish();
            s.run(500);
        }
    }

    private static void message(int id, int type, String info, String args, String time) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", id);
        m.addProperty("message_type", type);
        m.addProperty("message_status", 0);
        m.addProperty("message_sub_type", 0);
        m.addProperty("message_info", info);
        m.addProperty("message_args", args);
        m.addProperty("ctime", time);
        m.addProperty("utime", time);
        StandIns.box.state().messages.add(m);
    }

    private static String location() {
        JsonObject a = new JsonObject();
        a.addProperty("box_device_id", BoxState.BOX_ID);
        a.addProperty("location_id", 1);
        a.addProperty("fence_id", 1);
        a.addProperty("time", 1714615200L);
        a.addProperty("point_id", 1);
        a.addProperty("imei", "860000000000001");
        a.addProperty("family_user_id", 1);
        return a.toString();
    }

    static String health() {
        JsonObject a = new JsonObject();
        a.addProperty("family_user_id", 1);
        a.addProperty("nickname", "爸爸");
        a.addProperty("pulse", 80);
        a.addProperty("high_blood_pressure", 150);
        a.addProperty("low_blood_pressure", 85);
        a.addProperty("high_pressure_upper_limit", 140);
        a.addProperty("high_pressure_lower_limit", 90);
        a.addProperty("low_pressure_upper_limit", 90);
        a.addProperty("low_pressure_lower_limit", 60);
        a.addProperty("pulse_upper_limit", 100);
        a.addProperty("pulse_lower_limit", 60);
        a.addProperty("blood_pressure_switch", 1);
        a.addProperty("abnormal_pulse_switch", 1);
        return a.toString();
    }

    static int status(int id) {
        for (JsonObject m : StandIns.box.state().messages) {
            if (m.get("message_id").getAsInt() == id) {
                return m.get("message_status").getAsInt();
            }
        }
        return -1;
    }

    private static List<String> rows(Activity screen) {
        return Screens.texts(screen.findViewById(R.id.recyclerview));
    }

    private void tapRow(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                assertTrue(list.getChildAt(i).performClick());
                s.run(300);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(screen));
    }
}
