/* Part of the stand-in box server: the box's cloud drive (disks, folders and files of each user). */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cloud drive's cmds, applied to the box's tree (Box.files, keyed by full path): disks 10141;
 * listing 10205 (the whole tree under current_dir, paged; also as the data-channel action
 * bridge_batch_query, whose data is the request JSON itself); new folder 10202; rename file 10203
 * and folder 10204; delete 10206 (the entries go to Box.recycled with their paths); move 10214 and
 * copy 10215. A record holds the app's file columns; folders have file_type "dir". A file sent to
 * a folder that is not there yet creates that folder, and a folder moved or copied onto one of the
 * same name merges with it (the app first sends a folder's files one by one, then the folder).
 * A user's files sit in that user's folder of a disk (userFolder); a record read out carries the
 * customer id of the account owning that folder as user_id. Every cmd needs a signed-in token.
 */
public final class CloudCmds {
    static final String DUPLICATE = "文件名重复";

    private CloudCmds() {
    }

    static void register(BoxServer s) {
        s.on(10141, signedIn(CloudCmds::disks));
        s.on(10205, signedIn(CloudCmds::list));
        s.on(10202, signedIn(CloudCmds::mkdir));
        s.on(10203, signedIn(req -> rename(req, "name")));
        s.on(10204, signedIn(req -> rename(req, "dir_name")));
        s.on(10206, signedIn(CloudCmds::delete));
        s.on(10214, signedIn(req -> moveOrCopy(req, true)));
        s.on(10215, signedIn(req -> moveOrCopy(req, false)));
        BoxServer.ActionHandler bridge = s.actions.get("bridge_batch_query");
        s.onAction("bridge_batch_query", a -> {
            if (a.data.length == 0 || a.data[0] != '{') {
                bridge.handle(a);
                return;
            }
            Frames.Gateway g = new Frames.Gateway();
            g.from = a.phone;
            g.to = a.box;
            g.cmd = 10205;
            g.sessionId = "00000000";
            g.json = new String(a.data, StandardCharsets.UTF_8);
            JsonObject reply = signedIn(CloudCmds::list).handle(new BoxServer.Request(s, g));
            if (!reply.has("code")) reply.addProperty("code", 0);
            if (!reply.has("msg")) reply.addProperty("msg", "ok");
            a.reply(a.cmd, new JsonObject(), reply.toString().getBytes(StandardCharsets.UTF_8), true);
        });
    }

    /** Answers only a request whose token belongs to an account of the box (else 111, as the box does). */
    private static BoxServer.CmdHandler signedIn(BoxServer.CmdHandler h) {
        return req -> AccountCmds.accountByToken(box(req), req.str("token")) == null ? error(111, "登录已过期,请重新登录") : h.handle(req);
    }

    /** A user's own folder on the box's first disk, as the app builds it from the disk's path. */
    public static String userFolder(BoxState.Box box, String userName) {
        return box.disks.get(0).get("path").getAsString() + "/Android/data/com.tianchen.cloud_disk/files/Download/" + box.id + "/" + userName;
    }

    /** Puts a file on the box (as an upload would have): the folders above it are made too. */
    public static JsonObject putFile(BoxState.Box box, String dir, String name, long size) {
        synchronized (box) {
            mkdirs(box, dir, 0);
            JsonObject f = record(box, dir, name, typeOf(name), 0);
            f.addProperty("size", size);
            f.addProperty("key", BoxState.randomHex(16));
            f.addProperty("md5", BoxState.randomHex(16));
            box.files.put(path(dir, name), f);
            return f;
        }
    }

    private static JsonObject disks(BoxServer.Request req) {
        JsonArray storages = new JsonArray();
        for (JsonObject d : box(req).disks) {
            JsonObject s = new JsonObject();
            s.addProperty("id", d.get("disk_id").getAsString());
            s.addProperty("name", d.get("name").getAsString());
            s.addProperty("diskPath", d.get("path").getAsString());
            s.addProperty("totalSize", d.get("total").getAsLong());
            s.addProperty("availableSize", d.get("total").getAsLong() - d.get("used").getAsLong());
            s.addProperty("status", 1);
            s.addProperty("uuid", "disk-" + d.get("disk_id").getAsString());
            storages.add(s);
        }
        JsonObject reply = new JsonObject();
        reply.add("storages", storages);
        return reply;
    }

    private static JsonObject list(BoxServer.Request req) {
        BoxState.Box box = box(req);
        String under = req.str("current_dir") == null ? "/" : req.str("current_dir");
        int isShare = req.json.has("is_share") ? req.json.get("is_share").getAsInt() : 0;
        int page = req.json.has("page") ? req.json.get("page").getAsInt() : 0;
        int size = req.json.has("page_size") ? req.json.get("page_size").getAsInt() : 1000;
        List<JsonObject> all = new ArrayList<>();
        synchronized (box) {
            for (JsonObject e : box.files.values()) {
                if (e.get("is_share").getAsInt() == isShare && ("/".equals(under) || inside(str(e, "dir"), under))) {
                    all.add(owned(box, e));
                }
            }
        }
        all.sort((a, b) -> a.get("fd").getAsInt() - b.get("fd").getAsInt());
        JsonArray items = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) items.add(all.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.add("items", items);
        return reply;
    }

    private static JsonObject mkdir(BoxServer.Request req) {
        BoxState.Box box = box(req);
        String dir = req.str("dir"), name = req.str("dir_name");
        int isShare = req.json.has("is_share") ? req.json.get("is_share").getAsInt() : 0;
        if (name == null || name.trim().isEmpty() || dir == null) return error(1, "文件夹创建失败");
        synchronized (box) {
            if (box.files.containsKey(path(dir, name))) return error(30405, DUPLICATE);
            JsonObject d = record(box, dir, name, "dir", isShare);
            box.files.put(path(dir, name), d);
            return owned(box, d);
        }
    }

    private static JsonObject rename(BoxServer.Request req, String nameKey) {
        BoxState.Box box = box(req);
        String name = req.str(nameKey);
        synchronized (box) {
            JsonObject e = byFd(box, req.json.get("fd").getAsInt());
            if (e == null) return error(1, "文件不存在");
            if (name == null || name.trim().isEmpty()) return error(1, "请输入文件名称");
            String from = path(str(e, "dir"), str(e, "name")), to = path(str(e, "dir"), name);
            if (!from.equals(to) && box.files.containsKey(to)) return error(30405, DUPLICATE);
            box.files.remove(from);
            e.addProperty("name", name);
            if (!"dir".equals(str(e, "file_type"))) e.addProperty("suffix", suffix(name));
            e.addProperty("update_time", now());
            box.files.put(to, e);
            for (JsonObject c : under(box, from)) {
                box.files.remove(path(str(c, "dir"), str(c, "name")));
                c.addProperty("dir", to + str(c, "dir").substring(from.length()));
                box.files.put(path(str(c, "dir"), str(c, "name")), c);
            }
            return new JsonObject();
        }
    }

    private static JsonObject delete(BoxServer.Request req) {
        BoxState.Box box = box(req);
        synchronized (box) {
            for (int fd : fds(req.json, "files", "dirs")) {
                JsonObject e = byFd(box, fd);
                if (e == null) continue;
                String p = path(str(e, "dir"), str(e, "name"));
                JsonArray children = new JsonArray();
                for (JsonObject c : under(box, p)) {
                    box.files.remove(path(str(c, "dir"), str(c, "name")));
                    children.add(c);
                }
                box.files.remove(p);
                JsonObject r = e.deepCopy();
                int recId = 1;
                for (JsonObject o : box.recycled) recId = Math.max(recId, o.get("recId").getAsInt() + 1);
                r.addProperty("recId", recId);
                r.addProperty("remTime", now());
                r.add("children", children);
                box.recycled.add(r);
            }
            return new JsonObject();
        }
    }

    private static JsonObject moveOrCopy(BoxServer.Request req, boolean move) {
        BoxState.Box box = box(req);
        String to = req.str("dir");
        synchronized (box) {
            for (int fd : fds(req.json, "files")) {
                JsonObject f = byFd(box, fd);
                if (f == null) continue;
                String from = path(str(f, "dir"), str(f, "name"));
                if (from.equals(path(to, str(f, "name")))) continue;
                if (box.files.containsKey(path(to, str(f, "name")))) return error(30405, DUPLICATE);
                mkdirs(box, to, f.get("is_share").getAsInt());
                place(box, f, to, move);
            }
            for (int fd : fds(req.json, "dirs")) {
                JsonObject d = byFd(box, fd);
                if (d == null) continue;
                String from = path(str(d, "dir"), str(d, "name")), target = path(to, str(d, "name"));
                if (from.equals(target)) continue;
                if (inside(to, from)) return error(1, "不能移动到自身或子文件夹");
                List<JsonObject> tree = under(box, from);
                tree.add(0, d);
                for (JsonObject e : tree) {
                    String dir = target + str(e, "dir").substring(from.length());
                    if (e == d) dir = to;
                    boolean isDir = "dir".equals(str(e, "file_type"));
                    if (box.files.containsKey(path(dir, str(e, "name")))) {
                        // merges into what is there: a folder of that name, or the file sent before
                        if (move) box.files.remove(path(str(e, "dir"), str(e, "name")));
                        continue;
                    }
                    if (!isDir) mkdirs(box, dir, e.get("is_share").getAsInt());
                    place(box, e, dir, move);
                }
            }
            return new JsonObject();
        }
    }

    /** Moves the entry to dir, or puts a copy there under a new fd. */
    private static void place(BoxState.Box box, JsonObject e, String dir, boolean move) {
        JsonObject target = e;
        if (move) {
            box.files.remove(path(str(e, "dir"), str(e, "name")));
        } else {
            target = e.deepCopy();
            target.addProperty("fd", nextFd(box));
            target.addProperty("create_time", now());
        }
        target.addProperty("dir", dir);
        target.addProperty("update_time", now());
        box.files.put(path(dir, str(target, "name")), target);
    }

    /** Makes the folders of dir that are missing, below the user's own folder of the disk. */
    private static void mkdirs(BoxState.Box box, String dir, int isShare) {
        int at = dir.indexOf("/files/Download/");
        if (at < 0) return;
        String[] rest = dir.substring(at + "/files/Download/".length()).split("/");
        String p = dir.substring(0, at) + "/files/Download/" + rest[0] + (rest.length > 1 ? "/" + rest[1] : "");
        for (int i = 2; i < rest.length; i++) {
            if (!box.files.containsKey(path(p, rest[i]))) {
                box.files.put(path(p, rest[i]), record(box, p, rest[i], "dir", isShare));
            }
            p = path(p, rest[i]);
        }
    }

    private static JsonObject record(BoxState.Box box, String dir, String name, String type, int isShare) {
        JsonObject e = new JsonObject();
        e.addProperty("fd", nextFd(box));
        e.addProperty("name", name);
        e.addProperty("dir", dir);
        e.addProperty("file_type", type);
        if (!"dir".equals(type)) e.addProperty("suffix", suffix(name));
        e.addProperty("size", 0L);
        e.addProperty("is_share", isShare);
        e.addProperty("upload_type", 0);
        e.addProperty("box_device_id", box.id);
        e.addProperty("create_time", now());
        e.addProperty("update_time", now());
        return e;
    }

    private static int nextFd(BoxState.Box box) {
        int max = 0;
        for (JsonObject e : box.files.values()) max = Math.max(max, e.get("fd").getAsInt());
        for (JsonObject e : box.recycled) {
            max = Math.max(max, e.get("fd").getAsInt());
            for (JsonElement c : e.getAsJsonArray("children")) max = Math.max(max, c.getAsJsonObject().get("fd").getAsInt());
        }
        return max + 1;
    }

    /** The file type the box gives a name by its suffix. */
    static String typeOf(String name) {
        String s = suffix(name).toLowerCase(Locale.ROOT);
        if (s.matches("jpg|jpeg|png|gif|bmp|webp")) return "image";
        if (s.matches("mp4|avi|mov|mkv|3gp|flv")) return "video";
        if (s.matches("mp3|wav|aac|flac|m4a|amr")) return "music";
        if (s.matches("txt|doc|docx|pdf|xls|xlsx|ppt|pptx")) return "doc";
        if (s.equals("apk")) return "apk";
        return "other";
    }

    private static String suffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    /** The entries below a folder's path, at any depth. */
    private static List<JsonObject> under(BoxState.Box box, String folder) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject e : box.files.values()) {
            if (inside(str(e, "dir"), folder)) l.add(e);
        }
        l.sort((a, b) -> str(a, "dir").length() - str(b, "dir").length());
        return l;
    }

    private static boolean inside(String dir, String folder) {
        return dir.equals(folder) || dir.startsWith(folder.endsWith("/") ? folder : folder + "/");
    }

    private static JsonObject byFd(BoxState.Box box, int fd) {
        for (JsonObject e : box.files.values()) {
            if (e.get("fd").getAsInt() == fd) return e;
        }
        return null;
    }

    private static List<Integer> fds(JsonObject json, String... keys) {
        List<Integer> l = new ArrayList<>();
        for (String k : keys) {
            if (!json.has(k)) continue;
            JsonElement v = json.get(k);
            // the array may come as JSON text
            JsonArray a = v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
            for (JsonElement x : a) l.add(x.getAsInt());
        }
        return l;
    }

    private static String path(String dir, String name) {
        return "/".equals(dir) ? "/" + name : dir + "/" + name;
    }

    /**
     * A copy of the record with user_id: the customer id of the account whose folder of the disk
     * (.../files/Download/box/user name) holds it.
     */
    private static JsonObject owned(BoxState.Box box, JsonObject e) {
        JsonObject o = e.deepCopy();
        String dir = str(e, "dir");
        int at = dir.indexOf("/files/Download/");
        String[] rest = at < 0 ? new String[0] : dir.substring(at + "/files/Download/".length()).split("/");
        JsonObject account = rest.length > 1 ? box.accounts.get(rest[1]) : null;
        if (account != null) o.addProperty("user_id", account.get("customer_id").getAsString());
        return o;
    }

    private static BoxState.Box box(BoxServer.Request req) {
        BoxState.Box b = req.state.box(req.str("box_device_id"));
        return b != null ? b : req.state.box(req.to);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
