package cn.velnelix.webrct.core;

import android.text.TextUtils;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.database.entity.ICEData;
import cn.velnelix.ouyu.database.entity.SdpData;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.LogUtil;
import cn.velnelix.webrct.VideoCapturerCreator;
import cn.velnelix.webrct.WebRtcParamLoader;
import cn.velnelix.webrct.sdp$ice.AbstractSdp$IceDataAcceptor;
import cn.velnelix.webrct.sdp$ice.AcceptSdp$IceAcceptor;
import cn.velnelix.webrct.sdp$ice.InviateSdp$IceAcceptor;

import com.example.webrtclibrary.AppRTCClient;
import com.example.webrtclibrary.PeerConnectionClient;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

/**
 * The media side of one WebRTC call: a PeerConnectionClient, the camera when the call has video,
 * and the two video views. The peer's SDP and ICE come in from WebRtcCore through an acceptor that
 * holds them until the connection can take them: the calling side applies the answer at once, the
 * answering side waits for its connection and then for the offer before it lets candidates in.
 * Local SDP, local candidates and the connection's outcome go back through IWebRtcClientCallback.
 */
public class WebRtcClient implements PeerConnectionClient.PeerConnectionEvents, AppRTCClient.SignalingEvents {
    private PeerConnectionClient peerConnectionClient;
    private AbstractSdp$IceDataAcceptor acceptor;
    private IWebRtcClientCallback callback;
    private EglBase eglBase;
    private SurfaceViewRenderer remoteRenderer;
    private SurfaceViewRenderer localRenderer;
    private boolean renderersReady;
    private boolean remoteDescriptionSet;
    private boolean micEnabled = true;

    /**
     * Starts the media of a call; any earlier call's connection is dropped first. The calling side
     * makes an offer; the answering side asks the callback for the caller's offer (addSdpMsg).
     */
    public synchronized void startCall(boolean accept, boolean video, IWebRtcClientCallback cb) {
        disconnect();
        callback = cb;
        micEnabled = true;
        eglBase = EglBase.create();
        initRenderers();
        VideoCapturer capturer = video ? new VideoCapturerCreator().createVideoCapturer() : null;
        peerConnectionClient = new PeerConnectionClient(OuYuBaseApplication.getInstance(), eglBase,
                WebRtcParamLoader.getInstance().getWebRtcParam(), this);
        peerConnectionClient.createPeerConnection(iceServers(), capturer);
        if (accept) {
            acceptor = new AcceptSdp$IceAcceptor(this);
            acceptor.onConnectionSuccess();
            cb.addSdpMsg();
        } else {
            acceptor = new InviateSdp$IceAcceptor(this);
            peerConnectionClient.createOffer();
        }
    }

    /**
     * The TURN server of the client config, when it names one.
     */
    private List<PeerConnection.IceServer> iceServers() {
        List<PeerConnection.IceServer> servers = new ArrayList<>();
        String turn = UserInfoManager.getWebRtcTurnServer();
        if (!TextUtils.isEmpty(turn)) {
            servers.add(PeerConnection.IceServer.builder(turn).createIceServer());
        }
        return servers;
    }

    /**
     * True once the peer's description is in, so a local description made now is the answer.
     */
    public synchronized boolean isIncall() {
        return peerConnectionClient != null && remoteDescriptionSet;
    }

    public synchronized void acceptSdp(String type, SdpData sdpData) {
        if (acceptor != null && sdpData != null && !TextUtils.isEmpty(sdpData.sdp)) {
            acceptor.acceptSdp(sdpData, false);
        }
    }

    public synchronized void acceptIce(ICEData iceData) {
        if (acceptor != null && iceData != null) {
            acceptor.acceptIce(iceData);
        }
    }

    /**
     * The view of the peer's video.
     */
    public synchronized void setVideoWindow(Object object) {
        if (remoteRenderer != object) releaseRenderers();
        remoteRenderer = object instanceof SurfaceViewRenderer ? (SurfaceViewRenderer) object : null;
        initRenderers();
    }

    /**
     * The view of the own camera.
     */
    public synchronized void setPreviewWindow(Object object) {
        if (localRenderer != object) releaseRenderers();
        localRenderer = object instanceof SurfaceViewRenderer ? (SurfaceViewRenderer) object : null;
        initRenderers();
    }

