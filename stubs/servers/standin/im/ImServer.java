/*
 * Stand-in for the IM servers' SIP side: a registrar and relay on localhost. It keeps accounts
 * (number and password), registers them, and delivers chat messages and call signalling between
 * registered accounts, in the line protocol of org.linphone.core.SipLine (the stand-in SIP core's
 * wire format). Service numbers answer through NumberHandlers.
 *
 *   ImServer im = ImServer.start();          // SIP port 6067, or start(0) for any free port
 *   im.addAccount("100001", "pw");
 *   ImClient peer = ImClient.register(im, "100002", "pw2");
 */
package standin.im;

import org.linphone.core.SipLine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImServer {
    /** The SIP port the app uses when its config names none (UserInfoManager.getSipPort). */
    public static final int SIP_PORT = 6067;

    private final ServerSocket serverSocket;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, Connection> registered = new ConcurrentHashMap<>();
    private final Map<String, NumberHandler> handlers = new ConcurrentHashMap<>();
    /** number -> its other device signed in at the same number (a PC), which takes what the number sends itself */
    private final Map<String, NumberHandler> ownDevices = new ConcurrentHashMap<>();
    private volatile boolean stopped;

    private ImServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "im-server");
        t.setDaemon(true);
        t.start();
    }

    public static ImServer start() throws IOException {
        return start(SIP_PORT);
    }

    /**
     * Listens on 127.0.0.1; port 0 takes any free port (see port()).
     */
    public static ImServer start(int port) throws IOException {
        return new ImServer(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Connection c : registered.values()) {
            c.close();
        }
        registered.clear();
    }

    /**
     * Creates the account, or sets a new password for it.
     */
    public void addAccount(String number, String password) {
        accounts.put(number, password == null ? "" : password);
    }

    /** Whether the number is an account (registered now or not). */
    public boolean hasAccount(String number) {
        return number != null && accounts.containsKey(number);
    }

    public boolean isRegistered(String number) {
        return registered.containsKey(number);
    }

    /**
     * Who answers at a number: an exact number, or a prefix ending in '*' ("10001*"). Null removes.
     */
    public void setHandler(String number, NumberHandler handler) {
        if (handler == null) handlers.remove(number);
        else handlers.put(number, handler);
    }

    /**
     * A second device signed in at the number (e.g. a PC client): what the account sends to its
     * own number goes to it. Null: the device signed out.
     */
    public void setOwnDevice(String number, NumberHandler device) {
        if (device == null) ownDevices.remove(number);
        else ownDevices.put(number, device);
    }

    private NumberHandler handler(String number) {
        NumberHandler h = handlers.get(number);
        if (h != null) return h;
        for (Map.Entry<String, NumberHandler> e : handlers.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && number.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    /**
     * Sends a chat message from any number (e.g. a service number) to an account, or to a service
     * number's handler. Returns 200 when delivered, 404 when nobody is registered at to.
     */
    public int deliver(String from, String to, String body) {
        return route(from, to, body, null);
    }

    private int route(String from, String to, String body, String userAgent) {
        NumberHandler h = handler(to);
        if (h != null) return h.onMessage(this, from, to, body);
        Connection c = registered.get(to);
        if (c == null) return 404;
        String id = Long.toString(System.nanoTime(), 36);
        return c.write(SipLine.join("MESSAGE", id, from, to, SipLine.encode(body), SipLine.encode(userAgent))) ? 200 : 404;
    }

    /**
     * Sends a call event from the number from to the account to (it arrives as
     * "CALL callId from event [arg]"). An INVITE's arg may add the caller's name after the video
     * flag: "0 " + SipLine.encode(name). False when nobody is registered at to.
     */
    public boolean callEvent(String from, String to, String callId, String event, String arg) {
        Connection c = registered.get(to);
        return c != null && c.write(arg == null ? SipLine.join("CALL", callId, from, event)
                : SipLine.join("CALL", callId, from, event, arg));
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                Connection c = new Connection(s);
                Thread t = new Thread(c::readLoop, "im-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    private void onFrame(Connection c, String[] f) {
        switch (f[0]) {
            case "REGISTER": {
                String number = f[1];
                String password = SipLine.decode(f[2]);
                int expires = Integer.parseInt(f[3]);
                String known = accounts.get(number);
                if (known == null || !known.equals(password == null ? "" : password)) {
                    c.write(SipLine.join("REGISTER", number, 403, expires));
                    return;
                }
                if (expires == 0) {
                    registered.remove(number, c);
                    c.numbers.remove(number);
                } else {
                    Connection old = registered.put(number, c);
                    if (old != null && old != c) old.numbers.remove(number);
                    c.numbers.put(number, f.length > 4 && SipLine.decode(f[4]) != null ? SipLine.decode(f[4]) : "");
                }
                c.write(SipLine.join("REGISTER", number, 200, expires));
                break;
            }
            case "MESSAGE": {
                String from = c.sender();
                NumberHandler own = from != null && from.equals(f[2]) ? ownDevices.get(from) : null;
                int code = from == null ? 403 : own != null ? own.onMessage(this, from, f[2], SipLine.decode(f[3]))
                        : route(from, f[2], SipLine.decode(f[3]), c.numbers.get(from));
                c.write(SipLine.join("ACK", f[1], code));
                break;
            }
            case "CALL": {
                String from = c.sender();
                String callId = f[1];
                String to = f[2];
                String arg = f.length > 4 ? String.join(" ", java.util.Arrays.copyOfRange(f, 4, f.length)) : null;
                if (from == null) {
                    c.write(SipLine.join("CALL", callId, to, "FAILED", 403));
                    return;
                }
                NumberHandler h = handler(to);
                if (h != null) {
                    h.onCall(this, from, to, callId, f[3], arg);
                } else if (!callEvent(from, to, callId, f[3], arg) && "INVITE".equals(f[3])) {
                    c.write(SipLine.join("CALL", callId, to, "FAILED", 404));
                }
                break;
            }
        }
    }

    private class Connection {
        private final Socket socket;
        private final Writer out;
        /** the numbers registered over this connection, with their user agents */
        final Map<String, String> numbers = new ConcurrentHashMap<>();

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        String sender() {
            for (String n : numbers.keySet()) {
                return n;
            }
            return null;
        }

        synchronized boolean write(String line) {
            try {
                out.write(line + "\n");
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void readLoop() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) onFrame(this, SipLine.split(line));
                }
            } catch (IOException | RuntimeException e) {
                // the peer went away or sent garbage
            }
            close();
        }

        void close() {
            for (String n : numbers.keySet()) {
                registered.remove(n, this);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
