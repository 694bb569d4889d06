/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): media classes the call code uses, written from its callers. No media is captured, encoded, sent or drawn. */
package org.webrtc;

/** Sends one local track to the peer. */
public class RtpSender {
    private final MediaStreamTrack track;

    RtpSender(MediaStreamTrack track) {
        this.track = track;
    }
}
