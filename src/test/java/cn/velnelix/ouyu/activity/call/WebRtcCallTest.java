package cn.velnelix.ouyu.activity.call;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.google.gson.JsonPrimitive;
import com.tc.pbox.start.FreshApp;
import com.tc.pbox.start.Journeys;
import com.tc.pbox.start.OuYuJourneys;
import com.tc.pbox.start.Screens;
import com.tc.pbox.start.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
import cn.velnelix.ouyu.activity.webrtc.accept.WebRtcFragmentAccept;
import cn.velnelix.ouyu.activity.webrtc.ring.WebRtcFragmentRing;
import cn.velnelix.ouyu.activity.webrtc.video.WebRtcFragmentVideo;
import cn.velnelix.ouyu.manager.UserInfoManager;
import standin.im.ImClient;

/** Voice calls over WebRTC, which the IM config turns on: the call is signalled in IM messages. */
@RunWith(FreshApp.class)
@Config(qualifiers = "w360dp-h800dp")
public class WebRtcCallTest {
    @After
    public void stop() {
        StandIns.stop();
    }

    /**
     * With WebRTC on, the keypad's call opens the WebRTC call screen and asks 李四's phone first
     * (call_request); his phone answers busy: the call ends with the app's words and the screen closes.
     */
    @Test
    public void busyPeerEndsTheCallWithTheAppsMessage() throws Exception {
        StandIns.start();
        StandIns.imWeb.webrtc = 1;
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");

        Phones.dial(s, "200002");
        Activity call = Journeys.expect(s, WebRtcCallActivity.class, 10000);
        assertNotNull(receive(s, lisi, "\"msg_content\":\"call_request\""));
        lisi.send(UserInfoManager.getNumber(), "{\"msg_type\":11,\"msg_id\":\"b1\",\"msg_content\":\"call_response_busy\",\"msg_timespan\":"
                + System.currentTimeMillis() + "}");
        Journeys.expectToast(s, "对方正在通话中，请稍后再拨", 20000);
        Journeys.within(s, 100, () -> call.isFinishing());
        assertTrue(call.isFinishing());
    }

    /**
     * While it rings, 免提 and 静音 read on the dark window. 李四's phone takes the WebRTC call: it
     * answers the app's offer with a media address, the call connects: his name, the timer, 免提,
     * 静音 and the hang-up button show inside the window, readable on what lies behind them; hung
     * up it stays as an answered outgoing call.
     */
    @Test
    public void connectedCallIsKeptAsAnswered() throws Exception {
        StandIns.start();
        StandIns.imWeb.webrtc = 1;
        Screens s = new Screens(null, System.out);
        OuYuJourneys.ouyuMain(s);
        ImClient lisi = Phones.colleague(s, "200002", "李四");
        String me = UserInfoManager.getNumber();

        Phones.dial(s, "200002");
        WebRtcCallActivity call = (WebRtcCallActivity) Journeys.expect(s, WebRtcCallActivity.class, 10000);
        assertNotNull(receive(s, lisi, "\"msg_content\":\"call_request\""));
        assertTrue(call.getTopFragment() instanceof WebRtcFragmentRing);
        readable(call, R.id.tvSpeaker, R.id.tvSilence);
        lisi.send(me, "{\"msg_type\":11,\"msg_id\":\"o1\",\"msg_content\":\"call_response_ok\",\"msg_timespan\":"
                + System.currentTimeMillis() + "}");
        assertNotNull(receive(s, lisi, "webrtc_call"));
        try (ServerSocket media = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // his answer names the socket the app's media connects to
            String sdp = "v=0\r\na=candidate:1 1 tcp 2122260223 " + media.getInetAddress().getHostAddress() + " " + media.getLocalPort() + " typ host\r\n";
            String answer = "{\"type\":\"webrtc_answer\",\"sdp\":\"" + Base64.getEncoder().encodeToString(sdp.getBytes(StandardCharsets.UTF_8)) + "\"}";
            lisi.send(me, "{\"msg_type\":11,\"msg_id\":\"a1\",\"msg_content\":\"message_type_call\",\"message\":" + new JsonPrimitive(answer)
                    + ",\"msg_timespan\":" + System.currentTimeMillis() + "}");
            // the connected screen looks up his name on a pool thread
            Journeys.waitFor(s, () -> call.getTopFragment() instanceof WebRtcFragmentAccept && call.findViewById(R.id.tvTimer).isShown()
                    && Screens.texts(call.getWindow().getDecorView()).contains("李四"));
            readable(call, R.id.tvMemo, R.id.tvTimer, R.id.tvSpeaker, R.id.tvSilence, R.id.ivHungUp);
            assertTrue(Screens.texts(call.getWindow().getDecorView()).containsAll(Arrays.asList("李四", "免提", "静音")));
            // with the speaker on, a headset connects: the speaker goes off a second later, the
            // screen running on in between
            assertTrue(s.click("tvSpeaker"));
            Phones.headsetTurnsSpeakerOff(s, call);
            // he asks for video and the user takes it: the video screen turns the speaker on, and
            // a headset connecting there turns it off a second later, the screen running on
            lisi.send(me, "{\"msg_type\":11,\"msg_id\":\"v1\",\"msg_content\":\"switchvideo_request\",\"msg_timespan\":"
                    + System.currentTimeMillis() + "}");
            Journeys.waitFor(s, () -> Screens.texts(s.window()).contains("邀请您进行视频通话"));
            assertTrue(s.click("tvConfirm"));
            Journeys.waitFor(s, () -> call.getTopFragment() instanceof WebRtcFragmentVideo);
            Phones.headsetTurnsSpeakerOff(s, call);
            assertTrue(s.click("tvHungUp"));
        }
        Journeys.within(s, 100, () -> call.isFinishing());
        assertTrue(call.isFinishing());
        Phones.awaitRecord(s, "200002", 1, 2);
    }

    /** Each view shows inside the window and, if it is text, reads on what lies behind it. */
    private static void readable(Activity call, int... ids) {
        View window = call.getWindow().getDecorView();
        for (int id : ids) {
            View v = call.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.isShown() && at[1] >= 0 && at[1] + v.getHeight() <= window.getHeight());
            assertTrue(!(v instanceof TextView) || ColorUtils.calculateContrast(((TextView) v).getCurrentTextColor(), behind(v)) >= 4.5);
        }
    }

    /** The colour a view is drawn on: the nearest background from it up. */
    private static int behind(View v) {
        while (!(v.getBackground() instanceof ColorDrawable)) {
            v = (View) v.getParent();
        }
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Runs the app until the phone gets a message whose body holds the text; null after 20 s. */
    private static ImClient.Message receive(Screens s, ImClient phone, String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            s.run(100);
            ImClient.Message m = phone.receive(50);
            if (m != null && m.body.contains(text)) return m;
        }
        return null;
    }
}
