package cn.velnelix.ouyu.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import cn.velnelix.ouyu.activity.call.accept.FragmentAccept;
import cn.velnelix.ouyu.activity.call.ring.FragmentRing;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Voice calls from the Dial tab's keypad to a colleague's phone, through the SIP stand-ins. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class VoiceCallTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * The keypad calls 李四: his phone rings, he answers, the call shows connected with its timer;
     * hung up, both phones keep the call (the app as an answered outgoing call on the Dial tab).
     */
    @Test
    public void callRingsIsAnsweredShowsConnectedAndIsHungUp() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");

        Phones.dial(s, "200002");
        CallActivity call = (CallActivity) Journeys.expect(s, CallActivity.class, 5000);
        ImClient.CallEvent invite = Phones.expect(s, lisi, "INVITE", 10000);
        assertEquals(UserInfoManager.getNumber(), invite.peer);
        assertTrue(call.getCurFragment() instanceof FragmentRing);
        assertTrue(Screens.texts(s.window()).toString(), Screens.texts(s.window()).contains("李四"));

        lisi.callEvent(invite.callId, invite.peer, "ACCEPT", "0");
        for (int i = 0; i < 100 && !(call.getCurFragment() instanceof FragmentAccept); i++) s.run(100);
        assertTrue(call.getCurFragment() instanceof FragmentAccept);
        s.run(2000);
        List<String> shown = Screens.texts(s.window());
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("00 : 02"));

        assertTrue(s.click("ivHungUp"));
        Phones.expect(s, lisi, "BYE", 5000);
        Journeys.expect(s, OuYuMainActivity.class, 5000);
        CallHistory mine = Phones.awaitRecord(s, "200002", 2);
        assertEquals(1, mine.direction);
        for (int i = 0; i < 30 && !Screens.texts(s.window()).contains("李四"); i++) s.run(100);
        assertTrue(Screens.texts(s.window()).toString(), Screens.texts(s.window()).contains("李四"));
        ImClient.CallRecord his = lisi.calls().get(0);
        assertTrue(his.incoming && his.answered && his.ended);
        assertEquals(UserInfoManager.getNumber(), his.peer);
    }

    /**
     * 李四 turns the call down: the ring screen closes with the app's own words for a declined
     * call, and the record stays an unanswered outgoing call.
     */
    @Test
    public void callDeclinedByThePeerEndsWithTheAppsMessage() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");

        Phones.dial(s, "200002");
        Activity call = Journeys.expect(s, CallActivity.class, 5000);
        ImClient.CallEvent invite = Phones.expect(s, lisi, "INVITE", 10000);
        lisi.callEvent(invite.callId, invite.peer, "DECLINE", "Declined");
        Journeys.expectToast(s, "对方暂时无法接通，请稍后再拨", 20000);
        for (int i = 0; i < 50 && !call.isFinishing(); i++) s.run(100);
        assertTrue(call.isFinishing());
        CallHistory mine = Phones.awaitRecord(s, "200002", 1);
        assertEquals(1, mine.direction);
        assertFalse(lisi.calls().get(0).answered);
    }
}
