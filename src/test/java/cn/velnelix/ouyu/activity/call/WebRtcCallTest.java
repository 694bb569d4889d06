package cn.velnelix.ouyu.activity.call;

import static org.junit.Assert.assertNotNull;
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

import cn.velnelix.ouyu.activity.webrtc.WebRtcCallActivity;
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
        ImClient.Message request = null;
        for (int i = 0; i < 200 && request == null; i++) {
            s.run(100);
            ImClient.Message m = lisi.receive(50);
            if (m != null && m.body.contains("\"msg_content\":\"call_request\"")) request = m;
        }
        assertNotNull(request);
        lisi.send(UserInfoManager.getNumber(), "{\"msg_type\":11,\"msg_id\":\"b1\",\"msg_content\":\"call_response_busy\",\"msg_timespan\":"
                + System.currentTimeMillis() + "}");
        Journeys.expectToast(s, "对方正在通话中，请稍后再拨", 20000);
        Journeys.within(s, 100, () -> call.isFinishing());
        assertTrue(call.isFinishing());
    }
}
