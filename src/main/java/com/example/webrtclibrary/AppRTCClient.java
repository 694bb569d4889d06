package com.example.webrtclibrary;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The signalling side of a call: how the remote peer's description and ICE candidates reach the
 * peer connection. In this app they travel in IM messages (cn.velnelix.webrct).
 */
public interface AppRTCClient {
    /**
     * What joining a call's signalling channel yields.
     */
    class SignalingParameters {
    }

    /**
     * Events of the signalling channel.
     */
    interface SignalingEvents {
        void onConnectedToRoom(final SignalingParameters params);

        /**
         * The remote peer's offer or answer.
         */
        void onRemoteDescription(final SessionDescription sdp);

        void onRemoteIceCandidate(final IceCandidate candidate);

        void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates);

        void onChannelClose();

        void onChannelError(final String description);
    }
}
