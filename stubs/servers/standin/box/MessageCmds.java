/* Part of the stand-in box server: the messages' read flags and deletes, and the cloud drive's recycle bin. */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Messages (BoxState.messages; HomeCmds lists them, 10075): mark read 10076 (one by message_id, or
 * all of message_type, or all) and delete 10077 (one by message_id, the read ones with
 * message_status 1, or all of message_type). The recycle bin (Box.recycled, which the cloud
 * drive's delete 10206 fills): list 10216, delete for good 10217, restore 10218 by rec_ids; an
 * entry is restored to the folder it was deleted from, with what was below it. Every cmd needs a
 * signed-in token.
 */
public final class MessageCmds {
    /** How long the bin keeps an entry. */
    static final long KEEP_SECONDS = 30L * 24 * 3600;

    private MessageCmds() {
    }

    static void register(BoxServer s) {
        s.on(10076, signedIn(MessageCmds::markRead));
        s.on(10077, signedIn(MessageCmds::delete));
        s.on(10216, signedIn(MessageCmds::recycled));
        s.on(10217, signedIn(req -> recycle(req, false)));
        s.on(10218, signedIn(req -> recycle(req, true)));
    }

    private static BoxServer.CmdHandler signedIn(BoxServer.CmdHandler h) {
        return req -> account(req) == null ? error(111, "登录已过期,请重新登录") : h.handle(req);
    }

    private static JsonObject account(BoxServer.Request req) {
        return AccountCmds.accountByToken(box(req), req.str("token"));
    }

    /** The messages the request names: by message_id, else by message_type (all without one). */
    private static List<JsonObject> named(BoxServer.Request req) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : req.state.messages) {
            if (req.json.has("message_id") ? m.get("message_id").getAsInt() == req.json.get("message_id").getAsInt()
                    : !req.json.has("message_type") || m.get("message_type").getAsInt() == req.json.get("message_type").getAsInt()) {
                l.add(m);
            }
        }
        return l;
    }

    private static JsonObject markRead(BoxServer.Request req) {
        List<JsonObject> l = named(req);
        if (req.json.has("message_id") && l.isEmpty()) return error(1, "消息不存在");
        for (JsonObject m : l) m.addProperty("message_status", 1);
        return new JsonObject();
    }

    private static JsonObject delete(BoxServer.Request req) {
        List<JsonObject> l = named(req);
        if (req.json.has("message_id") && l.isEmpty()) return error(1, "消息不存在");
        for (JsonObject m : l) {
            if (!req.json.has("message_status") || m.get("message_status").getAsInt() == req.json.get("message_status").getAsInt()) {
                req.state.messages.remove(m);
            }
        }
        return new JsonObject();
    }

    /** The user's own entries (and the family album's), as the bin lists them. */
    private static List<JsonObject> bin(BoxServer.Request req) {
        BoxState.Box box = box(req);
        String mine = CloudCmds.userFolder(box, account(req).get("user_name").getAsString());
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : box.recycled) {
            if (e.get("is_share").getAsInt() == 1 || inside(e.get("dir").getAsString(), mine)) l.add(e);
        }
        return l;
    }

    private static JsonObject recycled(BoxServer.Request req) {
        BoxState.Box box = box(req);
        int page = req.json.has("page") ? req.json.get("page").getAsInt() : 0;
        int size = req.json.has("page_size") ? req.json.get("page_size").getAsInt() : 20;
        JsonArray items = new JsonArray();
        int files = 0, dirs = 0;
        synchronized (box) {
            List<JsonObject> all = bin(req);
            for (JsonObject e : all) {
                if ("dir".equals(e.get("file_type").getAsString())) dirs++;
                else files++;
            }
            for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) items.add(item(box, all.get(i)));
            JsonObject reply = new JsonObject();
            reply.addProperty("total", all.size());
            reply.addProperty("num_file", files);
            reply.addProperty("num_dir", dirs);
            reply.add("items", items);
            return reply;
        }
    }

    /**
     * An entry as the bin shows it: where it lay (dirName below the owner's folder; url its path on
     * the disk named by the disk's uuid, as the app names disks in paths) and the seconds left.
     */
    private static JsonObject item(BoxState.Box box, JsonObject e) {
        String dir = e.get("dir").getAsString();
        JsonObject disk = box.disks.get(0);
        for (JsonObject d : box.disks) {
            if (inside(dir, d.get("path").getAsString())) disk = d;
        }
        String diskPath = disk.get("path").getAsString();
        int at = dir.indexOf("/files/Download/");
        String[] rest = at < 0 ? new String[0] : dir.substring(at + "/files/Download/".length()).split("/", 3);
        JsonObject i = new JsonObject();
        i.add("recId", e.get("recId"));
        i.add("fd", e.get("fd"));
        i.add("name", e.get("name"));
        i.add("fileType", e.get("file_type"));
        i.add("size", e.get("size"));
        i.add("isShare", e.get("is_share"));
        i.addProperty("dirName", rest.length > 2 ? "/" + rest[2] : "/");
        i.addProperty("url", "/mnt/disk-" + disk.get("disk_id").getAsString() + (dir.startsWith(diskPath) ? dir.substring(diskPath.length()) : dir)
                + "/" + e.get("name").getAsString());
        long left = KEEP_SECONDS;
        try {
            left -= (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
                    .parse(e.get("remTime").getAsString()).getTime()) / 1000;
        } catch (ParseException ignored) {
        }
        i.addProperty("remTime", Math.max(0, left));
        return i;
    }

    /** Restores (to the folder it lay in, which must still be there) or deletes for good each entry named. */
    private static JsonObject recycle(BoxServer.Request req, boolean restore) {
        BoxState.Box box = box(req);
        synchronized (box) {
            List<JsonObject> mine = bin(req);
            for (JsonElement id : req.json.getAsJsonArray("rec_ids")) {
                JsonObject e = null;
                for (JsonObject r : mine) {
                    if (r.get("recId").getAsInt() == id.getAsInt()) e = r;
                }
                if (e == null) return error(1, "文件不存在");
                if (restore) {
                    String dir = e.get("dir").getAsString(), path = dir + "/" + e.get("name").getAsString();
                    boolean folder = dir.matches(".*/files/Download/[^/]+/[^/]+") || box.files.containsKey(dir);
                    if (!folder) return error(1, "文件路径不存在");
                    if (box.files.containsKey(path)) return error(30405, CloudCmds.DUPLICATE);
                    JsonObject back = e.deepCopy();
                    back.remove("recId");
                    back.remove("remTime");
                    back.remove("children");
                    box.files.put(path, back);
                    for (JsonElement c : e.getAsJsonArray("children")) {
                        JsonObject child = c.getAsJsonObject();
                        box.files.put(child.get("dir").getAsString() + "/" + child.get("name").getAsString(), child);
                    }
                }
                box.recycled.remove(e);
            }
            return new JsonObject();
        }
    }

    private static boolean inside(String dir, String folder) {
        return dir.equals(folder) || dir.startsWith(folder + "/");
    }

    private static BoxState.Box box(BoxServer.Request req) {
        BoxState.Box b = req.state.box(req.str("box_device_id"));
        return b != null ? b : req.state.box(req.to);
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
