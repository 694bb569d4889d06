package com.example.webrtclibrary;

import android.content.Context;

import com.example.webrtclibrary.code.Consde;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * One peer connection of a call: the local microphone, and the camera when the call has video, go
 * out; the remote peer's description and ICE candidates come in. Every action runs in order on the
 * client's own thread, and the results come back through PeerConnectionEvents. Remote candidates
 * that arrive before the remote description are held until it is set.
 */
public class PeerConnectionClient {
    private static final String STREAM_ID = "ARDAMS";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";

    /**
     * How the call's data channel behaves; null parameters mean no data channel.
     */
    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits, String protocol,
                                     boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    /**
     * The media settings of a call (WebRtcParamLoader reads them from rc_webrtc). A video size or
     * frame rate of 0 means the defaults of Consde.defaultParameter.
     */
    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final boolean loopback;
        public final boolean tracing;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final String videoCodec;
        public final boolean videoCodecHwAcceleration;
        public final boolean videoFlexfecEnabled;
        public final int audioStartBitrate;
        public final String audioCodec;
        public final boolean noAudioProcessing;
        public final boolean aecDump;
        public final boolean useOpenSLES;
        public final boolean disableBuiltInAEC;
        public final boolean disableBuiltInAGC;
        public final boolean disableBuiltInNS;
        public final boolean enableLevelControl;
        public final boolean disableWebRtcAGCAndHPF;
        public final DataChannelParameters dataChannelParameters;
        public final boolean audioCallEnabled;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing, int videoWidth,
                                        int videoHeight, int videoFps, int videoMaxBitrate, String videoCodec,
                                        boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled,
                                        int audioStartBitrate, String audioCodec, boolean noAudioProcessing,
                                        boolean aecDump, boolean useOpenSLES, boolean disableBuiltInAEC,
                                        boolean disableBuiltInAGC, boolean disableBuiltInNS,
                                        boolean enableLevelControl, boolean disableWebRtcAGCAndHPF,
                                        DataChannelParameters dataChannelParameters, boolean audioCallEnabled) {
            this.videoCallEnabled = videoCallEnabled;
            this.loopback = loopback;
            this.tracing = tracing;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.videoCodec = videoCodec;
            this.videoCodecHwAcceleration = videoCodecHwAcceleration;
            this.videoFlexfecEnabled = videoFlexfecEnabled;
            this.audioStartBitrate = audioStartBitrate;
            this.audioCodec = audioCodec;
            this.noAudioProcessing = noAudioProcessing;
            this.aecDump = aecDump;
            this.useOpenSLES = useOpenSLES;
            this.disableBuiltInAEC = disableBuiltInAEC;
            this.disableBuiltInAGC = disableBuiltInAGC;
            this.disableBuiltInNS = disableBuiltInNS;
            this.enableLevelControl = enableLevelControl;
            this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
            this.dataChannelParameters = dataChannelParameters;
            this.audioCallEnabled = audioCallEnabled;
        }
    }

    /**
     * What the peer connection reports, on the client's thread.
     */
    public interface PeerConnectionEvents {
        /**
         * The local offer or answer, set and ready to be sent to the peer.
         */
        void onLocalDescription(final SessionDescription sdp);

        void onIceCandidate(final IceCandidate candidate);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionError(final String description);
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context appContext;
    private final EglBase eglBase;
    private final PeerConnectionParameters params;
    private final PeerConnectionEvents events;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private VideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoSource videoSource;
    private VideoTrack localVideoTrack;
    private boolean videoCapturerStopped;
    private boolean isInitiator;
    private SessionDescription localSdp;
    private List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    private boolean enableAudio = true;
    private volatile boolean closed;

    public PeerConnectionClient(Context appContext, EglBase eglBase, PeerConnectionParameters params,
                                PeerConnectionEvents events) {
        this.appContext = appContext;
        this.eglBase = eglBase;
        this.params = params;
        this.events = events;
    }

    /**
     * Builds the connection with the microphone (unless the parameters turn audio off) and, when a
     * capturer is given, the camera at the configured size.
     */
    public void createPeerConnection(final List<PeerConnection.IceServer> iceServers, final VideoCapturer capturer) {
        executor.execute(() -> {
            if (!PeerConnectionFactory.isInitialized()) {
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(appContext)
                        .setEnableInternalTracer(params.tracing).createInitializationOptions());
            }
            factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
            peerConnection = factory.createPeerConnection(iceServers, pcObserver);
            if (params.dataChannelParameters != null) {
                DataChannel.Init init = new DataChannel.Init();
                init.ordered = params.dataChannelParameters.ordered;
                init.negotiated = params.dataChannelParameters.negotiated;
                init.maxRetransmits = params.dataChannelParameters.maxRetransmits;
                init.maxRetransmitTimeMs = params.dataChannelParameters.maxRetransmitTimeMs;
                init.id = params.dataChannelParameters.id;
                init.protocol = params.dataChannelParameters.protocol;
                peerConnection.createDataChannel("ApprtcDemo data", init);
            }
            if (params.audioCallEnabled) {
                audioSource = factory.createAudioSource(audioConstraints());
                localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
                localAudioTrack.setEnabled(enableAudio);
                peerConnection.addTrack(localAudioTrack, Collections.singletonList(STREAM_ID));
            }
            if (capturer != null) {
                videoCapturer = capturer;
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
                videoSource = factory.createVideoSource(capturer.isScreencast());
                capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
                capturer.startCapture(videoWidth(), videoHeight(), videoFps());
                localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
                peerConnection.addTrack(localVideoTrack, Collections.singletonList(STREAM_ID));
            }
        });
    }

    private int videoWidth() {
        return params.videoWidth > 0 ? params.videoWidth : Consde.defaultParameter.WEBRET_DEFAULT_VIDEO_WIDTH;
    }

    private int videoHeight() {
        return params.videoHeight > 0 ? params.videoHeight : Consde.defaultParameter.WEBRET_DEFAULT_VIDEO_HEIGHT;
    }

    private int videoFps() {
        return params.videoFps > 0 ? params.videoFps : Consde.defaultParameter.WEBRET_DEFAULT_FPS;
    }

    /**
     * No audio processing turns echo cancellation, gain control, high-pass filter and noise
     * suppression off; disableWebRtcAGCAndHPF only the gain control and high-pass filter.
     */
    private MediaConstraints audioConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        if (params.noAudioProcessing || params.disableWebRtcAGCAndHPF) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
        }
        if (params.noAudioProcessing) {
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        }
        return constraints;
    }

    private MediaConstraints sdpConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(videoCapturer != null)));
        return constraints;
    }

    public void createOffer() {
        executor.execute(() -> {
            if (peerConnection == null) return;
            isInitiator = true;
            peerConnection.createOffer(sdpObserver, sdpConstraints());
        });
    }

    public void createAnswer() {
        executor.execute(() -> {
            if (peerConnection == null) return;
            isInitiator = false;
            peerConnection.createAnswer(sdpObserver, sdpConstraints());
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(() -> {
            if (peerConnection == null) return;
            peerConnection.setRemoteDescription(sdpObserver, sdp);
        });
    }

    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(() -> {
            if (peerConnection == null) return;
            if (queuedRemoteCandidates != null) {
                queuedRemoteCandidates.add(candidate);
            } else {
                peerConnection.addIceCandidate(candidate);
            }
        });
    }

    private void drainCandidates() {
        if (queuedRemoteCandidates != null) {
            for (IceCandidate candidate : queuedRemoteCandidates) {
                peerConnection.addIceCandidate(candidate);
            }
            queuedRemoteCandidates = null;
        }
    }

    public void setAudioEnabled(final boolean enable) {
        executor.execute(() -> {
            enableAudio = enable;
            if (localAudioTrack != null) localAudioTrack.setEnabled(enable);
        });
    }

    public void setVideoEnabled(final boolean enable) {
        executor.execute(() -> {
            if (localVideoTrack != null) localVideoTrack.setEnabled(enable);
        });
    }

    public void stopVideoSource() {
        executor.execute(() -> {
            if (videoCapturer != null && !videoCapturerStopped) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                videoCapturerStopped = true;
            }
        });
    }

    public void startVideoSource() {
        executor.execute(() -> {
            if (videoCapturer != null && videoCapturerStopped) {
                videoCapturer.startCapture(videoWidth(), videoHeight(), videoFps());
                videoCapturerStopped = false;
            }
        });
    }

    /**
     * Only a camera capturer can switch.
     */
    public void switchCamera() {
        executor.execute(() -> {
            if (videoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(null);
            }
        });
    }

    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        executor.execute(() -> {
            if (videoCapturer != null && !videoCapturerStopped) videoCapturer.changeCaptureFormat(width, height, framerate);
        });
    }

    /**
     * Releases the connection, the camera and the sources; no event follows.
     */
    public void close() {
        closed = true;
        executor.execute(() -> {
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
        });
        executor.shutdown();
    }

    private void reportError(final String description) {
        if (!closed) events.onPeerConnectionError(description);
    }

    private void runIfOpen(Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // The client is closed; callbacks after close are dropped.
        }
    }

    private final PeerConnection.Observer pcObserver = new PeerConnection.Observer() {
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
            runIfOpen(() -> {
                if (!closed) events.onIceCandidate(candidate);
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
            runIfOpen(() -> {
                if (closed) return;
                if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                    events.onIceConnected();
                } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    events.onIceDisconnected();
                } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                    reportError("ICE connection failed.");
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel dc) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    };

    /**
     * A created description is set as the local one. Once set, the caller's offer goes out; on the
     * answering side the remote offer lets held candidates in, and the answer goes out.
     */
    private final SdpObserver sdpObserver = new SdpObserver() {
        @Override
        public void onCreateSuccess(final SessionDescription sdp) {
            runIfOpen(() -> {
                if (peerConnection == null || localSdp != null) return;
                localSdp = sdp;
                peerConnection.setLocalDescription(sdpObserver, sdp);
            });
        }

        @Override
        public void onSetSuccess() {
            runIfOpen(() -> {
                if (peerConnection == null || closed) return;
                if (isInitiator) {
                    if (peerConnection.getRemoteDescription() == null) {
                        events.onLocalDescription(localSdp);
                    } else {
                        drainCandidates();
                    }
                } else if (peerConnection.getLocalDescription() != null) {
                    events.onLocalDescription(localSdp);
                    drainCandidates();
                }
            });
        }

        @Override
        public void onCreateFailure(final String error) {
            runIfOpen(() -> reportError("createSDP error: " + error));
        }

        @Override
        public void onSetFailure(final String error) {
            runIfOpen(() -> reportError("setSDP error: " + error));
        }
    };
}
