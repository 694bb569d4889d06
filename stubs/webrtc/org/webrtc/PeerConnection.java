/* Stand-in for WebRTC (org.webrtc, native; no served build carries this API for a JVM): the members the app calls, written from its callers. Data channels travel over loopback TCP to the box stand-in (see PeerConnection). */
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A peer connection whose data channels run over one TCP connection on loopback. The offer names
 * this peer by its ice-ufrag; the remote peer's address comes from a host candidate, either in
 * the answer SDP or through addIceCandidate. After connecting, this side sends HELLO with its
 * ufrag and OPEN for each channel label; a channel is open once the remote side echoes OPEN.
 * <p>
 * Wire frame (both ways): type u8 | label length u16 | label (UTF-8) | payload length u32 |
 * payload. Types: 0 HELLO, 1 OPEN, 2 binary message, 3 text message, 4 CLOSE.
 * <p>
 * Observer and channel callbacks run in order on one thread per connection.
 */
public class PeerConnection {
    public static final int HELLO = 0, OPEN = 1, BINARY = 2, TEXT = 3, CLOSE = 4;

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(Arrays.asList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    private static final Pattern CANDIDATE = Pattern.compile(
            "candidate:\\S+ \\d+ \\S+ \\d+ (\\S+) (\\d+) typ host");

    private final List<IceServer> iceServers;
    private final Observer observer;
    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-signaling");
        t.setDaemon(true);
        return t;
    });
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "webrtc-network");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, DataChannel> channels = new ConcurrentHashMap<>();
    private final Map<String, AtomicLong> pending = new ConcurrentHashMap<>();
    private final String ufrag = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private volatile PeerConnectionState connectionState = PeerConnectionState.NEW;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile boolean disposed;
    private boolean connecting;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = iceServers == null ? new ArrayList<>() : new ArrayList<>(iceServers);
        this.observer = observer;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(this, label, channels.size());
        channels.put(label, channel);
        pending.put(label, new AtomicLong());
        if (out != null) writeFrame(OPEN, label, new byte[0]);
        return channel;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        String sdp = "v=0\r\n"
                + "o=- " + Math.abs(ufrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                + "m=application 9 TCP/DTLS/SCTP webrtc-datachannel\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=ice-ufrag:" + ufrag + "\r\n"
                + "a=ice-pwd:" + UUID.randomUUID().toString().replace("-", "") + "\r\n"
                + "a=setup:active\r\na=mid:0\r\na=sctp-port:5000\r\n";
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription != null && remoteDescription.type == SessionDescription.Type.OFFER) {
            post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, answerSdp())));
            return;
        }
        post(() -> sdpObserver.onCreateFailure("the stand-in peer only makes offers"));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp.type == SessionDescription.Type.ANSWER) {
            listenForOfferer(sdpObserver, sdp);
            return;
        }
        localDescription = sdp;
        post(() -> {
            setSignaling(SignalingState.HAVE_LOCAL_OFFER);
            sdpObserver.onSetSuccess();
            // This side connects out, so its one candidate is an active TCP host candidate.
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:1 1 tcp 2122260223 127.0.0.1 9 typ host tcptype active"));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (sdp.type == SessionDescription.Type.OFFER && localDescription == null) {
            remoteDescription = sdp;
            post(() -> {
                setSignaling(SignalingState.HAVE_REMOTE_OFFER);
                sdpObserver.onSetSuccess();
            });
            return;
        }
        if (localDescription == null) {
            post(() -> sdpObserver.onSetFailure("no local offer"));
            return;
        }
        remoteDescription = sdp;
        post(() -> {
            setSignaling(SignalingState.STABLE);
            sdpObserver.onSetSuccess();
        });
        connectTo(sdp.description);
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (candidate.sdp.contains("tcptype active")) return remoteDescription != null;
        if (remoteDescription == null) return false;
        connectTo(candidate.sdp);
        return true;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public PeerConnectionState connectionState() {
        return connectionState;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    /** Connects once, to the first host candidate found in the text. */
    private void connectTo(String text) {
        Matcher m = CANDIDATE.matcher(text == null ? "" : text);
        if (!m.find()) return;
        String host = m.group(1);
        int port = Integer.parseInt(m.group(2));
        synchronized (this) {
            if (connecting || disposed) return;
            connecting = true;
        }
        Thread t = new Thread(() -> run(host, port), "webrtc-ice " + host + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    private void run(String host, int port) {
        post(() -> setIce(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING));
        Socket s = new Socket();
        DataInputStream in;
        try {
            s.setTcpNoDelay(true);
            s.connect(new InetSocketAddress(host, port), 5000);
            in = new DataInputStream(s.getInputStream());
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
        } catch (IOException e) {
            post(() -> setIce(IceConnectionState.FAILED, PeerConnectionState.FAILED));
            return;
        }
        writeFrame(HELLO, ufrag, new byte[0]);
        for (String label : channels.keySet()) writeFrame(OPEN, label, new byte[0]);
        post(() -> setIce(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED));
        try {
            while (true) {
                int type = in.readUnsignedByte();
                byte[] label = new byte[in.readUnsignedShort()];
                in.readFully(label);
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataChannel ch = channels.get(new String(label, StandardCharsets.UTF_8));
                if (ch == null) continue;
                if (type == OPEN) {
                    // the state changes at once, so a send right after another channel's open
                    // callback finds this one open too; the observer hears it in order
                    if (ch.changeState(DataChannel.State.OPEN)) post(ch::stateChanged);
                } else if (type == BINARY || type == TEXT) {
                    post(() -> ch.deliver(payload, type == BINARY));
                } else if (type == CLOSE) {
                    post(() -> ch.setState(DataChannel.State.CLOSED));
                }
            }
        } catch (IOException e) {
            if (disposed) return;
            post(() -> {
                for (DataChannel ch : channels.values()) ch.setState(DataChannel.State.CLOSED);
                setIce(IceConnectionState.DISCONNECTED, PeerConnectionState.DISCONNECTED);
            });
        }
    }

    private void post(Runnable r) {
        try {
            signaling.execute(r);
        } catch (java.util.concurrent.RejectedExecutionException ignored) {
            // disposed: no more callbacks
        }
    }

    private void setIce(IceConnectionState ice, PeerConnectionState pc) {
        if (disposed) return;
        iceState = ice;
        connectionState = pc;
        observer.onIceConnectionChange(ice);
        observer.onConnectionChange(pc);
    }

    private void setSignaling(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    long pendingBytes(String label) {
        AtomicLong n = pending.get(label);
        return n == null ? 0 : n.get();
    }

    boolean sendOnChannel(DataChannel channel, byte[] bytes, boolean binary) {
        if (out == null) return false;
        AtomicLong n = pending.get(channel.label());
        n.addAndGet(bytes.length);
        if (disposed) return false;
        writer.execute(() -> {
            if (write(binary ? BINARY : TEXT, channel.label(), bytes)) {
                n.addAndGet(-bytes.length);
                post(() -> channel.sent(bytes.length));
            }
        });
        return true;
    }

    void closeChannel(DataChannel channel, boolean notifyRemote) {
        if (notifyRemote && out != null) writeFrame(CLOSE, channel.label(), new byte[0]);
        post(() -> {
            channel.setState(DataChannel.State.CLOSING);
            channel.setState(DataChannel.State.CLOSED);
        });
    }

    private void writeFrame(int type, String label, byte[] payload) {
        try {
            writer.execute(() -> write(type, label, payload));
        } catch (java.util.concurrent.RejectedExecutionException ignored) {
            // disposed
        }
    }

    private boolean write(int type, String label, byte[] payload) {
        DataOutputStream o = out;
        if (o == null) return false;
        try {
            byte[] l = label.getBytes(StandardCharsets.UTF_8);
            synchronized (o) {
                o.writeByte(type);
                o.writeShort(l.length);
                o.write(l);
                o.writeInt(payload.length);
                o.write(payload);
                o.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Closes the connection; channels and observer hear CLOSED. */
    public void close() {
        post(() -> {
            for (DataChannel ch : channels.values()) ch.setState(DataChannel.State.CLOSED);
            setIce(IceConnectionState.CLOSED, PeerConnectionState.CLOSED);
            setSignaling(SignalingState.CLOSED);
        });
        dispose();
    }

    // ---- Added for calls between two phones (cn.velnelix.webrct): the answering side, and the
    // local media tracks. The answer's host candidate is a socket listening on loopback that the
    // offering peer connects to; its end is DISCONNECTED. The answering side serves no data
    // channels, and tracks carry no media.
    private final List<MediaStreamTrack> localTracks = new ArrayList<>();

    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        localTracks.add(track);
        return new RtpSender(track);
    }

    private String answerSdp() {
        return "v=0\r\n"
                + "o=- " + Math.abs(ufrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                + "m=application 9 TCP/DTLS/SCTP webrtc-datachannel\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=ice-ufrag:" + ufrag + "\r\n"
                + "a=ice-pwd:" + UUID.randomUUID().toString().replace("-", "") + "\r\n"
                + "a=setup:passive\r\na=mid:0\r\na=sctp-port:5000\r\n";
    }

    private void listenForOfferer(SdpObserver sdpObserver, SessionDescription sdp) {
        final java.net.ServerSocket listener;
        try {
            listener = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
            listener.setSoTimeout(120000);
        } catch (IOException e) {
            post(() -> sdpObserver.onSetFailure("cannot listen: " + e.getMessage()));
            return;
        }
        localDescription = sdp;
        post(() -> {
            setSignaling(SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceCandidate(new IceCandidate("0", 0,
                    "candidate:1 1 tcp 2122260223 127.0.0.1 " + listener.getLocalPort() + " typ host tcptype passive"));
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            setIce(IceConnectionState.CHECKING, PeerConnectionState.CONNECTING);
        });
        Thread t = new Thread(() -> {
            try (java.net.ServerSocket ss = listener; Socket s = ss.accept()) {
                socket = s;
                if (disposed) return;
                post(() -> setIce(IceConnectionState.CONNECTED, PeerConnectionState.CONNECTED));
                java.io.InputStream in = s.getInputStream();
                while (in.read() >= 0) {
                    // the offerer's HELLO and OPEN frames: no channels are served here
                }
            } catch (IOException e) {
                // timed out, or closed by dispose
            }
            post(() -> setIce(IceConnectionState.DISCONNECTED, PeerConnectionState.DISCONNECTED));
        }, "webrtc-ice answer");
        t.setDaemon(true);
        t.start();
    }

    /** Releases the connection without further callbacks. */
    public void dispose() {
        disposed = true;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        out = null;
        writer.shutdown();
        signaling.shutdown();
    }
}
