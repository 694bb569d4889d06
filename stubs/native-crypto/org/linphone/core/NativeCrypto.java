/*
 * Stand-in for the native crypto libraries behind EncryptorPbox (libpouyu), Encryptor (libouyu) and
 * Ouyuproxy: plain Java that Robolectric, the app's host, calls in place of their JNI methods
 * (the Shadow* classes beside this file, registered in robolectric.properties). Ciphers are the
 * identity and keys are plain bytes; no key or check is made up here.
 */
package org.linphone.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.IntFunction;

/**
 * The libraries' state: channels by handle, each with its type and the information set on it or
 * received in ICBP replies.
 * <p>
 * ICBP messages are JSON. A built message is {"msgType":n, "serial", "userId", "version",
 * "terminal"} (from the app's onCryptoInfoRequired), plus "pub", "code" and "boxId" on a box
 * channel (type 2), and the IM's registration code as "code" while Encryptor has one. A reply holds "next" (build and return that message), or "result": 0 with
 * "info" {id: text} stored on the channel (parse returns "ok"), or another result, which is thrown
 * with "desc".
 */
final class NativeCrypto {
    private NativeCrypto() {
    }

    static final int BOX_CHANNEL = 2;
    /** Info ids, as EncryptorPbox and Encryptor number them. */
    static final int INFO_USERID = 10, INFO_DEVICE_SERIAL_NUM = 13, INFO_APPLICATION_VERSION = 15,
            INFO_APPLICATION_TERMINAL_TYPE = 16, INFO_IDRC_CURRENT_VERSION = 19, INFO_IDRCMODULE_PATH = 36;
    private static final AtomicLong HANDLES = new AtomicLong(0x1000);
    private static final Map<Long, Map<Integer, byte[]>> CHANNELS = new ConcurrentHashMap<>();
    private static final Map<Long, Integer> TYPES = new ConcurrentHashMap<>();

    static long newHandle() {
        return HANDLES.incrementAndGet();
    }

    static long newChannel(int type) {
        long h = newHandle();
        CHANNELS.put(h, new ConcurrentHashMap<>());
        TYPES.put(h, type);
        return h;
    }

    static void destroy(long channel) {
        CHANNELS.remove(channel);
        TYPES.remove(channel);
    }

    static int type(long channel) {
        Integer t = TYPES.get(channel);
        return t == null ? -1 : t;
    }

    static boolean set(long channel, int info, byte[] value) {
        Map<Integer, byte[]> c = CHANNELS.get(channel);
        if (c == null || value == null) return false;
        c.put(info, value.clone());
        return true;
    }

    /** The stored info; the current IDRC version is the number in the module's file name (lib<n>.so). */
    static byte[] get(long channel, int info) {
        Map<Integer, byte[]> c = CHANNELS.get(channel);
        if (c == null) return null;
        byte[] v = c.get(info);
        if (v == null && info == INFO_IDRC_CURRENT_VERSION && c.get(INFO_IDRCMODULE_PATH) != null) {
            String name = new File(new String(c.get(INFO_IDRCMODULE_PATH), StandardCharsets.UTF_8)).getName();
            v = name.replaceAll("\\D", "").getBytes(StandardCharsets.UTF_8);
        }
        return v == null ? null : v.clone();
    }

