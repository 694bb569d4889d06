/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): the members the app calls, written from its callers. Data channels travel over loopback TCP to the box stand-in (see PeerConnection). */
package org.webrtc;

/** Receiver of a remote track; the stand-in carries no media. */
public class RtpReceiver {
    private final String id;

    public RtpReceiver(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
