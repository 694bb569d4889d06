/* Part of the stand-in box server: the phone backups kept on the box (one-key backup and restore). */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone backups of each user on the box: a backup 10208 keeps its entries (the uploaded
 * files' fkey, fsize, ftype, name, num, icon, packageName, as the app sent them) as one record with
 * its time and the total of its entries' counts; 10209 lists the user's records, newest first
 * (log_id, time, num); 10211 the entries of one record by log_id (each with its own id); 10210
 * deletes entries by id, and a record left without entries goes too. The files themselves are
 * the box's uploads. Every cmd needs a signed-in token.
 */
public final class BackupCmds {
    private static final Map<BoxServer, BackupCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** The records of all users: log_id, time, num, box, customer_id, logs. */
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();
    private int lastId;

    private BackupCmds() {
    }

    static void register(BoxServer s) {
        BackupCmds b = new BackupCmds();
        ALL.put(s, b);
        s.on(10208, b::backUp);
        s.on(10209, b::list);
        s.on(10211, b::detail);
        s.on(10210, b::delete);
    }

    public static BackupCmds of(BoxServer server) {
        return ALL.get(server);
    }

    private synchronized JsonObject backUp(BoxServer.Request req) {
        JsonObject account = account(req);
        if (account == null) return expired();
        JsonArray logs = new JsonArray();
        int num = 0;
        if (req.json.has("logs") && req.json.get("logs").isJsonArray()) {
            for (JsonElement e : req.json.getAsJsonArray("logs")) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                entry.addProperty("id", ++lastId);
                if (!entry.has("upload_type")) entry.add("upload_type", req.json.get("upload_type"));
                num += entry.has("num") ? entry.get("num").getAsInt() : 0;
                logs.add(entry);
            }
        }
        if (logs.size() == 0) return error(1, "没有可备份的数据");
        JsonObject r = new JsonObject();
        r.addProperty("log_id", ++lastId);
        r.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        r.addProperty("num", num);
        r.addProperty("box", box(req).id);
        r.addProperty("customer_id", account.get("customer_id").getAsString());
        r.add("logs", logs);
        records.add(0, r);
        JsonObject reply = new JsonObject();
        reply.addProperty("log_id", r.get("log_id").getAsInt());
        return reply;
    }

    private JsonObject list(BoxServer.Request req) {
        JsonObject account = account(req);
        if (account == null) return expired();
        JsonArray items = new JsonArray();
        for (JsonObject r : mine(req, account)) {
            JsonObject o = new JsonObject();
            o.add("log_id", r.get("log_id"));
            o.add("time", r.get("time"));
            o.add("num", r.get("num"));
            items.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    private JsonObject detail(BoxServer.Request req) {
        JsonObject account = account(req);
        if (account == null) return expired();
        int logId = req.json.has("log_id") ? req.json.get("log_id").getAsInt() : 0;
        JsonArray items = new JsonArray();
        for (JsonObject r : mine(req, account)) {
            if (r.get("log_id").getAsInt() == logId) {
                for (JsonElement e : r.getAsJsonArray("logs")) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    entry.addProperty("log_id", logId);
                    entry.add("time", r.get("time"));
                    items.add(entry);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    private synchronized JsonObject delete(BoxServer.Request req) {
        JsonObject account = account(req);
        if (account == null) return expired();
        if (!req.json.has("ids") || !req.json.get("ids").isJsonArray()) return error(1, "请选择备份记录");
        JsonArray ids = req.json.getAsJsonArray("ids");
        for (JsonObject r : mine(req, account)) {
            JsonArray left = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("logs")) {
                if (!ids.contains(e.getAsJsonObject().get("id"))) left.add(e);
            }
            r.add("logs", left);
            if (left.size() == 0) records.remove(r);
        }
        return new JsonObject();
    }

    /** The records of the request's user on the addressed box, newest first. */
    private List<JsonObject> mine(BoxServer.Request req, JsonObject account) {
        List<JsonObject> l = new CopyOnWriteArrayList<>();
        for (JsonObject r : records) {
            if (r.get("box").getAsString().equals(box(req).id)
                    && r.get("customer_id").getAsString().equals(account.get("customer_id").getAsString())) {
                l.add(r);
            }
        }
        return l;
    }

    private static JsonObject account(BoxServer.Request req) {
        return AccountCmds.accountByToken(box(req), req.str("token"));
    }

    private static BoxState.Box box(BoxServer.Request req) {
        BoxState.Box b = req.state.box(req.str("box_device_id"));
        return b != null ? b : req.state.box(req.to);
    }

    private static JsonObject expired() {
        return error(111, "登录已过期,请重新登录");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