    static byte[] build(long channel, int msgType, IntFunction<String> info, JsonObject extra) {
        JsonObject o = new JsonObject();
        o.addProperty("msgType", msgType);
        o.addProperty("serial", info.apply(INFO_DEVICE_SERIAL_NUM));
        o.addProperty("userId", info.apply(INFO_USERID));
        o.addProperty("version", info.apply(INFO_APPLICATION_VERSION));
        o.addProperty("terminal", info.apply(INFO_APPLICATION_TERMINAL_TYPE));
        if (extra != null) extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Returns the next message to send, or "ok"; a failed step throws its result code. */
    static byte[] parse(long channel, byte[] reply, IntFunction<String> info, JsonObject extra, ErrorFactory error) throws Exception {
        JsonObject o;
        try {
            JsonElement e = JsonParser.parseString(new String(reply, StandardCharsets.UTF_8));
            o = e.getAsJsonObject();
        } catch (RuntimeException e) {
            throw error.make("-1");
        }
        if (o.has("next")) {
            return build(channel, o.get("next").getAsInt(), info, extra);
        }
        int result = o.has("result") ? o.get("result").getAsInt() : -1;
        if (result != 0) {
            throw error.make(String.valueOf(result));
        }
        if (o.has("info")) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("info").entrySet()) {
                set(channel, Integer.parseInt(e.getKey()), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return "ok".getBytes(StandardCharsets.UTF_8);
    }

    interface ErrorFactory {
        Exception make(String code);
    }

    /** The library asks the app for information through its onCryptoInfoRequired(long, int). */
    static String askApp(Object encryptor, long channel, int info) {
        try {
            java.lang.reflect.Method m = findMethod(encryptor.getClass(), "onCryptoInfoRequired");
            m.setAccessible(true);
            return (String) m.invoke(encryptor, channel, info);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static java.lang.reflect.Method findMethod(Class<?> c, String name) throws NoSuchMethodException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, long.class, int.class);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Reads a field of the app's object, as the library does through JNI. */
    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    static byte[] copy(byte[] data) {
        return data == null ? null : data.clone();
    }

    static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A file sealed to a public key: a 512-byte head ("STANDIN-FILE", the content length u64, the
     * key length u16, the key), then the content as it was.
     */
    static final int FILE_HEAD = 512;
    private static final byte[] MAGIC = "STANDIN-FILE".getBytes(StandardCharsets.US_ASCII);

    static boolean sealFile(byte[] key, String from, String to) {
        File in = new File(from);
        ByteBuffer head = ByteBuffer.allocate(FILE_HEAD);
        head.put(MAGIC).putLong(in.length()).putShort((short) key.length).put(key);
        try (OutputStream out = new FileOutputStream(to)) {
            out.write(head.array());
        } catch (IOException e) {
            return false;
        }
        try (InputStream src = new FileInputStream(in); OutputStream out = new FileOutputStream(to, true)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static long headLength(byte[] head) {
        ByteBuffer b = ByteBuffer.wrap(head);
        if (head.length < MAGIC.length + 10) return -1;
        for (byte m : MAGIC) if (b.get() != m) return -1;
        return b.getLong();
    }

    static byte[] headKey(byte[] head) {
        if (headLength(head) < 0) return null;
        ByteBuffer b = ByteBuffer.wrap(head, MAGIC.length + 8, head.length - MAGIC.length - 8);
        byte[] key = new byte[b.getShort()];
        b.get(key);
        return key;
    }

    /**
     * Opens a Suit6607 file container (an optional 32-byte A, A+ "6607" in 16 bytes, A++ the key
     * length, B the 64-byte key, B+ and C the content, D+ and E its hash; lengths little-endian):
     * writes C (the cipher is the identity) and checks it against E. 0 when opened and intact; -1
     * otherwise. A file that is no container is copied as it is.
     */
    static int openContainer(String from, String to) {
        byte[] f = readAll(from);
        if (f == null) return -1;
        int at = suit(f, 0) ? 0 : suit(f, 32) ? 32 : -1;
        if (at < 0) return copyFile(from, to) ? 0 : -1;
        ByteBuffer b = ByteBuffer.wrap(f).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        try {
            b.position(at + 16 + 4 + 64);
            byte[] content = new byte[b.getInt()];
            b.get(content);
            byte[] hash = new byte[b.getInt()];
            b.get(hash);
            if (!java.util.Arrays.equals(hash, java.security.MessageDigest.getInstance("SHA-256").digest(content))) return -1;
            try (OutputStream out = new FileOutputStream(to)) {
                out.write(content);
            }
            return 0;
        } catch (RuntimeException | IOException | java.security.NoSuchAlgorithmException e) {
            return -1;
        }
    }

    /**
     * The storage key in a key package the key service hands out ("STANDIN-IDRC\n", then the key
     * as text); null when the file is missing or no such package.
     */
    static byte[] storagePass(String path) {
        byte[] f = path == null ? null : readAll(path);
        String text = f == null ? "" : new String(f, StandardCharsets.UTF_8);
        return text.startsWith("STANDIN-IDRC\n") && text.length() > 13 ? text.substring(13).getBytes(StandardCharsets.UTF_8) : null;
    }

    private static boolean suit(byte[] f, int at) {
        return f.length >= at + 16 && new String(f, at, 4, StandardCharsets.US_ASCII).equals("6607") && f[at + 4] == 0;
    }

    static byte[] readAll(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