    private void initRenderers() {
        if (renderersReady || eglBase == null || (remoteRenderer == null && localRenderer == null)) return;
        if (remoteRenderer != null) {
            remoteRenderer.init(eglBase.getEglBaseContext(), null);
            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            remoteRenderer.setEnableHardwareScaler(true);
        }
        if (localRenderer != null) {
            localRenderer.init(eglBase.getEglBaseContext(), null);
            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            localRenderer.setMirror(true);
            localRenderer.setEnableHardwareScaler(true);
        }
        renderersReady = true;
    }

    private void releaseRenderers() {
        if (!renderersReady) return;
        if (remoteRenderer != null) remoteRenderer.release();
        if (localRenderer != null) localRenderer.release();
        renderersReady = false;
    }

    /**
     * Sends the own video or not; the preview follows what is sent.
     */
    public synchronized void enableVideo(boolean videoEnable, boolean previewEnable) {
        if (peerConnectionClient != null) peerConnectionClient.setVideoEnabled(videoEnable);
    }

    public synchronized void onCameraSwitch() {
        if (peerConnectionClient != null) peerConnectionClient.switchCamera();
    }

    public synchronized void onVideoScalingSwitch(RendererCommon.ScalingType scalingType) {
        if (remoteRenderer != null) remoteRenderer.setScalingType(scalingType);
    }

    public synchronized void onCaptureFormatChange(int width, int height, int framerate) {
        if (peerConnectionClient != null) peerConnectionClient.changeCaptureFormat(width, height, framerate);
    }

    /**
     * Mutes or unmutes the microphone; returns whether it is now on.
     */
    public synchronized boolean onToggleMic() {
        micEnabled = !micEnabled;
        if (peerConnectionClient != null) peerConnectionClient.setAudioEnabled(micEnabled);
        return micEnabled;
    }

    public synchronized boolean getAudioEnable() {
        return micEnabled;
    }

    public synchronized void startVideoSource() {
        if (peerConnectionClient != null) peerConnectionClient.startVideoSource();
    }

    public synchronized void stopVideoSource() {
        if (peerConnectionClient != null) peerConnectionClient.stopVideoSource();
    }

    /**
     * Ends the call's media; nothing more is reported for it.
     */
    public synchronized void disconnect() {
        if (peerConnectionClient != null) {
            peerConnectionClient.close();
            peerConnectionClient = null;
        }
        if (acceptor != null) {
            acceptor.close();
            acceptor = null;
        }
        releaseRenderers();
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        remoteDescriptionSet = false;
        callback = null;
    }

    // ---- the peer's SDP and ICE, handed on by the acceptor

    @Override
    public synchronized void onRemoteDescription(SessionDescription sdp) {
        if (peerConnectionClient == null) return;
        peerConnectionClient.setRemoteDescription(sdp);
        remoteDescriptionSet = true;
        if (sdp.type == SessionDescription.Type.OFFER) {
            peerConnectionClient.createAnswer();
        }
        acceptor.onSdpConnectionSuccess();
    }

    @Override
    public synchronized void onRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnectionClient != null) peerConnectionClient.addRemoteIceCandidate(candidate);
    }

    @Override
    public void onRemoteIceCandidatesRemoved(IceCandidate[] candidates) {
    }

    @Override
    public void onConnectedToRoom(AppRTCClient.SignalingParameters params) {
    }

    @Override
    public synchronized void onChannelClose() {
        if (callback != null) callback.onCallEnd();
    }

    @Override
    public synchronized void onChannelError(String description) {
        if (callback != null) callback.onCallError(description);
    }

    // ---- the peer connection's events

    private synchronized IWebRtcClientCallback callback() {
        return callback;
    }

    @Override
    public void onLocalDescription(SessionDescription sdp) {
        IWebRtcClientCallback cb = callback();
        if (cb != null) cb.onLocalDescription(sdp);
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        IWebRtcClientCallback cb = callback();
        if (cb != null) cb.onIceCandidate(candidate);
    }

    @Override
    public void onIceConnected() {
        LogUtil.i("webrtc ice connected");
        IWebRtcClientCallback cb = callback();
        if (cb != null) cb.onCallConnected();
    }

    @Override
    public void onIceDisconnected() {
        LogUtil.i("webrtc ice disconnected");
        IWebRtcClientCallback cb = callback();
        if (cb != null) cb.onCallEnd();
    }

    @Override
    public void onPeerConnectionError(String description) {
        LogUtil.e("webrtc error " + description);
        IWebRtcClientCallback cb = callback();
        if (cb != null) cb.onCallError(description);
    }
}
