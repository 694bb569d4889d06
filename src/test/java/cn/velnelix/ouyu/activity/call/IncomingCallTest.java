package cn.velnelix.ouyu.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.activity.main.dial.FragmentDial;
import cn.velnelix.ouyu.activity.notifycation.NotifycationActivity;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** A call from a colleague's phone that he gives up before it is answered. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class IncomingCallTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * 李四's phone asks first whether the app can take a call (call_request), then rings it and
     * gives up before it is answered: the ring screen closes, the call stays as an unread missed
     * call with a notification, and the notification opens the Dial tab with the record.
     */
    @Test
    public void callGivenUpBeforeAnswerIsAMissedCall() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");
        String me = UserInfoManager.getNumber();

        lisi.send(me, "{\"msg_type\":11,\"msg_id\":\"q1\",\"msg_content\":\"call_request\",\"push\":1,\"msg_timespan\":"
                + System.currentTimeMillis() + "}");
        ImClient.Message ok = null;
        for (int i = 0; i < 200 && ok == null; i++) {
            s.run(100);
            ImClient.Message m = lisi.receive(50);
            if (m != null && m.body.contains("call_response")) ok = m;
        }
        assertNotNull(ok);
        assertTrue(ok.body, ok.body.contains("\"msg_content\":\"call_response_ok\""));
        String callId = lisi.invite(me, false);
        CallActivity ring = (CallActivity) Journeys.expect(s, CallActivity.class, 5000);
        lisi.callEvent(callId, me, "BYE", null);
        Journeys.within(s, 100, () -> ring.isFinishing());
        assertTrue(ring.isFinishing());

        CallHistory missed = Phones.awaitRecord(s, "200002", 0, 1);
        assertEquals(0, missed.direction);
        assertFalse(missed.has_read);
        // the record is the call_request's; the ring's notification shows until the call's end makes it the missed call's
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Journeys.waitFor(s, () -> shadowOf(nm).getAllNotifications().stream().anyMatch(m -> "您有未接的哒灵哒灵来电".equals(Phones.text(m))));
        Notification n = Phones.callNotification("200002");
        assertEquals("您有未接的哒灵哒灵来电", Phones.text(n));
        s.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(s.top() instanceof NotifycationActivity || s.top() instanceof OuYuMainActivity);
        OuYuMainActivity main = (OuYuMainActivity) Journeys.expect(s, OuYuMainActivity.class, 5000);
        s.run(500);
        assertTrue(main.getSupportFragmentManager().findFragmentById(cn.velnelix.ouyu.R.id.flContent) instanceof FragmentDial);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("李四"));

        // the user calls him back from the keypad and he declines: the call stays as not answered
        Phones.dial(s, "200002");
        ImClient.CallEvent back = Phones.expect(s, lisi, "INVITE", 10000);
        lisi.callEvent(back.callId, back.peer, "DECLINE", "Declined");
        Phones.awaitRecord(s, "200002", 1, 1);
    }
}
