/* Part of the stand-in box server: the box's WebRTC peer, reached by the org.webrtc stand-in over loopback TCP. */
package standin.box;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The box's side of the data channels. Signalling comes through the gateway as cmd 16020: an
 * offer (actionWhat 4) is answered with actionWhat 138 (the answer SDP) and 108 (this peer's
 * host candidate). The phone's peer then connects here, says HELLO with its ice-ufrag and OPEN
 * per channel label; OPEN is echoed. Each channel carries data-channel frames in chunks; a whole
 * frame is one request, answered on the same channel by the action's handler.
 * <p>
 * Wire frame: type u8 | label length u16 | label | payload length u32 | payload; types 0 HELLO,
 * 1 OPEN, 2 binary, 3 text, 4 CLOSE (the org.webrtc stand-in's PeerConnection).
 */
public class BoxPeer {
    static final int HELLO = 0, OPEN = 1, BINARY = 2, TEXT = 3, CLOSE = 4;
    private static final int CHUNK = 60 * 1024;
    private static final Pattern UFRAG = Pattern.compile("a=ice-ufrag:(\\S+)");

    /** One request on a data channel. */
    public static final class Action {
        public final BoxServer server;
        public final BoxState state;
        public final String phone;
        public final String box;
        public final String label;
        public final int cmd;
        public final String action;
        public final JsonObject json;
        public final byte[] data;
        private final Session session;

        Action(Session session, String label, Frames.Rtc frame, JsonObject json) {
            this.server = session.peer.server;
            this.state = server.state();
            this.session = session;
            this.phone = session.phone;
            this.box = session.box;
            this.label = label;
            this.cmd = frame.cmd;
            this.json = json;
            this.action = json.has("action") ? json.get("action").getAsString() : "";
            this.data = frame.data;
        }

        /** Replies on the request's channel with its cmd; json gets action, replyWhat, code 30200, msg "ok" unless set. */
        public void reply(JsonObject reply, byte[] replyData) {
            reply(cmd, reply, replyData, false);
        }

        public void reply(int replyCmd, JsonObject reply, byte[] replyData, boolean dataSealed) {
            if (!reply.has("action")) reply.addProperty("action", action);
            if (!reply.has("replyWhat") && json.has("replyWhat")) reply.add("replyWhat", json.get("replyWhat"));
            if (!reply.has("code")) reply.addProperty("code", 30200);
            if (!reply.has("msg")) reply.addProperty("msg", "ok");
            Frames.Rtc r = new Frames.Rtc();
            r.cmd = replyCmd;
            r.json = reply.toString();
            r.data = replyData == null ? new byte[0] : replyData;
            r.dataSealed = dataSealed;
            session.sendFrame(label, Frames.buildRtc(r));
        }
    }

    final BoxServer server;
    private final ServerSocket socket;
    /** Offers by the phone peer's ice-ufrag, until its peer connects. */
    private final Map<String, Session> offers = new ConcurrentHashMap<>();

    BoxPeer(BoxServer server) throws IOException {
        this.server = server;
        this.socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        BoxServer.daemon("box-peer-accept", this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** cmd 16020: the phone's offer and candidates; the answer goes back as pushes to the phone. */
    JsonObject signal(BoxServer.Request req) {
        int what = req.json.has("actionWhat") ? req.json.get("actionWhat").getAsInt() : 0;
        if (what == 4) {
            Matcher m = UFRAG.matcher(req.str("sdp") == null ? "" : req.str("sdp"));
            if (!m.find()) return null;
            String box = req.str("boxDeviceId") != null ? req.str("boxDeviceId") : req.to;
            if (server.state().box(box) == null) return null;
            Session s = new Session(this, req.phone, box.trim());
            offers.put(m.group(1), s);
            JsonObject answer = new JsonObject();
            answer.addProperty("actionWhat", 138);
            answer.addProperty("sdp", "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0\r\n"
                    + "m=application 9 TCP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 127.0.0.1\r\n"
                    + "a=ice-ufrag:" + BoxState.randomHex(8) + "\r\na=setup:passive\r\na=mid:0\r\na=sctp-port:5000\r\n");
            server.push(req.phone, box, 16020, answer);
            JsonObject candidate = new JsonObject();
            candidate.addProperty("actionWhat", 108);
            candidate.addProperty("mid", "0");
            candidate.addProperty("lineIndex", 0);
            candidate.addProperty("candidate", "candidate:1 1 tcp 2122260223 127.0.0.1 " + port() + " typ host tcptype passive");
            server.push(req.phone, box, 16020, candidate);
        }
        return null;
    }

    /** bridge_server_api / bridge_batch_query: the data is a gateway frame for the cmd table. */
    static void registerBridge(BoxServer server) {
        BoxServer.ActionHandler bridge = a -> {
            byte[] reply = server.answer(Frames.parseGateway(a.data));
            if (reply != null) a.reply(a.cmd, new JsonObject(), reply, true);
        };
        server.onAction("bridge_server_api", bridge);
        server.onAction("bridge_batch_query", bridge);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                BoxServer.daemon("box-peer " + s.getPort(), () -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        Session session = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                int type = in.readUnsignedByte();
                byte[] l = new byte[in.readUnsignedShort()];
                in.readFully(l);
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                String label = new String(l, StandardCharsets.UTF_8);
                if (type == HELLO) {
                    session = offers.remove(label);
                    if (session == null) break;
                    session.out = out;
                } else if (session == null) {
                    break;
                } else if (type == OPEN) {
                    session.write(OPEN, label, new byte[0]);
                } else if (type == BINARY || type == TEXT) {
                    session.receive(label, payload);
                } else if (type == CLOSE) {
                    session.write(CLOSE, label, new byte[0]);
                }
            }
        } catch (IOException ignored) {
            // the phone's peer went away
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** One phone's peer connection to this box. */
    static final class Session {
        final BoxPeer peer;
        final String phone;
        final String box;
        final Map<String, Frames.RtcAssembler> assemblers = new ConcurrentHashMap<>();
        volatile DataOutputStream out;

        Session(BoxPeer peer, String phone, String box) {
            this.peer = peer;
            this.phone = phone;
            this.box = box;
        }

        void receive(String label, byte[] chunk) {
            byte[] frame = assemblers.computeIfAbsent(label, k -> new Frames.RtcAssembler()).add(chunk);
            if (frame == null) return;
            Frames.Rtc request = Frames.parseRtc(frame);
            JsonElement e = JsonParser.parseString(request.json);
            JsonObject json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            Action action = new Action(this, label, request, json);
            BoxServer.ActionHandler h = peer.server.actions.get(action.action);
            try {
                if (h == null) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", 30404);
                    reply.addProperty("msg", "stand-in box has no handler for action " + action.action);
                    action.reply(reply, null);
                } else {
                    h.handle(action);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 30500);
                reply.addProperty("msg", String.valueOf(ex));
                action.reply(reply, null);
            }
        }

        void sendFrame(String label, byte[] frame) {
            for (int i = 0; i < frame.length; i += CHUNK) {
                byte[] chunk = new byte[Math.min(CHUNK, frame.length - i)];
                System.arraycopy(frame, i, chunk, 0, chunk.length);
                write(BINARY, label, chunk);
            }
        }

        void write(int type, String label, byte[] payload) {
            DataOutputStream o = out;
            if (o == null) return;
            byte[] l = label.getBytes(StandardCharsets.UTF_8);
            try {
                synchronized (o) {
                    o.writeByte(type);
                    o.writeShort(l.length);
                    o.write(l);
                    o.writeInt(payload.length);
                    o.write(payload);
                    o.flush();
                }
            } catch (IOException ignored) {
                // the phone's peer went away
            }
        }
    }
}
