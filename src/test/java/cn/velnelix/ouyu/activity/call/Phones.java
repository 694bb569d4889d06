package cn.velnelix.ouyu.activity.call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.notifycation.NotifycationActivity;
import cn.velnelix.ouyu.database.DaoFactory;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.AudioManager;
import cn.velnelix.ouyu.manager.EventManager;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.view.enums.KeyboardType;
import standin.im.ImClient;

/**
 * Other accounts' phones (ImClient) in the company directory of the app's user, and the Dial tab's
 * keypad as a finger uses it. The app must be on its IM main screen, signed in.
 */
public final class Phones {
    private Phones() {
    }

    /** A second account with its phone signed in, a colleague of the app's user in 星河科技. */
    public static ImClient colleague(Screens s, String number, String name) throws IOException {
        StandIns.im.addAccount(number, "pw" + number);
        ImClient phone = ImClient.register(StandIns.im, number, "pw" + number);
        StandIns.contacts.addMembers("星河科技", UserInfoManager.getNumber(), "我", number, name);
        if (!Journeys.within(s, 300, () -> DaoFactory.getContactorDao().getByUserName(number) != null)) {
            throw new AssertionError("the directory did not bring " + number);
        }
        return phone;
    }

    /** On the IM main screen: the Dial tab, the number on the keypad, then its dial key. */
    public static void dial(Screens s, String number) {
        if (!s.click("tvDial")) throw new AssertionError("no Dial tab on " + s.top());
        for (char d : number.toCharArray()) {
            if (!s.clickText(String.valueOf(d), false)) throw new AssertionError("no key " + d);
        }
        View dial = key(s.window(), KeyboardType.DIAL);
        if (dial == null || !dial.isShown()) throw new AssertionError("no dial key on " + s.top());
        dial.performClick();
        s.run(200);
    }

    /**
     * On a call screen with the speaker on, a headset connects: the speaker goes off a second
     * later, the screen running on in between.
     */
    public static void headsetTurnsSpeakerOff(Screens s, Activity call) {
        Journeys.waitFor(s, () -> speakerOn() && call.findViewById(R.id.tvSpeaker).isSelected());
        EventManager.sendBlueToothChangeEvent(true);
        s.run(100);
        if (!speakerOn() || call.findViewById(R.id.tvSpeaker).isSelected()) {
            throw new AssertionError("the speaker went off at once, or its button stayed on");
        }
        if (!Journeys.within(s, 20, () -> !speakerOn())) throw new AssertionError("the speaker stayed on");
    }

    private static boolean speakerOn() {
        return AudioManager.HOLDER.getAudioManager().isSpeakerphoneOn();
    }

    private static View key(View v, KeyboardType type) {
        Object t = v.getTag(R.id.tag_type);
        if (t instanceof Integer && (Integer) t == type.value) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = key(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /** Runs the app until the phone gets this call event (skipping others); fails after millis. */
    public static ImClient.CallEvent expect(Screens s, ImClient phone, String event, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            ImClient.CallEvent e = phone.nextCallEvent(50);
            if (e != null && e.event.equals(event)) return e;
            s.run(100);
        }
        throw new AssertionError(phone.number + " got no " + event + ", app on " + s.top());
    }

    /**
     * Runs the app until its latest call record with the number has the direction (0 in, 1 out)
     * and status (1 not answered, 2 answered); fails after 20 s.
     */
    public static CallHistory awaitRecord(Screens s, String number, int direction, int status) {
        Journeys.within(s, 200, () -> {
            CallHistory now = record(number);
            return now != null && now.direction == direction && now.status == status;
        });
        CallHistory r = record(number);
        if (r == null || r.direction != direction || r.status != status) {
            throw new AssertionError("call record of " + number + ": " + (r == null ? "none" : "direction " + r.direction + ", status " + r.status));
        }
        return r;
    }

    /** The app's call notification about the number (its text names it, or it opens NotifycationActivity). */
    public static Notification callNotification(String number) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            Intent i = shadowOf(n.contentIntent).getSavedIntent();
            if (text(n).contains(number) || i.getComponent() != null && i.getComponent().getClassName().equals(NotifycationActivity.class.getName())) {
                return n;
            }
        }
        throw new AssertionError("no call notification among " + shadowOf(nm).getAllNotifications().size());
    }

    public static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The app's latest call record with the number, or null. */
    public static CallHistory record(String number) {
        return DaoFactory.getCallHistoryDao().getLatestHistoryByNumber(number);
    }
}
