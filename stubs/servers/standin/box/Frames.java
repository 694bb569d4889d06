/* Part of the stand-in box server (the home box and its cloud gateway, which no test can reach). */
package standin.box;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The two wire formats, written from the app's side of them.
 * <p>
 * Gateway frame: a 100-byte header — version u16 (256 plain, 257 body sealed for the gateway),
 * FROM device (48), TO device (48), body length u16 — then the body: json length u16 (json+12),
 * hmac (32 ASCII), cmd u16, reply u16, sessionId (8 ASCII), json. A sealed body has the same
 * layout here, since the stand-in crypto is the identity. A device is region u16, product u16,
 * serial (32 ASCII), child u32, 8 reserved bytes.
 * <p>
 * Data-channel frame (RtcSendBean): head "tc" | version u16 (257: json sealed for the box) |
 * body length u32 | 0 u32; body: cmd u16 | json length u16 | sealed json length u16 | data length
 * u32 | flag[2] (flag[1]==1: data sealed) | json | data.
 */
public final class Frames {
    private Frames() {
    }

    /** One gateway frame. */
    public static final class Gateway {
        public int version = 256;
        public String from;
        public String to;
        public int cmd;
        public int reply = 11;
        public String sessionId;
        public String json;

        public Gateway reply(String replyJson) {
            Gateway r = new Gateway();
            r.from = to;
            r.to = from;
            r.cmd = cmd;
            r.sessionId = sessionId;
            r.json = replyJson;
            return r;
        }

        @Override
        public String toString() {
            return "cmd " + cmd + " session " + sessionId + " " + from + "->" + to + " " + json;
        }
    }

    public static Gateway parseGateway(byte[] frame) {
        ByteBuffer b = ByteBuffer.wrap(frame);
        Gateway g = new Gateway();
        g.version = b.getShort() & 0xffff;
        g.from = serial(b);
        g.to = serial(b);
        int bodyLength = b.getShort() & 0xffff;
        if (frame.length != 100 + bodyLength) {
            throw new IllegalArgumentException("body length " + bodyLength + " but frame has " + (frame.length - 100));
        }
        b.getShort(); // json length + 12
        b.position(b.position() + 32); // hmac
        g.cmd = b.getShort() & 0xffff;
        g.reply = b.getShort() & 0xffff;
        byte[] session = new byte[8];
        b.get(session);
        g.sessionId = new String(session, StandardCharsets.US_ASCII);
        byte[] json = new byte[b.remaining()];
        b.get(json);
        g.json = new String(json, StandardCharsets.UTF_8);
        return g;
    }

    private static String serial(ByteBuffer b) {
        b.getShort();
        b.getShort();
        byte[] serial = new byte[32];
        b.get(serial);
        b.position(b.position() + 4 + 8);
        return new String(serial, StandardCharsets.US_ASCII);
    }

    public static byte[] buildGateway(Gateway g) {
        byte[] json = g.json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(2 + 32 + 2 + 2 + 8 + json.length);
        body.putShort((short) (json.length + 12));
        body.put(md5Hex(json).getBytes(StandardCharsets.US_ASCII));
        body.putShort((short) g.cmd);
        body.putShort((short) g.reply);
        body.put(fixed(g.sessionId, 8));
        body.put(json);
        ByteBuffer frame = ByteBuffer.allocate(100 + body.capacity());
        frame.putShort((short) g.version);
        device(frame, g.from);
        device(frame, g.to);
        frame.putShort((short) body.capacity());
        frame.put(body.array());
        return frame.array();
    }

    private static void device(ByteBuffer b, String serial) {
        b.putShort((short) 3);
        b.putShort((short) 1);
        b.put(fixed(serial, 32));
        b.putInt(1000);
        b.put(new byte[8]);
    }

    private static byte[] fixed(String text, int length) {
        byte[] out = new byte[length];
        byte[] in = text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(in, 0, out, 0, Math.min(length, in.length));
        return out;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One data-channel frame. */
    public static final class Rtc {
        public int version = 257;
        public int cmd;
        public String json;
        public byte[] data = new byte[0];
        public boolean dataSealed;
    }

    public static Rtc parseRtc(byte[] frame) {
        ByteBuffer b = ByteBuffer.wrap(frame);
        if (frame.length < 24 || b.get() != 't' || b.get() != 'c') {
            throw new IllegalArgumentException("not a data-channel frame");
        }
        Rtc r = new Rtc();
        r.version = b.getShort() & 0xffff;
        int bodyLength = b.getInt();
        b.getInt();
        if (bodyLength != frame.length - 12) {
            throw new IllegalArgumentException("body length " + bodyLength + " but frame has " + (frame.length - 12));
        }
        r.cmd = b.getShort() & 0xffff;
        int jsonLength = b.getShort() & 0xffff;
        int sealedLength = b.getShort() & 0xffff;
        int dataLength = b.getInt();
        b.get();
        r.dataSealed = b.get() == 1;
        byte[] sealed = new byte[sealedLength];
        b.get(sealed);
        r.json = new String(sealed, 0, Math.min(jsonLength, sealedLength), StandardCharsets.UTF_8);
        r.data = new byte[Math.min(dataLength, b.remaining())];
        b.get(r.data);
        return r;
    }

    public static byte[] buildRtc(Rtc r) {
        byte[] json = r.json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(12 + json.length + r.data.length);
        body.putShort((short) r.cmd);
        body.putShort((short) json.length);
        body.putShort((short) json.length);
        body.putInt(r.data.length);
        body.put((byte) 0);
        body.put((byte) (r.dataSealed ? 1 : 0));
        body.put(json);
        body.put(r.data);
        ByteBuffer frame = ByteBuffer.allocate(12 + body.capacity());
        frame.put((byte) 't').put((byte) 'c');
        frame.putShort((short) r.version);
        frame.putInt(body.capacity());
        frame.putInt(0);
        frame.put(body.array());
        return frame.array();
    }

    /** Joins data-channel chunks back into whole frames, by the head's body length. */
    public static final class RtcAssembler {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        /** Adds one chunk; returns the frame it completes, or null. */
        public byte[] add(byte[] chunk) {
            pending.write(chunk, 0, chunk.length);
            byte[] all = pending.toByteArray();
            if (all.length < 12) return null;
            int total = 12 + ByteBuffer.wrap(all, 4, 4).getInt();
            if (all.length < total) return null;
            byte[] frame = new byte[total];
            System.arraycopy(all, 0, frame, 0, total);
            pending.reset();
            pending.write(all, total, all.length - total);
            return frame;
        }
    }
}
