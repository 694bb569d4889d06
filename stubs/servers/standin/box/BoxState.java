/* Part of the stand-in box server (the home box and its cloud gateway, which no test can reach). */
package standin.box;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the box and its gateway know, in memory: the phones that signed in to the key service,
 * the boxes (seeded with one box and one disk), the users, and the messages. Records the app
 * reads back are JSON objects, so a handler can store what a request sent and return it later.
 */
public class BoxState {
    /** The seeded box: exactly 32 ASCII characters, as every device id on the wire. */
    public static final String BOX_ID = "standinbox0000000000000000000001";

    public final Map<String, Phone> phones = new ConcurrentHashMap<>();
    public final Map<String, Box> boxes = new ConcurrentHashMap<>();
    /** Users by user name. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
    /** The last SMS code sent to each phone number (what its owner reads on the phone). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();

    /** A phone known to the key service, by its device serial. */
    public static class Phone {
        public final String serial;
        /** Set by IDRC register; the app sends it back as clientPhoneId. */
        public String idrcUserId;
        public String sipId;
        /** Keys the phone got at IDRC login (info id -> key text); 24 seals gateway frames. */
        public final Map<Integer, String> keys = new ConcurrentHashMap<>();
        /** Per box: the key that seals data-channel frames, set by box login (16024). */
        public final Map<String, String> boxKeys = new ConcurrentHashMap<>();
        public final List<String> boundBoxes = new CopyOnWriteArrayList<>();

        Phone(String serial) {
            this.serial = serial;
        }
    }

    /** A home box. */
    public static class Box {
        public final String id;
        public String name = "我的云麓";
        public final String sigPubKey = randomHex(32);
        public final String encPubKey = randomHex(32);
        public final List<JsonObject> disks = new CopyOnWriteArrayList<>();
        /** Folders and files by path. */
        public final Map<String, JsonObject> files = new ConcurrentHashMap<>();
        public final List<JsonObject> devices = new CopyOnWriteArrayList<>();
        public final List<JsonObject> members = new CopyOnWriteArrayList<>();
        /** The IM registration code of each phone user, by user name (OuYuCmds). */
        public final Map<String, String> ouyuCodes = new ConcurrentHashMap<>();
        /** Deleted folders and files (recycle bin): each with recId, remTime, its path and children. */
        public final List<JsonObject> recycled = new CopyOnWriteArrayList<>();
        /** Phone accounts on this box by user name: the user's fields (users) plus token, token_expire, passwd (MD5). */
        public final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

        public Box(String id) {
            this.id = id;
        }
    }

    public BoxState() {
        Box box = new Box(BOX_ID);
        JsonObject disk = new JsonObject();
        disk.addProperty("disk_id", 1);
        disk.addProperty("name", "disk1");
        disk.addProperty("path", "/mnt/disk1");
        disk.addProperty("total", 1L << 40);
        disk.addProperty("used", 0L);
        box.disks.add(disk);
        boxes.put(box.id, box);
    }

    public Phone phone(String serial) {
        return phones.computeIfAbsent(serial.trim(), Phone::new);
    }

    public Box box(String id) {
        return id == null ? null : boxes.get(id.trim());
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Random key text; never contains "1201", which the app reads as an error code in binding replies. */
    public static String randomHex(int bytes) {
        while (true) {
            byte[] b = new byte[bytes];
            RANDOM.nextBytes(b);
            StringBuilder sb = new StringBuilder();
            for (byte x : b) sb.append(String.format("%02x", x & 0xff));
            if (!sb.toString().contains("1201")) return sb.toString();
        }
    }
}
