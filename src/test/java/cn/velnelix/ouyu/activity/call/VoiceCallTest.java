package cn.velnelix.ouyu.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Voice calls between the app and a colleague's phone, through the SIP stand-ins. */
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
     * Then 李四 calls back and the user answers.
     */
    @Test
    public void callRingsIsAnsweredShowsConnectedAndIsHungUpThenACallBackIsAnswered() throws Exception {
        StandIns.start();
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");

        Phones.dial(s, "200002");
        CallActivity call = (CallActivity) Journeys.expect(s, CallActivity.class, 5000);
        ImClient.CallEvent invite = Phones.expect(s, lisi, "INVITE", 10000);
        assertEquals(UserInfoManager.getNumber(), invite.peer);
        assertTrue(call.getCurFragment() instanceof FragmentRing);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("李四"));

        lisi.callEvent(invite.callId, invite.peer, "ACCEPT", "0");
        Journeys.within(s, 100, () -> call.getCurFragment() instanceof FragmentAccept);
        assertTrue(call.getCurFragment() instanceof FragmentAccept);
        s.run(2000);
        List<String> shown = Screens.texts(s.window());
        assertTrue(shown.toString(), shown.contains("00 : 02"));
        // the connected screen looks up his name on a pool thread
        Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("李四"));

        // with the speaker on, a headset connects: the speaker goes off a second later, the
        // screen running on in between
        assertTrue(s.click("tvSpeaker"));
        Phones.headsetTurnsSpeakerOff(s, call);

        assertTrue(s.click("ivHungUp"));
        Phones.expect(s, lisi, "BYE", 5000);
        Journeys.expect(s, OuYuMainActivity.class, 5000);
        Phones.awaitRecord(s, "200002", 1, 2);
        Journeys.within(s, 100, () -> Screens.texts(s.window()).contains("李四"));
        assertTrue(Screens.texts(s.window()).toString(), Screens.texts(s.window()).contains("李四"));
        ImClient.CallRecord his = lisi.calls().get(0);
        assertTrue(his.incoming && his.answered && his.ended);
        assertEquals(UserInfoManager.getNumber(), his.peer);

        // 李四 calls back: the ring screen opens with his name, the user
        // answers, the call shows connected; he hangs up and the app keeps an answered incoming call
        String callId = lisi.invite(UserInfoManager.getNumber(), false);
        Phones.expect(s, lisi, "RINGING", 5000);
        CallActivity ring = (CallActivity) Journeys.expect(s, CallActivity.class, 5000);
        assertTrue(ring.getCurFragment() instanceof FragmentRing);
        Journeys.waitFor(s, () -> Screens.texts(s.window()).containsAll(java.util.Arrays.asList("李四", "接听", "挂断")));
        assertTrue(s.click("ivAccept"));
        Phones.expect(s, lisi, "ACCEPT", 5000);
        Journeys.within(s, 100, () -> ring.getCurFragment() instanceof FragmentAccept);
        assertTrue(ring.getCurFragment() instanceof FragmentAccept);
        lisi.callEvent(callId, UserInfoManager.getNumber(), "BYE", null);
        Journeys.within(s, 100, () -> ring.isFinishing());
        assertTrue(ring.isFinishing());
        Phones.awaitRecord(s, "200002", 0, 2);
    }
}
