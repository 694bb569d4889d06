/* Part of the stand-in box server: the boxes themselves (binding, names, disks, system, hotspot) and their accounts and roles. */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Box management, answered from the boxes' accounts (Box.accounts: "admin" marks the box's
 * administrator, "remark" the name this account gave the box) and disks; requests carry the
 * user's token, which may belong to the user's account on any box:
 * <ul>
 * <li>10048 box info and the box part of 10097 (device_type 2: bind 1 when the user is on the
 * box); 10050 bind: the user gets an account on the box (the phone must have bound it with the
 * key service first; the first account is the admin); 16030 a message to the box (kept);
 * 10043 unbind: the account and its folder go, an admin's role passes on.</li>
 * <li>10058 the account's name for the box; 10142 rename a disk (sequence = its uuid);
 * 10146 format a disk (admin): it gets its path back and is empty; 10145 reboot (counted);
 * 10140 system info (hardware_version); 10151 set the hotspot (admin; CameraCmds keeps it).</li>
 * <li>10055 a user (user_type 0 for the box's admin, else 1); 10052 the box's accounts, paged;
 * 10042 remove an account (admin); 10041 hand the admin role to another account.</li>
 * <li>16083 the IM address book of the box the user switched to (the user must be on it).</li>
 * <li>login_pc (data channel): a PC that shows {@link #pcQr} is signed in as the phone's user.</li>
 * </ul>
 * Refusals: 111 a bad token, 104 not on the box, 1 with the reason.
 */
public final class BoxCmds {
    private static final Map<BoxServer, BoxCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** The hardware version each box runs (default 1.0.0). */
    public final Map<String, String> versions = new ConcurrentHashMap<>();
    /** How often each box was rebooted. */
    public final Map<String, AtomicInteger> reboots = new ConcurrentHashMap<>();
    /** The messages each box received (16030 type). */
    public final Map<String, List<Integer>> notices = new ConcurrentHashMap<>();
    /** PC sign-in codes shown by PCs on each box: code -> signed-in user name ("" while waiting). */
    public final Map<String, String> pcCodes = new ConcurrentHashMap<>();

    private BoxCmds() {
    }

    public static BoxCmds of(BoxServer server) {
        return ALL.get(server);
    }

    static void register(BoxServer s) {
        BoxCmds b = new BoxCmds();
        ALL.put(s, b);
        s.on(10048, BoxCmds::info);
        s.onPart(10097, req -> intOf(req.json, "device_type", -1) == 2 && req.state.box(req.str("device_id")) != null, BoxCmds::isBound);
        s.on(10050, BoxCmds::bind);
        s.on(16030, b::notice);
        s.on(10043, BoxCmds::unbind);
        s.on(10058, req -> mine(req, (box, me) -> {
            String remark = req.str("remark");
            if (remark == null || remark.trim().isEmpty()) return error(1, "名称不能为空");
            me.addProperty("remark", remark);
            return new JsonObject();
        }));
        s.on(10142, req -> mine(req, (box, me) -> {
            JsonObject disk = disk(box, req.str("sequence"));
            if (disk == null) return error(1, "硬盘不存在");
            disk.addProperty("name", req.str("name"));
            return new JsonObject();
        }));
        s.on(10146, req -> admin(req, (box, me) -> format(box, disk(box, req.str("uuid") != null && !req.str("uuid").isEmpty() ? req.str("uuid") : "disk-" + req.str("id")))));
        s.on(10145, req -> mine(req, (box, me) -> {
            b.reboots.computeIfAbsent(box.id, k -> new AtomicInteger()).incrementAndGet();
            return new JsonObject();
        }));
        s.on(10140, req -> mine(req, (box, me) -> {
            JsonObject o = new JsonObject();
            o.addProperty("hardware_version", b.versions.getOrDefault(box.id, "1.0.0"));
            return o;
        }));
        s.on(10151, req -> admin(req, (box, me) -> {
            String account = req.str("account"), password = req.str("password");
            if (account == null || account.isEmpty() || account.length() > 32 || password == null || password.length() < 8) {
                return error(1, "热点名称或密码不符合要求");
            }
            String[] hotspot = CameraCmds.of(req.server).hotspot(box.id);
            hotspot[0] = account;
            hotspot[1] = password;
            return new JsonObject();
        }));
        s.on(10055, BoxCmds::user);
        s.on(10052, req -> mine(req, (box, me) -> {
            int page = intOf(req.json, "page", 0), size = intOf(req.json, "page_size", 20);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject a : box.accounts.values()) all.add(userOf(req.state, box, a));
            all.sort((x, y) -> x.get("customer_id").getAsInt() - y.get("customer_id").getAsInt());
            JsonArray items = new JsonArray();
            for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) items.add(all.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.add("items", items);
            return o;
        }));
        s.on(10042, req -> admin(req, (box, me) -> {
            JsonObject other = byCustomer(box, intOf(req.json, "to_customer_id", -1));
            if (other == null) return error(1, "该用户不在此盒子");
            if (other == me) return error(1, "管理员不能注销自己");
            box.accounts.values().remove(other);
            return new JsonObject();
        }));
        s.on(10041, req -> admin(req, (box, me) -> {
            JsonObject other = byCustomer(box, intOf(req.json, "to_customer_id", -1));
            if (other == null || other == me) return error(1, "请选择其他成员");
            me.addProperty("admin", false);
            other.addProperty("admin", true);
            return new JsonObject();
        }));
        // the IM address book of a box the user switches to: the user must be on that box
        s.on(16083, req -> mine(req, (box, me) -> new JsonObject()));
        s.onAction("login_pc", b::loginPc);
    }

    /** A new box with one empty disk, known to the box server (not yet bound to anyone). */
    public static BoxState.Box addBox(BoxServer server, String id, String name) {
        BoxState.Box box = new BoxState.Box(id);
        box.name = name;
        JsonObject disk = new JsonObject();
        disk.addProperty("disk_id", 1);
        disk.addProperty("name", "disk1");
        disk.addProperty("path", "/mnt/disk1");
        disk.addProperty("total", 1L << 39);
        disk.addProperty("used", 0L);
        box.disks.add(disk);
        server.state().boxes.put(id, box);
        return box;
    }

    /** The QR code a PC shows to be signed in by a phone user of the box (action 201). */
    public String pcQr(BoxState.Box box) {
        String code = BoxState.randomHex(8);
        pcCodes.put(code, "");
        JsonObject o = new JsonObject();
        o.addProperty("action", 201);
        o.addProperty("box_device_id", box.id);
        o.addProperty("pc_code", code);
        return o.toString();
    }

    private interface OnBox {
        JsonObject handle(BoxState.Box box, JsonObject account) throws Exception;
    }

    /** The box a request addresses: box_device_id, else the frame's addressee. */
    static BoxState.Box box(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.str("box_device_id"));
        return box != null ? box : req.state.box(req.to);
    }

    /** The user the token signed in, on any box; null when none. */
    private static JsonObject userByToken(BoxServer.Request req) {
        for (BoxState.Box box : req.state.boxes.values()) {
            JsonObject account = AccountCmds.accountByToken(box, req.str("token"));
            if (account != null) return req.state.users.get(account.get("user_name").getAsString());
        }
        return null;
    }

    /** Runs with the user's own account on the addressed box. */
    private static JsonObject mine(BoxServer.Request req, OnBox h) throws Exception {
        JsonObject user = userByToken(req);
        if (user == null) return error(111, "登录已过期,请重新登录");
        BoxState.Box box = box(req);
        JsonObject me = box == null ? null : box.accounts.get(user.get("user_name").getAsString());
        return me == null ? error(104, "您已不是该盒子的用户") : h.handle(box, me);
    }

    private static JsonObject admin(BoxServer.Request req, OnBox h) throws Exception {
        return mine(req, (box, me) -> isAdmin(me) ? h.handle(box, me) : error(1, "只有管理员才能进行此操作"));
    }

    private static boolean isAdmin(JsonObject account) {
        return account.has("admin") && account.get("admin").getAsBoolean();
    }

    private static JsonObject info(BoxServer.Request req) {
        if (userByToken(req) == null) return error(111, "登录已过期,请重新登录");
        BoxState.Box box = box(req);
        if (box == null) return error(1, "设备不存在");
        JsonObject o = new JsonObject();
        o.addProperty("device_id", box.id);
        o.addProperty("box_name", box.name);
        o.addProperty("state", 1);
        o.addProperty("bind_num", box.accounts.size());
        long total = 0, used = 0;
        for (JsonObject d : box.disks) {
            total += d.get("total").getAsLong();
            used += d.get("used").getAsLong();
        }
        o.addProperty("total_memory", total);
        o.addProperty("used_memory", used);
        for (JsonObject a : box.accounts.values()) {
            if (isAdmin(a)) o.addProperty("admin_account", a.get("customer_id").getAsInt());
        }
        return o;
    }

    private static JsonObject isBound(BoxServer.Request req) {
        JsonObject user = userByToken(req);
        if (user == null) return error(111, "登录已过期,请重新登录");
        JsonObject o = new JsonObject();
        o.addProperty("bind", req.state.box(req.str("device_id")).accounts.containsKey(user.get("user_name").getAsString()) ? 1 : 0);
        JsonArray binds = new JsonArray();
        if (o.get("bind").getAsInt() == 1) binds.add(req.str("device_id"));
        o.add("binds", binds);
        return o;
    }

    private static JsonObject bind(BoxServer.Request req) {
        JsonObject user = userByToken(req);
        if (user == null) return error(111, "登录已过期,请重新登录");
        BoxState.Box box = box(req);
        if (box == null) return error(1, "设备不存在");
        String name = user.get("user_name").getAsString();
        if (box.accounts.containsKey(name)) return error(101, "该手机号已绑定此盒子");
        if (!req.state.phone(req.phone).boundBoxes.contains(box.id)) return error(1, "请先扫描盒子的二维码");
        JsonObject account = new JsonObject();
        account.addProperty("user_name", name);
        account.addProperty("customer_id", user.get("customer_id").getAsInt());
        account.addProperty("admin", box.accounts.isEmpty());
        account.addProperty("token", BoxState.randomHex(16));
        account.addProperty("token_expire", System.currentTimeMillis() + AccountCmds.TOKEN_LIFE);
        box.accounts.put(name, account);
        return new JsonObject();
    }

    private JsonObject notice(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null) return error(1, "设备不存在");
        notices.computeIfAbsent(box.id, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(intOf(req.json, "type", -1));
        return new JsonObject();
    }

    private static JsonObject unbind(BoxServer.Request req) throws Exception {
        return mine(req, (box, me) -> {
            box.accounts.values().remove(me);
            String folder = CloudCmds.userFolder(box, me.get("user_name").getAsString());
            box.files.keySet().removeIf(path -> path.equals(folder) || path.startsWith(folder + "/"));
            if (isAdmin(me) && !box.accounts.isEmpty()) {
                box.accounts.values().stream().min((x, y) -> x.get("customer_id").getAsInt() - y.get("customer_id").getAsInt())
                        .ifPresent(next -> next.addProperty("admin", true));
            }
            return new JsonObject();
        });
    }

    /** A disk by its uuid as the box reports it (CloudCmds: "disk-" + its id). */
    private static JsonObject disk(BoxState.Box box, String uuid) {
        for (JsonObject d : box.disks) {
            if (("disk-" + d.get("disk_id").getAsString()).equals(uuid)) return d;
        }
        return null;
    }

    private static JsonObject format(BoxState.Box box, JsonObject disk) {
        if (disk == null) return error(1, "硬盘不存在");
        String old = disk.get("path").getAsString();
        String path = old.isEmpty() ? "/mnt/disk" + disk.get("disk_id").getAsString() : old;
        box.files.keySet().removeIf(p -> p.startsWith(path + "/"));
        disk.addProperty("path", path);
        disk.addProperty("used", 0L);
        return new JsonObject();
    }

    private static JsonObject user(BoxServer.Request req) throws Exception {
        return mine(req, (box, me) -> {
            JsonObject other = byCustomer(box, intOf(req.json, "customer_id", -1));
            return other == null ? error(1, "用户不存在") : userOf(req.state, box, other);
        });
    }

    /** The user of an account as the app reads it (UserBean), user_type 0 for the box's admin. */
    private static JsonObject userOf(BoxState state, BoxState.Box box, JsonObject account) {
        JsonObject u = state.users.get(account.get("user_name").getAsString()).deepCopy();
        u.addProperty("user_type", isAdmin(account) ? 0 : 1);
        return u;
    }

    private static JsonObject byCustomer(BoxState.Box box, int customerId) {
        for (JsonObject a : box.accounts.values()) {
            if (a.get("customer_id").getAsInt() == customerId) return a;
        }
        return null;
    }

    /** The phone's request carries the PC's code with the user's token; the PC is signed in as that user. */
    private void loginPc(BoxPeer.Action a) {
        JsonObject data = a.json.has("data") ? JsonParser.parseString(a.json.get("data").getAsString()).getAsJsonObject() : new JsonObject();
        String code = data.has("pc_code") ? data.get("pc_code").getAsString() : "";
        JsonObject account = AccountCmds.accountByToken(a.state.box(a.box), data.has("token") ? data.get("token").getAsString() : null);
        JsonObject reply = new JsonObject();
        if (account == null) {
            reply.addProperty("code", 111);
            reply.addProperty("msg", "登录已过期,请重新登录");
        } else if (!"".equals(pcCodes.get(code))) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "二维码已失效");
        } else {
            pcCodes.put(code, account.get("user_name").getAsString());
        }
        a.reply(reply, null);
    }

    private static int intOf(JsonObject o, String key, int otherwise) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : otherwise;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
