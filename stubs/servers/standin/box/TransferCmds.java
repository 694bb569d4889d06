/* Part of the stand-in box server: file transfers between the phone and the box's disks. */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Transfers over the data channel and the cmds that go with them. upload_check gives the name a
 * file will get in its folder; upload_file_3 carries the parts of one (sealed) file, each written
 * at its start offset: the file gets its key with its first part, and its bytes are kept under
 * that key once all size bytes came (every part's reply names the key); get_part_file_3 serves
 * size bytes from start of the kept bytes; delete_file_2 drops the keys named. 10201 puts the
 * uploaded file's record (the app's columns) in the box's tree and answers it (with its fd), or
 * 125 and its fd when the folder has a file of that name already; a file uploaded to the cloud
 * (upload_type 1) gets its url in the cloud bucket. 10200 gives an upload token of that bucket;
 * replace_head hands a cloud file's header back for the phone. A part that would fill the disk
 * beyond its size is refused with 30406. 10219 drops a file's leftovers of a deleted transfer.
 */
public final class TransferCmds {
    /** Per box: the kept bytes of each uploaded file by key, and uploads under way by their sender and target. */
    private static final Map<BoxState.Box, TransferCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** The cloud storage the boxes hand upload tokens for (10200) and name in a cloud file's url. */
    public static standin.storage.StorageServer cloud;

    final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    private final Map<String, Upload> pending = new ConcurrentHashMap<>();
    /** Per file key: parts the box still serves before it holds the rest (a slow link). */
    private final Map<String, Integer> serveBeforeHold = new java.util.HashMap<>();
    private final java.util.List<BoxPeer.Action> held = new java.util.ArrayList<>();
    /** The start offsets of the parts served of each file key, in order. */
    private final Map<String, java.util.List<Long>> served = new ConcurrentHashMap<>();

    private static final class Upload {
        final String key = BoxState.randomHex(16);
        byte[] bytes;
        final boolean[] got;
        long received;

        Upload(long size) {
            bytes = new byte[(int) size];
            got = new boolean[(int) size];
        }
    }

    private TransferCmds() {
    }

