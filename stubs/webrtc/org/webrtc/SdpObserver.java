/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): the members the app calls, written from its callers. Data channels travel over loopback TCP to the box stand-in (see PeerConnection). */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
