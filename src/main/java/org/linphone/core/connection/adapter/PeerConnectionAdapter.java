/*
 * Receives WebRTC peer-connection events and logs signaling, ICE, data-channel and renegotiation
 * events through PNUtils.msg with an "rtc:" prefix. Stream and track callbacks do nothing. The
 * class only logs, so any behaviour on these events must come from elsewhere or from subclass
 * overrides.
 */
package org.linphone.core.connection.adapter;

import org.linphone.core.connection.utils.PNUtils;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

public class PeerConnectionAdapter implements PeerConnection.Observer {

    String name;

    public PeerConnectionAdapter(String name) {
        this.name = name;
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        // Calls toString on the argument directly, so a null state would throw
        // NullPointerException here.
        PNUtils.msg("rtc:onSignalingChange " + signalingState.toString());
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        PNUtils.msg("rtc:onIceConnectionChange " + iceConnectionState.toString());
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        PNUtils.msg("rtc:onIceConnectionReceivingChange " + b);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        PNUtils.msg("rtc:onIceGatheringChange " + iceGatheringState.toString());
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        PNUtils.msg("rtc:onIceCandidate " + iceCandidate.toString());
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        // Concatenating an array uses Object.toString, so this logs the array's type and hash
        // code, not the individual candidates.
        PNUtils.msg("rtc:onIceCandidatesRemoved " + iceCandidates.toString());

    }

    @Override
    public void onAddStream(MediaStream mediaStream) {

    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {

    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        PNUtils.msg("rtc:onDataChannel " + dataChannel.toString());
    }

    @Override
    public void onRenegotiationNeeded() {
        PNUtils.msg("rtc:onRenegotiationNeeded");

    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

    }


}
