/*
 * Implements AppRTCClient's signaling callbacks with empty bodies. Room connection, remote SDP,
 * ICE candidate, channel close and channel error events all arrive here and are ignored, so any
 * handling has to be added in these methods.
 */
package cn.velnelix.webrct;

import com.example.webrtclibrary.AppRTCClient;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalEventsImpl implements AppRTCClient.SignalingEvents {
    @Override
    public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {

    }

    @Override
    public void onRemoteDescription(SessionDescription sdp) {

    }

    @Override
    public void onRemoteIceCandidate(IceCandidate candidate) {

    }

    @Override
    public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    @Override
    public void onChannelClose() {

    }

    @Override
    public void onChannelError(String description) {

    }
}
