/* Part of the stand-in box server: the main screen's cmds (my boxes, last uploads, messages, profile, feedback, notice setting). */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The cmds of the main screen, Home and Me, answered from the box state for the user the request's
 * token signed in (AccountCmds): my boxes 10051 (accounts, storage from the files), the last
 * uploads 10212 (Box.files, newest first), messages 10075 (BoxState.messages, message_status 0
 * unread), profile update 10044 and new-message setting 10040 (kept on the user, so the next
 * sign-in returns them), feedback 10046 (kept here).
 */
public final class HomeCmds {
    private static final Map<BoxServer, HomeCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** The feedback the box received: user_name, type, feedback, mobile, img_url, time. */
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();

    private HomeCmds() {
    }

    static void register(BoxServer s) {
        HomeCmds h = new HomeCmds();
        ALL.put(s, h);
        s.on(10051, HomeCmds::myBoxes);
        s.on(10212, HomeCmds::lastUploads);
        s.on(10075, HomeCmds::messages);
        s.on(10044, HomeCmds::profile);
        s.on(10040, HomeCmds::noticeSetting);
        s.on(10046, h::feedback);
    }

    public static HomeCmds of(BoxServer server) {
        return ALL.get(server);
    }

    /** The user the request's token belongs to, on the addressed box or any other; null when none. */
    private static JsonObject user(BoxServer.Request req) {
        List<BoxState.Box> boxes = new ArrayList<>();
        if (req.state.box(req.to) != null) boxes.add(req.state.box(req.to));
        boxes.addAll(req.state.boxes.values());
        for (BoxState.Box box : boxes) {
            JsonObject account = AccountCmds.accountByToken(box, req.str("token"));
            if (account != null) return req.state.users.get(account.get("user_name").getAsString());
        }
        return null;
    }

    private static JsonObject myBoxes(BoxServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String name = user.get("user_name").getAsString();
        JsonArray items = new JsonArray();
        for (BoxState.Box box : req.state.boxes.values()) {
            JsonObject account = box.accounts.get(name);
            if (account == null) continue;
            JsonObject b = new JsonObject();
            b.addProperty("device_id", box.id);
            b.addProperty("box_name", box.name);
            b.addProperty("remark", account.has("remark") ? account.get("remark").getAsString() : box.name);
            b.addProperty("state", 1);
            b.addProperty("bind_num", box.accounts.size());
            // the user's token on each box: a box bound from another one is signed in with it
            if (account.has("token")) b.add("token", account.get("token"));
            for (JsonObject a : box.accounts.values()) {
                if (a.has("admin") && a.get("admin").getAsBoolean()) b.addProperty("admin_account", a.get("customer_id").getAsInt());
            }
            long total = 0, used = 0;
            for (JsonObject d : box.disks) total += d.get("total").getAsLong();
            for (JsonObject f : box.files.values()) {
                if (!"dir".equals(f.get("file_type").getAsString()) && f.has("size")) used += f.get("size").getAsLong();
            }
            b.addProperty("total_memory", total);
            b.addProperty("used_memory", used);
            items.add(b);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", items.size());
        reply.add("items", items);
        return reply;
    }

    private static JsonObject lastUploads(BoxServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        BoxState.Box box = req.state.box(req.str("box_device_id"));
        if (box == null) box = req.state.box(req.to);
        int share = req.json.has("is_share") ? req.json.get("is_share").getAsInt() : 0;
        int size = req.json.has("page_size") ? req.json.get("page_size").getAsInt() : 10;
        String me = user.get("customer_id").getAsString();
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : box.files.values()) {
            if ("dir".equals(f.get("file_type").getAsString()) || f.get("is_share").getAsInt() != share) continue;
            if (share == 0 && !me.equals(f.get("user_id").getAsString())) continue;
            files.add(f);
        }
        files.sort(Comparator.<JsonObject, String>comparing(f -> f.get("create_time").getAsString())
                .thenComparing(f -> f.get("fd").getAsInt()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject f : files.subList(0, Math.min(size, files.size()))) items.add(f.deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("total", files.size());
        reply.add("items", items);
        return reply;
    }

    private static JsonObject messages(BoxServer.Request req) {
        if (user(req) == null) return expired();
        int[] unread = new int[4];
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : req.state.messages) {
            int type = m.get("message_type").getAsInt();
            if (m.get("message_status").getAsInt() == 0 && type >= 0 && type < 4) unread[type]++;
            if (req.json.has("message_type") && req.json.get("message_type").getAsInt() != type) continue;
            if (req.json.has("message_id") && req.json.get("message_id").getAsInt() != m.get("message_id").getAsInt()) continue;
            found.add(m);
        }
        found.sort(Comparator.<JsonObject, String>comparing(m -> m.get("ctime").getAsString()).reversed());
        int page = req.json.has("page") ? req.json.get("page").getAsInt() : 0;
        int size = req.json.has("page_size") ? req.json.get("page_size").getAsInt() : 20;
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) items.add(found.get(i).deepCopy());
        JsonObject reply = new JsonObject();
        reply.addProperty("system_unread", unread[0]);
        reply.addProperty("location_unread", unread[1]);
        reply.addProperty("healthy_unread", unread[2]);
        reply.addProperty("memo_unread", unread[3]);
        reply.addProperty("total", found.size());
        reply.add("items", items);
        return reply;
    }

    /** The app sends its whole user; the box keeps the fields a user may change. */
    private static JsonObject profile(BoxServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String nick = req.str("nick_name");
        if (nick == null || nick.trim().isEmpty()) return error(1, "昵称不能为空");
        synchronized (user) {
            user.addProperty("nick_name", nick);
            if (req.json.has("sex")) user.addProperty("sex", req.json.get("sex").getAsInt());
            if (req.json.has("birth")) user.addProperty("birth", req.str("birth"));
            if (req.str("avatar") != null) user.addProperty("avatar", req.str("avatar"));
        }
        return new JsonObject();
    }

    /** setting: 4 sound and vibration, 3 sound only, 1 vibration only, 2 neither. */
    private static JsonObject noticeSetting(BoxServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        int setting = req.json.has("setting") ? req.json.get("setting").getAsInt() : 0;
        if (setting < 1 || setting > 4) return error(1, "参数错误");
        user.addProperty("sound", setting == 4 || setting == 3 ? 1 : 0);
        user.addProperty("vibrance", setting == 4 || setting == 1 ? 1 : 0);
        return new JsonObject();
    }

    private JsonObject feedback(BoxServer.Request req) {
        JsonObject user = user(req);
        if (user == null) return expired();
        String text = req.str("feedback");
        if (text == null || text.trim().isEmpty()) return error(1, "请输入反馈信息");
        JsonObject f = new JsonObject();
        f.addProperty("user_name", user.get("user_name").getAsString());
        f.addProperty("type", req.json.has("type") ? req.json.get("type").getAsInt() : -1);
        f.addProperty("feedback", text);
        f.addProperty("mobile", req.str("mobile"));
        f.addProperty("img_url", req.str("img_url"));
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        feedback.add(f);
        return new JsonObject();
    }

    private static JsonObject expired() {
        return error(111, "登录已过期,请重新登录");
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
