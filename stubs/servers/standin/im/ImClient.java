/*
 * Stand-in for a second IM account's phone, for tests and the start: registers a number with the
 * ImServer and sends and receives messages and call signalling the way the stand-in SIP core
 * does (org.linphone.core.SipLine), but blocking and without a core. Like a phone, it answers an
 * INVITE with RINGING by itself.
 */
package standin.im;

import org.linphone.core.SipLine;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ImClient implements Closeable {
    private static final AtomicLong IDS = new AtomicLong();

    public final String number;
    private final Socket socket;
    private final Writer out;
    private final BlockingQueue<String[]> replies = new LinkedBlockingQueue<>();
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<>();
    private final BlockingQueue<CallEvent> callEvents = new LinkedBlockingQueue<>();
    private final java.util.Map<String, CallRecord> calls = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

    /** A call in this phone's call log: with whom, which way, whether it was answered and is over. */
    public static class CallRecord {
        public final String callId;
        public final String peer;
        public final boolean incoming;
        public volatile boolean answered;
        public volatile boolean ended;

        CallRecord(String callId, String peer, boolean incoming) {
            this.callId = callId;
            this.peer = peer;
            this.incoming = incoming;
        }
    }

    /** A message this account received. */
    public static class Message {
        public final String from;
        public final String body;

        Message(String from, String body) {
            this.from = from;
            this.body = body;
        }
    }

    /** A call event from the peer: INVITE, RINGING, ACCEPT, DECLINE, BYE, UPDATE or FAILED. */
    public static class CallEvent {
        public final String callId;
        public final String peer;
        public final String event;
        public final String arg;

        CallEvent(String callId, String peer, String event, String arg) {
            this.callId = callId;
            this.peer = peer;
            this.event = event;
            this.arg = arg;
        }
    }

    private ImClient(int port, String number) throws IOException {
        this.number = number;
        socket = new Socket("127.0.0.1", port);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        Thread t = new Thread(this::readLoop, "im-client-" + number);
        t.setDaemon(true);
        t.start();
    }

    /**
     * Connects and registers; the account must exist (ImServer.addAccount). Throws when the server
     * refuses or does not answer within 5 s.
     */
    public static ImClient register(ImServer server, String number, String password) throws IOException {
        ImClient c = new ImClient(server.port(), number);
        c.write(SipLine.join("REGISTER", number, SipLine.encode(password), 1800, SipLine.encode("ImClient")));
        String[] reply = c.reply();
        if (reply == null || !"200".equals(reply[2])) {
            c.close();
            throw new IOException("registration of " + number + " refused: " + (reply == null ? "no answer" : reply[2]));
        }
        return c;
    }

    /**
     * Returns the server's answer: 200 delivered, 404 nobody registered at to.
     */
    public int send(String to, String body) throws IOException {
        write(SipLine.join("MESSAGE", IDS.incrementAndGet(), to, SipLine.encode(body)));
        String[] reply = reply();
        if (reply == null) throw new IOException("no answer to MESSAGE");
        return Integer.parseInt(reply[2]);
    }

    /** The next message received, or null after timeoutMs. */
    public Message receive(long timeoutMs) throws InterruptedException {
        return messages.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Calls to; returns the call id. */
    public String invite(String to, boolean video) throws IOException {
        String callId = "c" + number + "-" + IDS.incrementAndGet();
        calls.put(callId, new CallRecord(callId, to, false));
        callEvent(callId, to, "INVITE", video ? "1" : "0");
        return callId;
    }

    /** Sends one call event to the peer, e.g. ACCEPT "0", DECLINE "Declined", BYE null. */
    public void callEvent(String callId, String to, String event, String arg) throws IOException {
        logCall(callId, to, event, false);
        write(arg == null ? SipLine.join("CALL", callId, to, event) : SipLine.join("CALL", callId, to, event, arg));
    }

    /** The next call event received, or null after timeoutMs. */
    public CallEvent nextCallEvent(long timeoutMs) throws InterruptedException {
        return callEvents.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** This phone's call log, oldest first. */
    public java.util.List<CallRecord> calls() {
        synchronized (calls) {
            return new java.util.ArrayList<>(calls.values());
        }
    }

    private void logCall(String callId, String peer, String event, boolean fromPeer) {
        CallRecord r = calls.get(callId);
        if (r == null && fromPeer && "INVITE".equals(event)) calls.put(callId, new CallRecord(callId, peer, true));
        if (r == null) return;
        if ("ACCEPT".equals(event) && r.incoming != fromPeer) r.answered = true;
        if ("BYE".equals(event) || "DECLINE".equals(event) || "FAILED".equals(event)) r.ended = true;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private synchronized void write(String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }

    private String[] reply() {
        try {
            return replies.poll(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private void readLoop() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = SipLine.split(line);
                if (f[0].equals("MESSAGE")) {
                    messages.add(new Message(f[2], SipLine.decode(f[4])));
                } else if (f[0].equals("CALL")) {
                    logCall(f[1], f[2], f[3], true);
                    if (f[3].equals("INVITE")) callEvent(f[1], f[2], "RINGING", null);
                    callEvents.add(new CallEvent(f[1], f[2], f[3], f.length > 4 ? f[4] : null));
                } else {
                    replies.add(f);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }
}
