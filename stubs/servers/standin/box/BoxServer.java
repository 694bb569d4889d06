/* Stand-in for the home box and its cloud gateway (the app's P1 gateway and P2 box peer): plain Java on localhost. */
package standin.box;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The box and its gateway on localhost. The gateway port speaks the gateway frames (see Frames):
 * it answers heartbeats, the key-service sign-in (Idrc) and every cmd with a handler, and relays
 * the WebRTC signalling (cmd 16020) to the box peer (BoxPeer), whose data channels carry the box
 * API. Replies are computed by the handlers from the state (BoxState).
 * <p>
 * A handler per cmd: {@code server.on(10051, req -> reply)}; the reply's code/msg default to 0/"ok".
 * The same table answers cmds sent through the data channel (bridge_server_api). A handler per
 * data-channel action: {@code server.onAction("get_part_file_3", a -> a.reply(json, data))}.
 */
public class BoxServer {

    /** Answers one cmd; null sends no reply. */
    public interface CmdHandler {
        JsonObject handle(Request req) throws Exception;
    }

    /** Answers one data-channel action through {@link BoxPeer.Action#reply}, any number of times. */
    public interface ActionHandler {
        void handle(BoxPeer.Action action) throws Exception;
    }

    /** One cmd as the gateway (or the bridge) received it. */
    public static final class Request {
        public final BoxServer server;
        public final BoxState state;
        public final Frames.Gateway frame;
        public final int cmd;
        public final JsonObject json;
        /** The sender's device serial and the addressed device (the box, for box cmds). */
        public final String phone;
        public final String to;

        Request(BoxServer server, Frames.Gateway frame) {
            this.server = server;
            this.state = server.state;
            this.frame = frame;
            this.cmd = frame.cmd;
            JsonElement e = frame.json.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(frame.json);
            this.json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            this.phone = frame.from.trim();
            this.to = frame.to.trim();
        }

        public String str(String key) {
            return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
        }
    }

    private final BoxState state = new BoxState();
    private final Map<Integer, CmdHandler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, java.util.List<java.util.function.Function<Request, CmdHandler>>> parts = new ConcurrentHashMap<>();
    final Map<String, ActionHandler> actions = new ConcurrentHashMap<>();
    private final Map<String, Connection> phones = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private ServerSocket gateway;
    private BoxPeer peer;

    /** Starts a new box on free localhost ports. */
    public static BoxServer start() throws IOException {
        BoxServer server = new BoxServer();
        server.gateway = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server.peer = new BoxPeer(server);
        Idrc.register(server);
        server.on(16020, server.peer::signal);
        BoxPeer.registerBridge(server);
        Handlers.registerAll(server);
        daemon("box-gateway-accept", server::accept);
        return server;
    }

    public BoxServer on(int cmd, CmdHandler handler) {
        handlers.put(cmd, handler);
        return this;
    }

    /**
     * Answers the part of a cmd that several areas share (a device code, a bound check): the
     * requests that {@code mine} accepts go to this handler, all others to the cmd's own handler.
     */
    public BoxServer onPart(int cmd, java.util.function.Predicate<Request> mine, CmdHandler handler) {
        parts.computeIfAbsent(cmd, c -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(req -> mine.test(req) ? handler : null);
        return this;
    }

    /** Whether some area answers this cmd with its own handler ({@link #on}). */
    public boolean handles(int cmd) {
        return handlers.containsKey(cmd);
    }

    public BoxServer onAction(String action, ActionHandler handler) {
        actions.put(action, handler);
        return this;
    }

    public BoxState state() {
        return state;
    }

    /** The gateway port (URLConfig.GATEWAY_PORT). */
    public int port() {
        return gateway.getLocalPort();
    }

    /** The box peer's data-channel port, announced in its ICE candidate. */
    public int peerPort() {
        return peer.port();
    }

    public void stop() {
        try {
            gateway.close();
        } catch (IOException ignored) {
        }
        peer.stop();
        for (Connection c : phones.values()) c.close();
    }

    /** Sends a frame to a phone that is connected to the gateway; false when it is not. */
    public boolean push(String phone, String from, int cmd, JsonObject json) {
        Connection c = phones.get(phone.trim());
        if (c == null) return false;
        Frames.Gateway g = new Frames.Gateway();
        g.from = from;
        g.to = phone;
        g.cmd = cmd;
        g.sessionId = newSessionId();
        g.json = json.toString();
        return c.send(Frames.buildGateway(g));
    }

    private String newSessionId() {
        return String.format("%07d%d", random.nextInt(10_000_000), random.nextInt(10));
    }

    /** Runs the handler for the frame's cmd; the reply frame, or null when none is due. */
    byte[] answer(Frames.Gateway frame) {
        if (frame.cmd == 10000) {
            return Frames.buildGateway(frame.reply("{}"));
        }
        CmdHandler h = handlers.get(frame.cmd);
        for (java.util.function.Function<Request, CmdHandler> part : parts.getOrDefault(frame.cmd, java.util.Collections.emptyList())) {
            CmdHandler mine = part.apply(new Request(this, frame));
            if (mine != null) {
                h = mine;
                break;
            }
        }
        JsonObject reply;
        if (h == null) {
            reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "stand-in box has no handler for cmd " + frame.cmd);
        } else {
            try {
                reply = h.handle(new Request(this, frame));
            } catch (Exception e) {
                e.printStackTrace();
                reply = new JsonObject();
                reply.addProperty("code", -1);
                reply.addProperty("msg", String.valueOf(e));
            }
            if (reply == null) return null;
            if (!reply.has("code") && !Idrc.isIdrc(frame.cmd)) {
                reply.addProperty("code", 0);
            }
            if (!reply.has("msg") && !Idrc.isIdrc(frame.cmd)) {
                reply.addProperty("msg", "ok");
            }
        }
        return Frames.buildGateway(frame.reply(reply.toString()));
    }

    private void accept() {
        while (!gateway.isClosed()) {
            try {
                Socket s = gateway.accept();
                Connection c = new Connection(s);
                daemon("box-gateway " + s.getPort(), c::read);
            } catch (IOException e) {
                return;
            }
        }
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** One phone's gateway connection. */
    private final class Connection {
        private final Socket socket;
        private String phone;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[100];
                    in.readFully(frame);
                    int bodyLength = ByteBuffer.wrap(frame, 98, 2).getShort() & 0xffff;
                    byte[] all = new byte[100 + bodyLength];
                    System.arraycopy(frame, 0, all, 0, 100);
                    in.readFully(all, 100, bodyLength);
                    Frames.Gateway g = Frames.parseGateway(all);
                    if (phone == null) {
                        phone = g.from.trim();
                        phones.put(phone, this);
                    }
                    byte[] reply = answer(g);
                    if (reply != null) send(reply);
                }
            } catch (IOException | RuntimeException e) {
                close();
            }
        }

        synchronized boolean send(byte[] frame) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            if (phone != null) phones.remove(phone, this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
