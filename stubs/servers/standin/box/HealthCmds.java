/* Part of the stand-in box server: the box's family members, health devices and readings, and its Bluetooth bridge to a blood-pressure meter. */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Family members (10091-10094, kept in {@link BoxState.Box#members}), the user's own health
 * devices (10199, 10150, 10101-10104) and the box's public ones (10110-10114, both kept in
 * {@link BoxState.Box#devices}), readings (10120) and what the health screens read back
 * (10124-10126); what a scanned health device's code is (10059, from the devices {@link #make}
 * registers) and the box a device is bound to (10097).
 * <p>
 * The data-channel action {@code bridge_blue_socket} is the box's Bluetooth bridge: cmd 1 looks for
 * the public meter at addr_info (msgCode 102 when the box has it), cmd 2 measures. The meter
 * answers cmd 2 with the reading a test sets by {@link #measureNext}; with none set it stays
 * silent, as a meter nobody uses, until {@link #answerLate}.
 */
public final class HealthCmds {
    private static final Map<BoxServer, HealthCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final AtomicInteger ids = new AtomicInteger(100);
    /** Readings by box id: family_user_id, health_device_id, type, high/low_blood_pressure, pulse, step, time (s). */
    private final Map<String, List<JsonObject>> readings = Collections.synchronizedMap(new HashMap<>());
    private volatile int[] nextReading;
    private volatile BoxPeer.Action silentOn;
    /** Health devices that exist, by the sequence their code carries. */
    private final Map<String, JsonObject> made = new ConcurrentHashMap<>();

    private HealthCmds() {
    }

    static void register(BoxServer s) {
        HealthCmds h = new HealthCmds();
        ALL.put(s, h);
        s.on(10091, h::addMember).on(10092, h::updateMember).on(10093, h::deleteMember).on(10094, h::members);
        s.on(10199, req -> h.addDevice(req, false)).on(10150, req -> h.addDevice(req, false));
        s.on(10110, req -> h.addDevice(req, true));
        s.on(10101, req -> h.updateDevice(req, false)).on(10111, req -> h.updateDevice(req, true));
        s.on(10102, h::deleteDevice).on(10112, h::deleteDevice);
        s.on(10103, req -> h.devices(req, false)).on(10113, req -> h.devices(req, true));
        s.on(10104, h::device).on(10114, h::device);
        s.on(10120, h::addReading).on(10124, h::latestAll).on(10125, h::history).on(10126, h::latest);
        s.on(10059, h::product).on(10097, HealthCmds::boundBox);
        s.onAction("bridge_blue_socket", h::bridge);
    }

    /** The health side of this box server. */
    public static HealthCmds of(BoxServer server) {
        return ALL.get(server);
    }

    /**
     * A health device that exists (not yet on any box): 6 own, 7 public (a blood-pressure meter,
     * reached through the box's Bluetooth bridge at addrInfo), 8 own locator.
     */
    public void make(String sequence, int deviceType, String name, String model, String addrInfo) {
        JsonObject p = new JsonObject();
        p.addProperty("device_id", sequence);
        p.addProperty("device_type", deviceType);
        p.addProperty("name", name);
        p.addProperty("model", model);
        p.addProperty("addr_info", addrInfo);
        p.addProperty("device_prod_name", name);
        p.addProperty("device_prod_type", model);
        made.put(sequence, p);
    }

    /** The reading the meter takes at its next measurement (systolic, diastolic, pulse). */
    public void measureNext(int high, int low, int pulse) {
        nextReading = new int[]{high, low, pulse};
    }

    /** The reading, late, to the last measurement the meter stayed silent on. */
    public void answerLate(int high, int low, int pulse) {
        measureNext(high, low, pulse);
        bridge(silentOn);
    }

    // ---- members

    private JsonObject addMember(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null) return error(104, "设备未绑定");
        String name = req.str("user_name");
        if (name == null || name.trim().isEmpty()) return error(1, "请输入家人名称");
        JsonObject m = fields(req.json);
        m.addProperty("family_user_id", ids.incrementAndGet());
        m.addProperty("delete_switch", 1);
        box.members.add(m);
        JsonObject reply = new JsonObject();
        reply.add("family_user_id", m.get("family_user_id"));
        return reply;
    }

    private JsonObject updateMember(BoxServer.Request req) {
        BoxState.Box box = box(req);
        JsonObject m = box == null ? null : member(box, intOf(req.json, "family_user_id"));
        if (m == null) return error(1, "该家人已被移除");
        for (Map.Entry<String, JsonElement> e : fields(req.json).entrySet()) m.add(e.getKey(), e.getValue());
        return new JsonObject();
    }

    private JsonObject deleteMember(BoxServer.Request req) {
        BoxState.Box box = box(req);
        JsonObject m = box == null ? null : member(box, intOf(req.json, "family_user_id"));
        if (m == null) return error(1, "该家人已被移除");
        box.members.remove(m);
        for (JsonObject d : box.devices) {
            if (intOf(d, "family_user_id") == intOf(m, "family_user_id")) d.addProperty("family_user_id", 0);
        }
        return new JsonObject();
    }

    private JsonObject members(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null) return error(104, "设备未绑定");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : box.members) {
            if (!req.json.has("family_user_id") || intOf(m, "family_user_id") == intOf(req.json, "family_user_id")) {
                JsonObject out = m.deepCopy();
                int count = 0;
                for (JsonObject d : box.devices) {
                    if (intOf(d, "family_user_id") == intOf(m, "family_user_id")) count++;
                }
                out.addProperty("device_count", count);
                all.add(out);
            }
        }
        return page(req, all);
    }

    // ---- devices

    private JsonObject addDevice(BoxServer.Request req, boolean pub) {
        BoxState.Box box = box(req);
        String sequence = req.str("sequence");
        if (box == null) return error(104, "设备未绑定");
        if (sequence == null || sequence.isEmpty()) return error(1, "设备序列号为空");
        if (boxOf(req.state, sequence) != null) return error(1, "此设备已被绑定");
        if (!pub && member(box, intOf(req.json, "family_user_id")) == null) return error(1, "请先选择家人");
        JsonObject d = fields(req.json);
        d.addProperty("device_id", ids.incrementAndGet());
        d.addProperty("pub", pub);
        JsonObject product = made.get(sequence);
        if (product != null && product.has("device_type")) d.add("device_type", product.get("device_type"));
        if (pub) {
            d.addProperty("device_name", req.str("name"));
            d.addProperty("device_model", req.str("model"));
        }
        box.devices.add(d);
        JsonObject reply = new JsonObject();
        reply.add("device_id", d.get("device_id"));
        return reply;
    }

    private JsonObject updateDevice(BoxServer.Request req, boolean pub) {
        JsonObject d = healthDevice(req, "device_id");
        if (d == null || d.get("pub").getAsBoolean() != pub) return error(1, "设备不存在");
        if (!pub && member(box(req), intOf(req.json, "family_user_id")) == null) return error(1, "请先选择家人");
        for (Map.Entry<String, JsonElement> e : fields(req.json).entrySet()) d.add(e.getKey(), e.getValue());
        return new JsonObject();
    }

    private JsonObject deleteDevice(BoxServer.Request req) {
        JsonObject d = healthDevice(req, "health_device_id");
        if (d == null || d.get("pub").getAsBoolean() != (req.cmd == 10112)) return error(1, "设备不存在");
        box(req).devices.remove(d);
        return new JsonObject();
    }

    private JsonObject devices(BoxServer.Request req, boolean pub) {
        BoxState.Box box = box(req);
        if (box == null) return error(104, "设备未绑定");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : box.devices) {
            if (d.has("pub") && d.get("pub").getAsBoolean() == pub) all.add(withMember(box, d));
        }
        return page(req, all);
    }

    private JsonObject device(BoxServer.Request req) {
        JsonObject d = healthDevice(req, "health_device_id");
        if (d == null || d.get("pub").getAsBoolean() != (req.cmd == 10114)) return error(1, "设备不存在");
        return withMember(box(req), d);
    }

    // ---- readings

    private JsonObject addReading(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null || member(box, intOf(req.json, "family_user_id")) == null) return error(1, "该家人已被移除");
        JsonObject r = fields(req.json);
        if (!r.has("time") || r.get("time").getAsLong() <= 0) r.addProperty("time", System.currentTimeMillis() / 1000);
        readings.computeIfAbsent(box.id, k -> new CopyOnWriteArrayList<>()).add(r);
        return new JsonObject();
    }

    /** 10125: a member's readings of today (type 1) or of the last seven days (type 2). */
    private JsonObject history(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null || member(box, intOf(req.json, "family_user_id")) == null) return error(1, "该家人已被移除");
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        if (intOf(req.json, "type") == 2) from.add(Calendar.DAY_OF_YEAR, -6);
        JsonArray pressure = new JsonArray();
        JsonArray steps = new JsonArray();
        for (JsonObject r : readingsOf(box, intOf(req.json, "family_user_id"))) {
            long time = r.get("time").getAsLong() * 1000;
            if (time < from.getTimeInMillis()) continue;
            JsonObject item = new JsonObject();
            item.addProperty("time", format(time));
            if (r.has("step") && intOf(r, "step") > 0) {
                item.add("step", r.get("step"));
                steps.add(item);
            } else {
                item.add("high_blood_pressure", r.get("high_blood_pressure"));
                item.add("low_blood_pressure", r.get("low_blood_pressure"));
                item.add("pulse", r.get("pulse"));
                pressure.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("pulse_blood_items", items(pressure));
        reply.add("sleep_step_items", items(steps));
        return reply;
    }

    /** 10126: the member's record with its latest reading; deleted 1 once the member is gone. */
    private JsonObject latest(BoxServer.Request req) {
        BoxState.Box box = box(req);
        JsonObject m = box == null ? null : member(box, intOf(req.json, "family_user_id"));
        if (m == null) {
            JsonObject gone = new JsonObject();
            gone.add("family_user_id", req.json.get("family_user_id"));
            gone.addProperty("deleted", 1);
            return gone;
        }
        return healthRecord(box, m);
    }

    /** 10124: every member with the latest reading, paged. */
    private JsonObject latestAll(BoxServer.Request req) {
        BoxState.Box box = box(req);
        if (box == null) return error(104, "设备未绑定");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : box.members) all.add(healthRecord(box, m));
        return page(req, all);
    }

    private JsonObject healthRecord(BoxState.Box box, JsonObject m) {
        JsonObject out = m.deepCopy();
        out.addProperty("nickname", str(m, "user_name"));
        out.addProperty("avatar", str(m, "user_avatar"));
        out.addProperty("deleted", 0);
        long last = 0;
        for (JsonObject r : readingsOf(box, intOf(m, "family_user_id"))) {
            String[] keys = r.has("step") && intOf(r, "step") > 0
                    ? new String[]{"step"} : new String[]{"high_blood_pressure", "low_blood_pressure", "pulse"};
            for (String k : keys) out.add(k, r.get(k));
            last = Math.max(last, r.get("time").getAsLong() * 1000);
        }
        if (last > 0) out.addProperty("time", format(last));
        return out;
    }

    // ---- the Bluetooth bridge

    private void bridge(BoxPeer.Action a) {
        int cmd = intOf(a.json, "cmd");
        JsonObject reply = new JsonObject();
        reply.addProperty("action", "bridge_blue_socket_callback");
        if (cmd == 1) {
            String addr = str(a.json, "addr_info");
            boolean found = false;
            BoxState.Box box = a.state.box(a.box);
            for (JsonObject d : box == null ? Collections.<JsonObject>emptyList() : box.devices) {
                found |= d.get("pub").getAsBoolean() && addr != null && addr.equals(str(d, "addr_info"));
            }
            reply.addProperty("msgCode", found ? 102 : 101);
            reply.addProperty("msg", found ? "已连接血压计" : "未发现血压计");
            a.reply(reply, null);
        } else if (cmd == 2) {
            int[] r = nextReading;
            if (r == null) {
                silentOn = a;
                return;
            }
            nextReading = null;
            reply.addProperty("msgCode", 0);
            reply.addProperty("msg", "测量完成");
            reply.addProperty("highPressure", r[0]);
            reply.addProperty("lowPressure", r[1]);
            reply.addProperty("pulse", r[2]);
            a.reply(reply, null);
        }
    }

    // ---- scanned codes

    /** 10059: the health device a scanned code names. */
    private JsonObject product(BoxServer.Request req) {
        JsonObject p = req.str("sequence") == null ? null : made.get(req.str("sequence").trim());
        if (p == null) return error(1, "无效的设备");
        JsonObject reply = p.deepCopy();
        reply.addProperty("sequence", req.str("sequence").trim());
        return reply;
    }

    /** 10097: the box a device (by sequence or mac) is bound to, "" when none, and binds: the device when bound. */
    private static JsonObject boundBox(BoxServer.Request req) {
        String id = req.str("sequence") != null ? req.str("sequence") : req.str("mac");
        BoxState.Box box = id == null ? null : boxOf(req.state, id);
        JsonObject reply = new JsonObject();
        reply.addProperty("box_device_id", box == null ? "" : box.id);
        JsonArray binds = new JsonArray();
        if (box != null) binds.add(id);
        reply.add("binds", binds);
        return reply;
    }

    private static BoxState.Box boxOf(BoxState state, String sequence) {
        for (BoxState.Box b : state.boxes.values()) {
            for (JsonObject d : b.devices) {
                if (sequence.equals(str(d, "sequence")) || sequence.equals(str(d, "mac"))) return b;
            }
        }
        return null;
    }

    // ---- helpers

    private List<JsonObject> readingsOf(BoxState.Box box, int familyUserId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : readings.getOrDefault(box.id, Collections.emptyList())) {
            if (intOf(r, "family_user_id") == familyUserId) out.add(r);
        }
        out.sort((x, y) -> Long.compare(x.get("time").getAsLong(), y.get("time").getAsLong()));
        return out;
    }

    private static JsonObject withMember(BoxState.Box box, JsonObject d) {
        JsonObject out = d.deepCopy();
        JsonObject m = member(box, intOf(d, "family_user_id"));
        out.addProperty("user_name", m == null ? "" : str(m, "user_name"));
        out.addProperty("user_avatar", m == null ? "" : str(m, "user_avatar"));
        return out;
    }

    private static JsonObject healthDevice(BoxServer.Request req, String key) {
        BoxState.Box box = box(req);
        int id = intOf(req.json, key);
        if (box == null) return null;
        for (JsonObject d : box.devices) {
            if (d.has("pub") && intOf(d, "device_id") == id) return d;
        }
        return null;
    }

    private static JsonObject member(BoxState.Box box, int familyUserId) {
        for (JsonObject m : box.members) {
            if (intOf(m, "family_user_id") == familyUserId) return m;
        }
        return null;
    }

    private static BoxState.Box box(BoxServer.Request req) {
        return req.state.box(req.str("box_device_id") != null ? req.str("box_device_id") : req.to);
    }

    /** The request's own fields: without the session's token, box and user. */
    private static JsonObject fields(JsonObject json) {
        JsonObject out = json.deepCopy();
        out.remove("token");
        out.remove("box_device_id");
        out.remove("customer_id");
        return out;
    }

    private static JsonObject page(BoxServer.Request req, List<JsonObject> all) {
        int size = req.json.has("page_size") ? intOf(req.json, "page_size") : all.size();
        int from = Math.min(all.size(), intOf(req.json, "page") * Math.max(size, 1));
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        JsonArray items = new JsonArray();
        for (JsonObject o : all.subList(from, Math.min(all.size(), from + size))) items.add(o);
        reply.add("items", items);
        return reply;
    }

    private static JsonObject items(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("items", a);
        return o;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
