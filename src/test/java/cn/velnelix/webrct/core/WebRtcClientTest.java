package cn.velnelix.webrct.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.velnelix.ouyu.BaseApplication;
import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A calling and an answering WebRtcClient, handed each other's SDP and ICE the way WebRtcCore
 * sends them in IM messages, connect; the caller's local description is the offer, the answerer's
 * the answer; when the answerer drops, the caller hears the call end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRtcClientTest {
    private final WebRtcClient caller = new WebRtcClient();
    private final WebRtcClient answerer = new WebRtcClient();
    private final CountDownLatch connected = new CountDownLatch(2);
    private final CountDownLatch callerEnded = new CountDownLatch(1);
    private final List<String> descriptions = new CopyOnWriteArrayList<>();
    private final List<ICEData> callerIce = new CopyOnWriteArrayList<>();
    private volatile String offer;

    private class Peer implements IWebRtcClientCallback {
        private final WebRtcClient self;

        Peer(WebRtcClient self) {
            this.self = self;
        }

        @Override
        public void onLocalDescription(SessionDescription sdp) {
            descriptions.add(sdp.type + (self.isIncall() ? " in call" : " not in call"));
            if (self == caller) {
                offer = sdp.description;
                new Thread(() -> answerer.startCall(true, false, new Peer(answerer))).start();
            } else {
                caller.acceptSdp("", new SdpData(sdp.description, "answer"));
                for (ICEData ice : callerIce) answerer.acceptIce(ice);
            }
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            ICEData ice = new ICEData(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
            if (self == caller) callerIce.add(ice);
            else caller.acceptIce(ice);
        }

        @Override
        public void addSdpMsg() {
            self.acceptSdp("", new SdpData(offer, "answer"));
        }

        @Override
        public void onCallConnected() {
            connected.countDown();
        }

        @Override
        public void onCallEnd() {
            if (self == caller) callerEnded.countDown();
        }

        @Override
        public void onCallError(String description) {
            descriptions.add("error " + description);
        }
    }

    @Test
    public void offerAndAnswerConnectAndTheAnswerersHangUpEndsTheCall() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        caller.startCall(false, false, new Peer(caller));
        assertTrue(descriptions.toString(), connected.await(10, TimeUnit.SECONDS));
        assertEquals("[OFFER not in call, ANSWER in call]", descriptions.toString());
        answerer.disconnect();
        assertTrue(callerEnded.await(10, TimeUnit.SECONDS));
        caller.disconnect();
    }
}