    /** The box's kept files. */
    public static Map<String, byte[]> of(BoxState.Box box) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(box, b -> new TransferCmds()).stored;
        }
    }

    static void register(BoxServer s) {
        s.onAction("upload_check", TransferCmds::check);
        s.onAction("upload_file_3", TransferCmds::part);
        s.onAction("get_part_file_3", TransferCmds::serve);
        // a cloud file's header, sealed to the box, sealed again for the phone that asks (the
        // stand-in crypto seals with the identity, so the same bytes)
        s.onAction("replace_head", a -> a.reply(echo(a.json), a.data));
        s.onAction("delete_file_2", a -> {
            JsonArray keys = JsonParser.parseString(str(a.json, "name", "[]")).getAsJsonArray();
            for (JsonElement k : keys) of(box(a)).remove(k.getAsString());
            a.reply(new JsonObject(), null);
        });
        s.on(10200, TransferCmds::token);
        s.on(10201, TransferCmds::create);
        s.on(10219, req -> new JsonObject());
    }

    /** The box serves that many more download parts of the file, then holds its requests until release. */
    public static void holdAfter(BoxState.Box box, String key, int parts) {
        TransferCmds t = at(box);
        synchronized (t) {
            t.serveBeforeHold.put(key, parts);
        }
    }

    /** Serves the held requests and all that come. */
    public static void release(BoxState.Box box) throws Exception {
        TransferCmds t = at(box);
        java.util.List<BoxPeer.Action> now;
        synchronized (t) {
            t.serveBeforeHold.clear();
            now = new java.util.ArrayList<>(t.held);
            t.held.clear();
        }
        for (BoxPeer.Action a : now) serve(a);
    }

    /** The start offsets of the file's parts served so far, in order. */
    public static java.util.List<Long> served(BoxState.Box box, String key) {
        return at(box).served.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static TransferCmds at(BoxState.Box box) {
        synchronized (ALL) {
            of(box);
            return ALL.get(box);
        }
    }

    private static BoxState.Box box(BoxPeer.Action a) {
        return a.state.box(a.box);
    }

    /** The folder on the box a data-channel request names (disk path, then the folder below the user's). */
    private static String folder(BoxPeer.Action a) {
        BoxState.Box box = box(a);
        String dir = str(a.json, "dir", "/");
        String user = str(a.json, "uuid", "public");
        String disk = str(a.json, "dirName", box.disks.get(0).get("path").getAsString());
        String base = disk + "/Android/data/com.tianchen.cloud_disk/files/Download/" + box.id + "/" + user;
        return "/".equals(dir) || dir.isEmpty() ? base : base + (dir.startsWith("/") ? dir : "/" + dir);
    }

    private static void check(BoxPeer.Action a) {
        BoxState.Box box = box(a);
        String name = str(a.json, "name", "");
        String dir = folder(a);
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        String free = name;
        for (int n = 1; box.files.containsKey(dir + "/" + free); n++) free = stem + "(" + n + ")" + ext;
        JsonObject reply = new JsonObject();
        reply.addProperty("name", free);
        a.reply(reply, null);
    }

    private static void part(BoxPeer.Action a) {
        BoxState.Box box = box(a);
        TransferCmds t = at(box);
        long size = a.json.has("size") ? a.json.get("size").getAsLong() : a.data.length;
        long start = a.json.has("start") ? a.json.get("start").getAsLong() : 0;
        JsonObject reply = echo(a.json);
        JsonObject disk = box.disks.get(0);
        if (disk.get("used").getAsLong() + size > disk.get("total").getAsLong()) {
            reply.addProperty("code", 30406);
            reply.addProperty("msg", "磁盘空间不足");
            a.reply(reply, null);
            return;
        }
        String id = a.phone + "|" + folder(a) + "|" + str(a.json, "name", "") + "|" + str(a.json, "createTime", "");
        Upload u = t.pending.computeIfAbsent(id, k -> new Upload(size));
        synchronized (u) {
            if (start < 0 || start + a.data.length > u.bytes.length) {
                reply.addProperty("code", 30500);
                reply.addProperty("msg", "传输失败:偏移越界");
                a.reply(reply, null);
                return;
            }
            System.arraycopy(a.data, 0, u.bytes, (int) start, a.data.length);
            for (int i = 0; i < a.data.length; i++) {
                if (!u.got[(int) start + i]) {
                    u.got[(int) start + i] = true;
                    u.received++;
                }
            }
            if (u.received == u.bytes.length) {
                t.stored.put(u.key, u.bytes);
                t.pending.remove(id);
                synchronized (box) {
                    disk.addProperty("used", disk.get("used").getAsLong() + u.bytes.length);
                }
            }
        }
        reply.addProperty("name", u.key);
        a.reply(reply, null);
    }

    private static void serve(BoxPeer.Action a) {
        TransferCmds t = at(box(a));
        String key = str(a.json, "name", "");
        synchronized (t) {
            Integer left = t.serveBeforeHold.get(key);
            if (left != null && left == 0) {
                t.held.add(a);
                return;
            }
            if (left != null) t.serveBeforeHold.put(key, left - 1);
        }
        byte[] file = of(box(a)).get(key);
        JsonObject reply = echo(a.json);
        long start = a.json.has("start") ? a.json.get("start").getAsLong() : 0;
        long size = a.json.has("size") ? a.json.get("size").getAsLong() : 0;
        if (file == null || start < 0 || start > file.length) {
            reply.addProperty("code", 30404);
            reply.addProperty("msg", "文件找不到:" + str(a.json, "name", ""));
            a.reply(reply, null);
            return;
        }
        byte[] part = Arrays.copyOfRange(file, (int) start, (int) Math.min(file.length, start + size));
        served(box(a), key).add(start);
        reply.addProperty("size", part.length);
        a.reply(reply, part);
    }

    /** 10200: an upload token of the cloud bucket, for a signed-in user. */
    private static JsonObject token(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.str("box_device_id"));
        JsonObject r = new JsonObject();
        if (box == null || AccountCmds.accountByToken(box, req.str("token")) == null) {
            r.addProperty("code", 111);
            r.addProperty("msg", "登录已过期,请重新登录");
            return r;
        }
        r.addProperty("upload_token", cloud.uploadToken());
        return r;
    }

    /** 10201: the uploaded file's record in its folder. */
    private static JsonObject create(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.str("box_device_id"));
        if (box == null) box = req.state.box(req.to);
        if (AccountCmds.accountByToken(box, req.str("token")) == null) {
            JsonObject r = new JsonObject();
            r.addProperty("code", 111);
            r.addProperty("msg", "登录已过期,请重新登录");
            return r;
        }
        String dir = req.str("dir"), name = req.str("name");
        synchronized (box) {
            JsonObject there = box.files.get(dir + "/" + name);
            if (there != null) {
                JsonObject r = new JsonObject();
                r.addProperty("code", 125);
                r.addProperty("msg", "文件已存在");
                r.addProperty("fd", there.get("fd").getAsInt());
                return r;
            }
            JsonObject f = CloudCmds.putFile(box, dir, name, req.json.get("size").getAsLong());
            for (String k : new String[]{"key", "md5", "file_type", "is_share", "upload_type", "duration", "thumbnail_key",
                    "thumbnail_size", "thumbnail_md5", "url", "thumbnail_url"}) {
                if (req.json.has(k) && !req.json.get(k).isJsonNull()) f.add(k, req.json.get(k));
            }
            if (f.has("upload_type") && f.get("upload_type").getAsInt() == 1 && f.has("key")) {
                try {
                    f.addProperty("url", cloud.bucketUrl(f.get("key").getAsString()));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return f.deepCopy();
        }
    }

    /** A reply that carries the request's fields (index, start, size, flags, names) back. */
    private static JsonObject echo(JsonObject request) {
        JsonObject r = request.deepCopy();
        r.remove("code");
        r.remove("msg");
        return r;
    }

    private static String str(JsonObject o, String key, String otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : otherwise;
    }
}
