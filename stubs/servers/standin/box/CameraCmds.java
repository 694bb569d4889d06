/* Part of the stand-in box server: the cameras on the box's Wi-Fi (plain stand-ins for the devices) and the box's camera records. */
package standin.box;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cameras. The box keeps its camera records (10071-10074, listed 10 a page) and its hotspot
 * (10152); the device cloud knows the cameras by the id printed on them (their part of 10059) and
 * which box each is recorded on (10098, their part of 10097). A {@link Camera} is a device: once
 * it has joined the hotspot the box finds it on its LAN (search_camera), checks its account
 * (check_camera), relays its stream (start_play until stop_play: video_data frames as cmd 10,
 * audio_data as cmd 11) and reads its SD card (10154 state, 10153 format, search_video_list_by_ip,
 * download_video_record).
 */
public final class CameraCmds {
    private static final Map<BoxServer, CameraCmds> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());
    private static final int PAGE_SIZE = 10;

    /** Camera records by box id. */
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    private final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    private final Map<String, String[]> hotspots = new ConcurrentHashMap<>();
    /** The box each camera is recorded on, by MAC. */
    private final Map<String, String> boxOf = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    /** The last byte of the next LAN address the hotspot hands out. */
    private final AtomicInteger addresses = new AtomicInteger(100);

    /** The cameras of a box server. */
    public static CameraCmds of(BoxServer server) {
        return BY_SERVER.get(server);
    }

    static void register(BoxServer s) {
        CameraCmds c = new CameraCmds();
        BY_SERVER.put(s, c);
        s.on(10073, c::list);
        s.on(10071, c::add);
        s.on(10072, c::update);
        s.on(10074, c::delete);
        s.onPart(10059, req -> c.camera(req.str("sequence")) != null, c::product);
        s.onPart(10097, req -> req.json.has("macs") || c.camera(firstId(req.json.get("sequence"), req.json.get("mac"))) != null, c::boundTo);
        s.on(10098, c::recordBinding);
        s.on(10152, c::hotspot);
        s.on(10154, req -> c.sdCard(req, false));
        s.on(10153, req -> c.sdCard(req, true));
        s.onAction("search_camera", c::search);
        s.onAction("search_camera_by_tplink", c::search);
        s.onAction("check_camera", c::check);
        s.onAction("start_play", c::startPlay);
        s.onAction("stop_play", c::stopPlay);
        s.onAction("search_video_list_by_ip", c::recordings);
        s.onAction("download_video_record", c::download);
    }

    /** A camera device, reset and out of reach until it hears the box's Wi-Fi name and password. */
    public final class Camera {
        public final String deviceId;
        public final String mac;
        public final String password;
        public volatile String ip;
        /** On the box's Wi-Fi (and powered). */
        public volatile boolean online;
        public volatile boolean sdCard = true;
        final List<JsonObject> files = new CopyOnWriteArrayList<>();
        final Map<String, byte[]> fileData = new ConcurrentHashMap<>();
        volatile Thread stream;

        Camera(String deviceId, String mac, String password) {
            this.deviceId = deviceId;
            this.mac = mac.toLowerCase();
            this.password = password;
        }

        /** The camera hears sound: the onboarding tones (16 kHz 16-bit mono, see ShadowIPCOnboardContext). */
        public void hear(byte[] pcm) {
            String[] wifi = new String(tonesToBytes(pcm), StandardCharsets.UTF_8).split("\n", 2);
            for (Map.Entry<String, String[]> h : hotspots.entrySet()) {
                if (wifi.length == 2 && h.getValue()[0].equals(wifi[0]) && h.getValue()[1].equals(wifi[1])) {
                    joinWifi();
                }
            }
        }

        /** Joins the box's Wi-Fi: the box's LAN search finds it from now on. */
        public void joinWifi() {
            if (ip == null) ip = "192.168.43." + addresses.getAndIncrement();
            online = true;
        }

        /** Pulled out: off the network until it joins again. */
        public void unplug() {
            online = false;
            stream = null;
        }

        /** A recording on its SD card. */
        public byte[] recording(String id) {
            return fileData.get(id);
        }

        /** Records the seconds from start to end (epoch seconds) on the SD card. */
        public String record(long start, long end) {
            String id = mac + "_" + start;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (long pts = 0; pts < (end - start) * 10; pts++) {
                byte[] frame = videoFrame(pts);
                out.write(frame, 0, frame.length);
            }
            JsonObject f = new JsonObject();
            f.addProperty("mEventType", 0);
            f.addProperty("mMediaType", 1);
            f.addProperty("mFileID", id);
            f.addProperty("mSize", out.size());
            f.addProperty("mStartTime", start);
            f.addProperty("mEndTime", end);
            files.add(f);
            fileData.put(id, out.toByteArray());
            return id;
        }

        public boolean streaming() {
            return stream != null;
        }
    }

    /** A camera is plugged in; the device cloud knows it by its id and MAC. */
    public Camera plugIn(String deviceId, String mac, String password) {
        Camera c = new Camera(deviceId, mac, password);
        cameras.put(c.mac, c);
        return c;
    }

    /** The camera a printed id or MAC names, or null. */
    private Camera camera(String id) {
        for (Camera c : cameras.values()) {
            if (c.deviceId.equals(id) || c.mac.equalsIgnoreCase(String.valueOf(id))) return c;
        }
        return null;
    }

    /** A camera the box already has, as if added earlier: its record and its binding. */
    public JsonObject bind(String boxId, Camera c, String name, String scene) {
        JsonObject r = new JsonObject();
        r.addProperty("camera_id", ids.incrementAndGet());
        r.addProperty("camera_device_id", c.mac);
        r.addProperty("camera_name", name);
        r.addProperty("camera_ip", c.ip);
        r.addProperty("camera_port", 2020);
        r.addProperty("camera_acct", "admin");
        r.addProperty("camera_pwd", c.password);
        r.addProperty("camera_scene", scene);
        r.addProperty("camera_stream1", "rtsp://admin:" + c.password + "@" + c.ip + ":554/stream1");
        records(boxId).add(r);
        boxOf.put(c.mac, boxId);
        return r;
    }

    /** The box's hotspot: its name and password (as printed on the box). */
    public String[] hotspot(String boxId) {
        return hotspots.computeIfAbsent(boxId, k -> new String[]{"pbox-" + k.substring(k.length() - 4), BoxState.randomHex(5)});
    }

    /** The records of a box, as the app lists them. */
    public List<JsonObject> records(String boxId) {
        return records.computeIfAbsent(boxId, k -> new CopyOnWriteArrayList<>());
    }

    private static String box(BoxServer.Request req) {
        String b = req.str("box_device_id");
        return b != null ? b.trim() : req.to;
    }

    private JsonObject list(BoxServer.Request req) {
        List<JsonObject> all = records(box(req));
        int page = req.json.has("page") ? req.json.get("page").getAsInt() : 0;
        JsonArray items = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject r = all.get(i).deepCopy();
            Camera c = cameras.get(r.get("camera_device_id").getAsString().toLowerCase());
            r.addProperty("online", c != null && c.online ? 1 : 0);
            items.add(r);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.add("items", items);
        return reply;
    }

    private static final String[] FIELDS = {"camera_name", "camera_ip", "camera_port", "camera_acct", "camera_pwd",
            "camera_scene", "camera_stream1"};

    private JsonObject add(BoxServer.Request req) {
        String device = req.str("camera_device_id");
        if (device == null) return error(1, "缺少摄像头编号");
        for (JsonObject r : records(box(req))) {
            if (r.get("camera_device_id").getAsString().equalsIgnoreCase(device)) return error(1, "摄像头已添加");
        }
        JsonObject r = new JsonObject();
        r.addProperty("camera_id", ids.incrementAndGet());
        r.addProperty("camera_device_id", device);
        copy(req.json, r);
        records(box(req)).add(r);
        JsonObject reply = new JsonObject();
        reply.addProperty("camera_id", r.get("camera_id").getAsInt());
        return reply;
    }

    private JsonObject update(BoxServer.Request req) {
        JsonObject r = record(req);
        if (r == null) return error(1, "摄像头不存在");
        copy(req.json, r);
        return new JsonObject();
    }

    private JsonObject delete(BoxServer.Request req) {
        JsonObject r = record(req);
        if (r == null) return error(1, "摄像头不存在");
        records(box(req)).remove(r);
        boxOf.remove(r.get("camera_device_id").getAsString().toLowerCase());
        return new JsonObject();
    }

    private JsonObject record(BoxServer.Request req) {
        for (JsonObject r : records(box(req))) {
            if (req.json.has("camera_id") && r.get("camera_id").getAsInt() == req.json.get("camera_id").getAsInt()) return r;
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String f : FIELDS) {
            if (from.has(f) && !from.get(f).isJsonNull()) to.add(f, from.get(f));
        }
    }

    /** 10059: the camera the printed id names. */
    private JsonObject product(BoxServer.Request req) {
        Camera c = camera(req.str("sequence"));
        JsonObject p = new JsonObject();
        p.addProperty("device_type", 3);
        p.addProperty("device_id", c.deviceId);
        p.addProperty("sequence", c.mac);
        p.addProperty("device_prod_type", "IPC");
        p.addProperty("device_prod_name", "网络摄像机");
        return p;
    }

    /** 10097: the box a camera is recorded on ("" when none), and which of the asked MACs are recorded. */
    private JsonObject boundTo(BoxServer.Request req) {
        JsonArray binds = new JsonArray();
        if (req.json.has("macs")) {
            for (JsonElement m : req.json.getAsJsonArray("macs")) {
                Camera c = m.isJsonNull() ? null : camera(m.getAsString());
                if (c != null && boxOf.containsKey(c.mac)) binds.add(m.getAsString());
            }
        }
        Camera c = camera(firstId(req.json.get("sequence"), req.json.get("mac")));
        JsonObject reply = new JsonObject();
        reply.addProperty("box_device_id", c == null ? "" : boxOf.getOrDefault(c.mac, ""));
        reply.add("binds", binds);
        return reply;
    }

    /** 10098: the camera is now on this box. */
    private JsonObject recordBinding(BoxServer.Request req) {
        Camera c = camera(firstId(req.json.get("sequence"), req.json.get("mac")));
        if (c == null) return error(1, "设备不存在");
        boxOf.put(c.mac, box(req));
        return new JsonObject();
    }

    private static String firstId(JsonElement... ids) {
        for (JsonElement e : ids) {
            if (e != null && !e.isJsonNull() && !e.getAsString().isEmpty()) return e.getAsString();
        }
        return null;
    }

    private JsonObject hotspot(BoxServer.Request req) {
        String[] h = hotspot(box(req));
        JsonObject reply = new JsonObject();
        reply.addProperty("account", h[0]);
        reply.addProperty("password", h[1]);
        return reply;
    }

    /** 10154 SD card state (msg "success", state 1 with a card), 10153 format. */
    private JsonObject sdCard(BoxServer.Request req, boolean format) {
        Camera c = byIp(req.str("ip"));
        if (c == null) return error(1, "摄像头不在线");
        if (format) {
            if (!c.sdCard) return error(1, "没有SD卡");
            c.files.clear();
            c.fileData.clear();
            return new JsonObject();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "success");
        reply.addProperty("state", c.sdCard ? 1 : 0);
        return reply;
    }

    private Camera byIp(String ip) {
        for (Camera c : cameras.values()) {
            if (c.online && c.ip.equals(ip)) return c;
        }
        return null;
    }

    /** The camera an rtsp://user:password@ip:port/path URL names, when the account is right. */
    private Camera byUrl(String url) {
        if (url == null || !url.startsWith("rtsp://") || !url.contains("@")) return null;
        String auth = url.substring(7, url.indexOf('@'));
        String host = url.substring(url.indexOf('@') + 1).split("[:/]")[0];
        Camera c = byIp(host);
        return c != null && auth.equals("admin:" + c.password) ? c : null;
    }

    private void search(BoxPeer.Action a) {
        JsonArray found = new JsonArray();
        for (Camera c : cameras.values()) {
            if (!c.online) continue;
            JsonObject d = new JsonObject();
            d.addProperty("uuid", "uuid:2419d68a-2dd2-21b2-a205-" + c.mac);
            d.addProperty("ip", c.ip);
            d.addProperty("port", "2020");
            found.add(d);
        }
        JsonObject reply = new JsonObject();
        reply.add("myDeviceBeans", found);
        a.reply(reply, null);
    }

    private void check(BoxPeer.Action a) {
        JsonObject d = a.json.has("myDeviceBean") ? a.json.getAsJsonObject("myDeviceBean") : new JsonObject();
        Camera c = byIp(d.has("ip") ? d.get("ip").getAsString() : null);
        JsonObject reply = new JsonObject();
        if (c == null) {
            reply.addProperty("code", 30404);
            reply.addProperty("msg", "摄像头不在线");
        } else if (!"admin".equals(str(d, "userName")) || !c.password.equals(str(d, "passWord"))) {
            reply.addProperty("code", 30401);
            reply.addProperty("msg", "用户名或密码错误");
        } else {
            reply.addProperty("deviceUrl", "rtsp://" + c.ip + ":554/stream1");
        }
        a.reply(reply, null);
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Relays the camera's stream to the phone: 40 ms of audio every 40 ms, a video frame every 80 ms. */
    private void startPlay(BoxPeer.Action a) {
        Camera c = byUrl(str(a.json, "deviceUrl"));
        JsonObject reply = new JsonObject();
        if (c == null) {
            reply.addProperty("code", 30404);
            reply.addProperty("msg", "摄像头不在线");
            a.reply(reply, null);
            return;
        }
        a.reply(reply, null);
        Thread t = new Thread(() -> {
            for (int pts = 0; Thread.currentThread() == c.stream && pts < 15000; pts++) {
                if (pts % 2 == 0) a.reply(10, media("video_data", "h264", pts), videoFrame(pts / 2), false);
                JsonObject audio = media("audio_data", "pcm_alaw", pts);
                audio.getAsJsonObject("myDeviceBean").addProperty("chs", 1);
                audio.getAsJsonObject("myDeviceBean").addProperty("rate", 8000);
                a.reply(11, audio, alaw(pts), false);
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "camera-stream " + c.mac);
        t.setDaemon(true);
        c.stream = t;
        t.start();
    }

    private void stopPlay(BoxPeer.Action a) {
        Camera c = byUrl(str(a.json, "deviceUrl"));
        if (c != null) c.stream = null;
        a.reply(new JsonObject(), null);
    }

    private static JsonObject media(String action, String codec, int pts) {
        JsonObject bean = new JsonObject();
        bean.addProperty("codecName", codec);
        bean.addProperty("pts", pts);
        bean.addProperty("delayTime", 0.04);
        JsonObject frame = new JsonObject();
        frame.addProperty("action", action);
        frame.add("myDeviceBean", bean);
        return frame;
    }

    /** One H.264 access unit in Annex B: SPS and PPS before each key frame (every 10th), then the slice. */
    static byte[] videoFrame(long pts) {
        ByteBuffer b = ByteBuffer.allocate(64).order(ByteOrder.BIG_ENDIAN);
        if (pts % 10 == 0) {
            b.putInt(1).put(new byte[]{0x67, 0x42, 0x00, 0x1e, (byte) 0x95, (byte) 0xa8, 0x28, 0x0f, 0x64});
            b.putInt(1).put(new byte[]{0x68, (byte) 0xce, 0x3c, (byte) 0x80});
        }
        b.putInt(1).put((byte) (pts % 10 == 0 ? 0x65 : 0x41)).putLong(pts);
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }

    /** 40 ms of a 440 Hz tone, G.711 A-law at 8 kHz. */
    static byte[] alaw(int pts) {
        byte[] out = new byte[320];
        for (int i = 0; i < out.length; i++) {
            int pcm = (int) (Math.sin(2 * Math.PI * 440 * (pts * 320 + i) / 8000.0) * 8000) >> 3;
            int mask = pcm >= 0 ? 0xd5 : 0x55;
            if (pcm < 0) pcm = -pcm - 1;
            int seg = 0;
            for (int end = 0x1f; seg < 8 && pcm > end; end = (end << 1) | 1) seg++;
            int a = seg >= 8 ? 0x7f : (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0f);
            out[i] = (byte) (a ^ mask);
        }
        return out;
    }

    /** The bytes in onboarding tones: 100 ms lead-in, then 10 ms per bit, 2 kHz for 0 and 4 kHz for 1. */
    static byte[] tonesToBytes(byte[] pcm) {
        int samplesPerBit = 160;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0, value = 0;
        for (int s = 1600; s + samplesPerBit <= pcm.length / 2; s += samplesPerBit) {
            int crossings = 0;
            for (int i = s + 1; i < s + samplesPerBit; i++) {
                if ((sample(pcm, i - 1) < 0) != (sample(pcm, i) < 0)) crossings++;
            }
            value = (value << 1) | (crossings > 60 ? 1 : 0);
            if (++bits == 8) {
                out.write(value);
                bits = 0;
                value = 0;
            }
        }
        return out.toByteArray();
    }

    private static short sample(byte[] pcm, int i) {
        return (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
    }

    private Camera byRecordingRequest(BoxPeer.Action a) {
        Camera c = byIp(str(a.json, "ip"));
        return c != null && c.password.equals(str(a.json, "pwd")) ? c : null;
    }

    private void recordings(BoxPeer.Action a) {
        Camera c = byRecordingRequest(a);
        JsonObject reply = new JsonObject();
        if (c == null) {
            reply.addProperty("code", 30404);
            reply.addProperty("msg", "摄像头不在线");
        } else {
            JsonArray files = new JsonArray();
            c.files.forEach(files::add);
            reply.addProperty("data", files.toString());
        }
        a.reply(reply, null);
    }

    private void download(BoxPeer.Action a) {
        Camera c = byRecordingRequest(a);
        byte[] data = c == null ? null : c.fileData.get(String.valueOf(str(a.json, "json")));
        JsonObject reply = new JsonObject();
        if (data == null) {
            reply.addProperty("code", 30404);
            reply.addProperty("msg", "录像不存在");
        } else {
            reply.addProperty("json", str(a.json, "json"));
            reply.addProperty("size", data.length);
        }
        a.reply(reply, data);
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
