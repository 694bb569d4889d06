/* Part of the stand-in box server (the home box and its cloud gateway, which no test can reach). */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The box's location area: the locators (location devices worn by family members), the positions
 * they report over time, the safe and danger areas (fences), and the alarms a position raises when
 * it leaves a safe area or enters a danger area (location messages, message_type 1, in
 * BoxState.messages). Cmds 10081-10090, and the locator part of the shared device cmds (10059
 * device code, 10097 bound check). The members are the family's (BoxState.Box.members).
 * <p>
 * Locators that exist before the app adds them (a device in the user's hand) are made with
 * {@link #make}; a locator reports a position with {@link #report}.
 */
public final class LocationCmds {
    private static final Map<BoxServer, LocationCmds> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    private final BoxState state;
    /** Locator devices by serial: device_id, device_type 4, device_prod_name/type, sequence, and box_device_id once added. */
    private final Map<String, JsonObject> made = new ConcurrentHashMap<>();
    /** Added locators: location_id, imei, family_user_id, report_rate, device_prod_name/type, box_device_id. */
    public final List<JsonObject> locators = new CopyOnWriteArrayList<>();
    /** Fences: fence_id, fence_name, fence_type, area_type, latitude, longitude, radius, vertexes, location_ids, box_device_id. */
    public final List<JsonObject> fences = new CopyOnWriteArrayList<>();
    /** Reported positions: point_id, location_id, latitude, longitude, time (seconds). */
    public final List<JsonObject> points = new CopyOnWriteArrayList<>();
    private int nextId = 1;

    private LocationCmds(BoxState state) {
        this.state = state;
    }

    /** The location area of a running stand-in box. */
    public static LocationCmds of(BoxServer server) {
        return ALL.get(server);
    }

    static void register(BoxServer s) {
        LocationCmds l = new LocationCmds(s.state());
        ALL.put(s, l);
        s.on(10081, l::addLocator);
        s.on(10082, req -> l.remove(l.locators, "location_id", req));
        s.on(10083, l::updateLocator);
        s.on(10084, l::listLocators);
        s.on(10085, l::updateFence);
        s.on(10086, l::listFences);
        s.on(10087, l::addFence);
        s.on(10088, req -> l.remove(l.fences, "fence_id", req));
        s.on(10090, l::path);
        s.onPart(10059, req -> l.made.containsKey(String.valueOf(req.str("sequence"))), l::deviceCode);
        s.onPart(10097, req -> l.made.containsKey(String.valueOf(req.str("sequence"))), l::boundCheck);
    }

    /** A locator that exists (not yet added to any box), known to the gateway by its serial. */
    public synchronized void make(String serial, String prodName, String prodType) {
        JsonObject d = new JsonObject();
        d.addProperty("device_id", serial);
        d.addProperty("sequence", serial);
        d.addProperty("device_type", 4);
        d.addProperty("device_prod_name", prodName);
        d.addProperty("device_prod_type", prodType);
        d.addProperty("box_device_id", "");
        made.put(serial, d);
    }

    /**
     * The locator with this imei reports where it is at a time (seconds); a position that breaks
     * one of its areas' rules, when the previous one kept it, raises a location alarm.
     */
    public synchronized JsonObject report(String imei, double latitude, double longitude, long time) {
        JsonObject locator = find(locators, "imei", imei);
        if (locator == null) {
            throw new IllegalArgumentException("no locator " + imei + " on the box");
        }
        int locationId = locator.get("location_id").getAsInt();
        JsonObject previous = latest(locationId);
        JsonObject p = new JsonObject();
        p.addProperty("point_id", nextId++);
        p.addProperty("location_id", locationId);
        p.addProperty("latitude", latitude);
        p.addProperty("longitude", longitude);
        p.addProperty("time", time);
        points.add(p);
        for (JsonObject fence : fences) {
            if (!watches(fence, locationId)) continue;
            boolean broken = breaks(fence, p);
            if (broken && (previous == null || !breaks(fence, previous))) {
                alarm(locator, fence, p);
            }
        }
        return p;
    }

    private void alarm(JsonObject locator, JsonObject fence, JsonObject point) {
        JsonObject args = new JsonObject();
        args.addProperty("box_device_id", locator.get("box_device_id").getAsString());
        args.addProperty("location_id", locator.get("location_id").getAsInt());
        args.addProperty("fence_id", fence.get("fence_id").getAsInt());
        args.addProperty("time", point.get("time").getAsLong());
        args.addProperty("point_id", point.get("point_id").getAsLong());
        args.addProperty("imei", locator.get("imei").getAsString());
        args.addProperty("family_user_id", locator.get("family_user_id").getAsInt());
        JsonObject member = member(locator.get("box_device_id").getAsString(), locator.get("family_user_id").getAsInt());
        String who = member == null ? locator.get("imei").getAsString() : member.get("user_name").getAsString();
        boolean safe = fence.get("area_type").getAsInt() == 0;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(point.get("time").getAsLong() * 1000));
        JsonObject m = new JsonObject();
        int id = 1;
        for (JsonObject other : state.messages) {
            if (other.has("message_id")) id = Math.max(id, other.get("message_id").getAsInt() + 1);
        }
        m.addProperty("message_id", id);
        m.addProperty("message_type", 1);
        m.addProperty("message_status", 0);
        m.addProperty("message_sub_type", safe ? 0 : 1);
        m.addProperty("message_info", who + (safe ? "离开了安全区域" : "进入了危险区域") + fence.get("fence_name").getAsString());
        m.addProperty("message_args", args.toString());
        m.addProperty("ctime", time);
        m.addProperty("utime", time);
        state.messages.add(m);
    }

    // ---- cmds ----

    private synchronized JsonObject addLocator(BoxServer.Request req) {
        String imei = req.str("imei");
        JsonObject device = made.get(String.valueOf(imei));
        if (device == null) return error(1, "设备不存在");
        if (!device.get("box_device_id").getAsString().isEmpty()) return error(1, "此设备已被绑定");
        JsonObject l = add(req.str("box_device_id"), imei, req.json.get("family_user_id").getAsInt(), req.json.get("report_rate").getAsInt());
        JsonObject reply = new JsonObject();
        reply.addProperty("location_id", l.get("location_id").getAsInt());
        return reply;
    }

    /** Puts a made locator on a box, worn by a family member (what 10081 does). */
    public synchronized JsonObject add(String box, String serial, int familyUserId, int reportRate) {
        JsonObject device = made.get(serial);
        JsonObject l = new JsonObject();
        l.addProperty("location_id", nextId++);
        l.addProperty("imei", serial);
        l.addProperty("family_user_id", familyUserId);
        l.addProperty("report_rate", reportRate);
        l.addProperty("device_prod_name", device.get("device_prod_name").getAsString());
        l.addProperty("device_prod_type", device.get("device_prod_type").getAsString());
        l.addProperty("box_device_id", box);
        locators.add(l);
        device.addProperty("box_device_id", box);
        return l;
    }

    private synchronized JsonObject updateLocator(BoxServer.Request req) {
        JsonObject l = find(locators, "location_id", req.str("location_id"));
        if (l == null) return error(1, "设备不存在");
        l.addProperty("family_user_id", req.json.get("family_user_id").getAsInt());
        l.addProperty("report_rate", req.json.get("report_rate").getAsInt());
        return new JsonObject();
    }

    private synchronized JsonObject remove(List<JsonObject> from, String key, BoxServer.Request req) {
        JsonObject o = find(from, key, req.str(key));
        if (o == null) return error(1, "记录不存在");
        from.remove(o);
        if (from == locators) {
            JsonObject device = made.get(o.get("imei").getAsString());
            if (device != null) device.addProperty("box_device_id", "");
        }
        return new JsonObject();
    }

    /** 10084: the box's locators with their members and latest positions (one, with location_id). */
    private synchronized JsonObject listLocators(BoxServer.Request req) {
        String box = req.str("box_device_id");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject l : locators) {
            if (!l.get("box_device_id").getAsString().equals(box)) continue;
            if (req.json.has("location_id") && !l.get("location_id").getAsString().equals(req.str("location_id"))) continue;
            JsonObject item = l.deepCopy();
            JsonObject member = member(box, l.get("family_user_id").getAsInt());
            item.addProperty("user_name", member == null ? "" : member.get("user_name").getAsString());
            item.addProperty("user_avatar", member == null || !member.has("user_avatar") ? "" : member.get("user_avatar").getAsString());
            JsonObject p = latest(l.get("location_id").getAsInt());
            item.addProperty("latitude", p == null ? 0 : p.get("latitude").getAsDouble());
            item.addProperty("longitude", p == null ? 0 : p.get("longitude").getAsDouble());
            // online while the last report is no older than two report intervals (minutes)
            long age = p == null ? Long.MAX_VALUE : System.currentTimeMillis() / 1000 - p.get("time").getAsLong();
            item.addProperty("online", age <= 2 * 60L * Math.max(1, l.get("report_rate").getAsInt()) ? 1 : 0);
            items.add(item);
        }
        return page(items, req);
    }

    private synchronized JsonObject addFence(BoxServer.Request req) {
        if (String.valueOf(req.str("location_ids")).isEmpty()) return error(1, "请选择限制人员");
        int type = req.json.get("fence_type").getAsInt();
        if (type != 0 && vertexes(req.str("vertexes")).size() < 3) return error(1, "区域至少需要三个点");
        JsonObject f = new JsonObject();
        f.addProperty("fence_id", nextId++);
        for (String k : Arrays.asList("fence_name", "location_ids", "vertexes", "box_device_id")) {
            f.addProperty(k, String.valueOf(req.str(k) == null ? "" : req.str(k)));
        }
        for (String k : Arrays.asList("fence_type", "area_type")) f.addProperty(k, req.json.get(k).getAsInt());
        for (String k : Arrays.asList("latitude", "longitude", "radius")) f.addProperty(k, req.json.get(k).getAsDouble());
        fences.add(f);
        JsonObject reply = new JsonObject();
        reply.addProperty("fence_id", f.get("fence_id").getAsInt());
        return reply;
    }

    private synchronized JsonObject updateFence(BoxServer.Request req) {
        JsonObject f = find(fences, "fence_id", req.str("fence_id"));
        if (f == null) return error(1, "区域不存在");
        f.addProperty("fence_name", req.str("fence_name"));
        f.addProperty("area_type", req.json.get("area_type").getAsInt());
        f.addProperty("location_ids", req.str("location_ids"));
        return new JsonObject();
    }

    /** 10086: the box's fences (one, with fence_id). */
    private synchronized JsonObject listFences(BoxServer.Request req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : fences) {
            if (!f.get("box_device_id").getAsString().equals(req.str("box_device_id"))) continue;
            if (req.json.has("fence_id") && !f.get("fence_id").getAsString().equals(req.str("fence_id"))) continue;
            items.add(f);
        }
        return page(items, req);
    }

    /** 10090: a locator's positions between start_time and end_time (seconds), oldest first. */
    private synchronized JsonObject path(BoxServer.Request req) {
        int locationId = req.json.get("location_id").getAsInt();
        long start = req.json.get("start_time").getAsLong();
        long end = req.json.get("end_time").getAsLong();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : points) {
            long t = p.get("time").getAsLong();
            if (p.get("location_id").getAsInt() == locationId && t >= start && t <= end) items.add(p);
        }
        items.sort(Comparator.comparingLong(p -> p.get("time").getAsLong()));
        return page(items, req);
    }

    private JsonObject deviceCode(BoxServer.Request req) {
        return made.get(req.str("sequence")).deepCopy();
    }

    private JsonObject boundCheck(BoxServer.Request req) {
        JsonObject reply = new JsonObject();
        reply.addProperty("box_device_id", made.get(req.str("sequence")).get("box_device_id").getAsString());
        JsonArray binds = new JsonArray();
        if (!reply.get("box_device_id").getAsString().isEmpty()) binds.add(req.str("sequence"));
        reply.add("binds", binds);
        return reply;
    }

    // ---- helpers ----

    private JsonObject member(String box, int familyUserId) {
        BoxState.Box b = state.box(box);
        if (b == null) return null;
        for (JsonObject m : b.members) {
            if (m.has("family_user_id") && m.get("family_user_id").getAsInt() == familyUserId) return m;
        }
        return null;
    }

    private JsonObject latest(int locationId) {
        JsonObject last = null;
        for (JsonObject p : points) {
            if (p.get("location_id").getAsInt() == locationId
                    && (last == null || p.get("time").getAsLong() >= last.get("time").getAsLong())) last = p;
        }
        return last;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            JsonElement e = o.get(key);
            if (e != null && e.getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonObject page(List<JsonObject> all, BoxServer.Request req) {
        int size = req.json.has("page_size") ? Math.max(1, req.json.get("page_size").getAsInt()) : Math.max(1, all.size());
        int page = req.json.has("page") ? req.json.get("page").getAsInt() : 0;
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) items.add(all.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.add("items", items);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static boolean watches(JsonObject fence, int locationId) {
        return Arrays.asList(fence.get("location_ids").getAsString().split(",")).contains(String.valueOf(locationId));
    }

    /** A safe area is broken by a position outside it, a danger area by one inside it. */
    private static boolean breaks(JsonObject fence, JsonObject p) {
        boolean inside = contains(fence, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
        return fence.get("area_type").getAsInt() == 0 ? !inside : inside;
    }

    static boolean contains(JsonObject fence, double lat, double lng) {
        if (fence.get("fence_type").getAsInt() == 0) {
            return metres(fence.get("latitude").getAsDouble(), fence.get("longitude").getAsDouble(), lat, lng)
                    <= fence.get("radius").getAsDouble();
        }
        List<double[]> v = vertexes(fence.get("vertexes").getAsString());
        boolean inside = false;
        for (int i = 0, j = v.size() - 1; i < v.size(); j = i++) {
            double[] a = v.get(i), b = v.get(j);
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** "lat,lng;lat,lng;" as points */
    private static List<double[]> vertexes(String text) {
        List<double[]> list = new ArrayList<>();
        if (text == null) return list;
        for (String pair : text.split(";")) {
            String[] ll = pair.split(",");
            if (ll.length == 2) list.add(new double[]{Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())});
        }
        return list;
    }

    /** great-circle distance in metres */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(a));
    }
}
