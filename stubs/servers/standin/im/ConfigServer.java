/*
 * Stand-in for the IM servers' config and web API and their key service (IDRC), as the app reaches
 * them over the IM socket (retrofit2.SocketHelper): frames of a 4-byte big-endian length and the
 * JSON {"Req_code","Data"} (the socket cipher is the identity under stubs/native-crypto); the reply
 * has the same form, its Data being the HTTP body the app then reads.
 *
 *   ConfigServer web = ConfigServer.start(im);   // im: the ImServer that registers the numbers
 *   String code = web.issueCode();               // a registration code with its own number
 *   String qr = web.newCode();                   // a code whose number the user picks (RegistActivity)
 */
package standin.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static standin.box.Idrc.done;
import static standin.box.Idrc.fail;
import static standin.box.Idrc.info;
import static standin.box.Idrc.next;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What it keeps: registration codes (each bound to at most one number), the numbers with their SIP
 * passwords (added to the ImServer as accounts), the phones signed in to the key service (IDRC
 * user id, registration process id, application uuid), SMS codes sent and push tokens.
 * <ul>
 * <li>I20001 key service (ICBP, see stubs/native-crypto NativeCrypto): register 100 -> next 102;
 * 102 with a valid code whose number is chosen -> user id (10), SIP id (41), process id (79), else
 * code 10202. Login 104 -> next 106; 106 of a registered user id -> key update (18) "1" until its key
 * package was applied, the application uuid (25) and session key (24), else result 20201. Key
 * update 108 -> the download address (38) of the device's key package on the file storage; 110
 * (applied) -> done.</li>
 * <li>C20005 get_client_config ({uuid, cipher_data}; reply Base64): an unknown uuid gets code
 * 02003; a withdrawn code result "error"; else "new_config" with number, pass and the hosts
 * ("data"), or "no_change" when config_md5 is the MD5 of that data.</li>
 * <li>C20007 apk_version:
 * the newest release published (publish), else the asker's own version (no update). C20026
 * get_manual_list: the newest help document of each type (publishDocument). C20001
 * get_chose_members_request: idle numbers, or 06000 when
 * the code has its number. C20002 get_chose_members_commit: binds a free number (type 2) or a phone
 * with its SMS code (type 1). C20003 get_verification_code: "sends" an SMS (see sms). P20001
 * push: keeps the token.</li>
 * <li>C20030 get_account_info: a number's client type and version code, from its app's last config
 * request (clients).</li>
 * </ul>
 */
public class ConfigServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ImServer sip;
    private final ServerSocket serverSocket;
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Device> byUserId = new ConcurrentHashMap<>();
    private final Map<String, Device> byUuid = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The file storage the config names (upload_url, donwload_url). */
    public volatile standin.storage.StorageServer files;
    /** Whether the config turns WebRTC on for voice calls (url_info.webrtc: 1 on, 0 off). */
    public volatile int webrtc = 0;
    /**
     * More of the web API, answered by the IM's services by request code: (the asking device's
     * number, or null without a known uuid; the request's Data) -> the reply body.
     */
    public final Map<String, java.util.function.BiFunction<String, String, String>> more = new ConcurrentHashMap<>();
    /** Push tokens by number. */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** By number: the client type (platform) and version code its app named in its last config request. */
    public final Map<String, String[]> clients = new ConcurrentHashMap<>();
    private final AtomicInteger nextNumber = new AtomicInteger(100001);
    /** The newest release published (apk_version's reply), or null. */
    private volatile JsonObject release;
    /** The help documents' names on the file storage by type (0 user manual, 1 FAQ, 2 backup). */
    private final Map<Integer, String> documents = new ConcurrentHashMap<>();
    private volatile boolean stopped;

    private static final class Code {
        volatile String number;
        volatile boolean withdrawn;
    }

    private static final class Device {
        final Code code;
        final String userId = hex(16);
        final String processId = hex(16);
        /** Its key package was applied (login then asks for no key update). */
        volatile boolean keyApplied;

        Device(Code code) {
            this.code = code;
        }
    }

    private ConfigServer(ImServer sip) throws IOException {
        this.sip = sip;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "im-config");
        t.setDaemon(true);
        t.start();
    }

    public static ConfigServer start(ImServer sip) throws IOException {
        return new ConfigServer(sip);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** The base address the app is pointed at (prefs serverurl, encrypUrl; config web_url). */
    public String url() {
        return "https://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A new registration code without a number; the user picks one (RegistActivity). */
    public String newCode() {
        String code = hex(16);
        codes.put(code, new Code());
        return code;
    }

    /** A new registration code with the next free number, as handed to a box for its user. */
    public String issueCode() {
        String code = newCode();
        bind(codes.get(code), freeNumber());
        return code;
    }

    /** The code no longer signs in: the next config request gets result "error". */
    public void withdraw(String code) {
        Code c = code == null ? null : codes.get(code);
        if (c != null) c.withdrawn = true;
    }

    /** The number bound to a code, or null. */
    public String numberOf(String code) {
        Code c = code == null ? null : codes.get(code);
        return c == null ? null : c.number;
    }

    /**
     * Publishes a release of the app: its package goes on the file storage for anyone to fetch (the
     * app's update worker does not sign), and apk_version offers it while it is the newest.
     */
    public synchronized void publish(int versionCode, String description, boolean forced, byte[] apk) {
        if (release != null && release.get("version").getAsInt() > versionCode) return;
        String name = "ouyu-" + versionCode + ".apk";
        files.share(name, apk);
        JsonObject r = new JsonObject();
        r.addProperty("version", String.valueOf(versionCode));
        r.addProperty("description", description);
        r.addProperty("cdn_file_name", name);
        r.addProperty("is_upgrade", forced ? 1 : 0);
        release = r;
    }

    /** Publishes a help document of a type (0 user manual, 1 FAQ, 2 backup) on the file storage. */
    public void publishDocument(int type, String name, byte[] document) {
        files.put("", name, document);
        documents.put(type, name);
    }

    /** The last SMS code sent to a phone, or null. */
    public String sms(String phone) {
        return sms.get(phone);
    }

    private String freeNumber() {
        String n;
        do {
            n = String.valueOf(nextNumber.getAndIncrement());
        } while (passwords.containsKey(n));
        return n;
    }

    private void bind(Code c, String number) {
        String pass = hex(4);
        passwords.put(number, pass);
        c.number = number;
        sip.addAccount(number, pass);
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s), "im-config-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                JsonObject req = JsonParser.parseString(new String(frame, StandardCharsets.UTF_8)).getAsJsonObject();
                String reqCode = req.get("Req_code").getAsString();
                String data = req.has("Data") && !req.get("Data").isJsonNull() ? req.get("Data").getAsString() : "";
                JsonObject reply = new JsonObject();
                reply.addProperty("Req_code", reqCode);
                reply.addProperty("Data", answer(reqCode, data));
                byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the app closed the socket or sent garbage
        }
    }

    /** The reply body for one request. */
    String answer(String reqCode, String data) {
        switch (reqCode) {
            case "I20001":
                return GSON.toJson(keyService(JsonParser.parseString(data).getAsJsonObject()));
            case "C20005":
                return config(JsonParser.parseString(data).getAsJsonObject());
            case "C20026":
                return manuals(JsonParser.parseString(data).getAsJsonObject());
            case "C20007":
                return upToDate(JsonParser.parseString(data).getAsJsonObject());
            case "C20001":
                return GSON.toJson(idleNumbers(field(data, "hash")));
            case "C20002":
                return GSON.toJson(commit(JsonParser.parseString(data).getAsJsonObject()));
            case "C20003":
                return GSON.toJson(sendSms(JsonParser.parseString(data).getAsJsonObject()));
            case "C20030":
                return accountInfo(JsonParser.parseString(data).getAsJsonObject());
            case "P20001": {
                JsonObject push = JsonParser.parseString(data).getAsJsonObject();
                pushTokens.put(str(push, "number"), str(push, "token"));
                return GSON.toJson(result("00000", "ok"));
            }
            default:
                if (more.containsKey(reqCode)) {
                    Device d = byUuid.get(String.valueOf(field(data, "uuid")));
                    return more.get(reqCode).apply(d == null ? null : d.code.number, data);
                }
                return GSON.toJson(result("00404", "stand-in has no " + reqCode));
        }
    }

    private JsonObject keyService(JsonObject msg) {
        int type = msg.has("msgType") ? msg.get("msgType").getAsInt() : -1;
        switch (type) {
            case 100:
                return next(102);
            case 102: {
                Code c = codes.get(str(msg, "code"));
                if (c == null || c.withdrawn || c.number == null) {
                    JsonObject o = result("10202", "注册码无效");
                    o.addProperty("result", 10202);
                    return o;
                }
                Device d = new Device(c);
                byUserId.put(d.userId, d);
                return done(info("10", d.userId, "41", c.number, "79", d.processId));
            }
            case 104:
                return next(106);
            case 106: {
                Device d = byUserId.get(str(msg, "userId"));
                if (d == null) return fail(20201, "unknown user");
                String uuid = hex(16);
                byUuid.put(uuid, d);
                return done(info("18", d.keyApplied ? "0" : "1", "25", uuid, "24", hex(16)));
            }
            case 108: {
                // key update: the device's key package ("STANDIN-IDRC\n" + its storage key), published
                // on the file storage for the library to download
                Device d = byUserId.get(str(msg, "userId"));
                if (d == null || files == null) return fail(20301, "no key package");
                String name = "idrc-" + d.userId + ".pkg";
                return done(info("38", files.publish(name, ("STANDIN-IDRC\n" + hex(16)).getBytes(StandardCharsets.UTF_8))));
            }
            case 110: {
                Device d = byUserId.get(str(msg, "userId"));
                if (d == null) return fail(20302, "unknown user");
                d.keyApplied = true;
                return done(new JsonObject());
            }
            default:
                return fail(-1, "unexpected message " + type);
        }
    }

    private String config(JsonObject req) {
        Device d = byUuid.get(str(req, "uuid"));
        if (d == null) return base64(GSON.toJson(result("02003", "账号不存在")));
        JsonObject ask = cipherData(req);
        JsonObject o = result("00000", "");
        if (d.code.withdrawn) {
            o.addProperty("result", "error");
            o.addProperty("message", "注册码已失效，");
            return base64(GSON.toJson(o));
        }
        String data = hosts();
        boolean same = md5(data).equalsIgnoreCase(str(ask, "config_md5"));
        o.addProperty("result", same ? "no_change" : "new_config");
        o.addProperty("number", d.code.number);
        o.addProperty("pass", passwords.get(d.code.number));
        o.addProperty("hwid", str(ask, "HWID"));
        o.addProperty("server_time", System.currentTimeMillis() / 1000);
        o.addProperty("idrc_hello_uuid", d.processId);
        o.addProperty("file_retain_time", "30");
        o.add("hotline", new JsonArray());
        clients.put(d.code.number, new String[]{str(ask, "platform"), str(ask, "app_version")});
        String json = GSON.toJson(o);
        if (!same) json = json.substring(0, json.length() - 1) + ",\"data\":" + data + "}";
        return base64(json);
    }

    /**
     * get_account_info {number, msg_id}: the client type and version code of the number's app as it
     * last reported them (both empty for a number whose app never asked for its config).
     */
    private String accountInfo(JsonObject req) {
        if (byUuid.get(str(req, "uuid")) == null) return base64(GSON.toJson(result("02003", "账号不存在")));
        JsonObject ask = cipherData(req);
        String[] client = clients.getOrDefault(String.valueOf(str(ask, "number")), new String[]{"", ""});
        JsonObject o = new JsonObject();
        o.addProperty("client_type", client[0]);
        o.addProperty("apk_version", client[1]);
        o.addProperty("msg_id", str(ask, "msg_id"));
        return base64(GSON.toJson(o));
    }

    /** get_manual_list: {user_cdn_name, faq_cdn_name, backup_cdn_name}, the documents' names. */
    private String manuals(JsonObject req) {
        if (byUuid.get(str(req, "uuid")) == null) return base64(GSON.toJson(result("02003", "账号不存在")));
        JsonObject o = new JsonObject();
        o.addProperty("user_cdn_name", documents.get(0));
        o.addProperty("faq_cdn_name", documents.get(1));
        o.addProperty("backup_cdn_name", documents.get(2));
        return base64(GSON.toJson(o));
    }

    /** apk_version: the newest release published, else the version the app runs (no update). */
    private String upToDate(JsonObject req) {
        if (byUuid.get(str(req, "uuid")) == null) return base64(GSON.toJson(result("02003", "账号不存在")));
        if (release != null) return base64(GSON.toJson(release));
        JsonObject o = new JsonObject();
        o.addProperty("version", str(cipherData(req), "version_code"));
        o.addProperty("description", "");
        o.addProperty("cdn_file_name", "");
        return base64(GSON.toJson(o));
    }

    /**
     * The hosts as the config's "data" object, written the way the app writes it back when it takes
     * its MD5 (org.json: insertion order, '/' escaped).
     */
    private String hosts() {
        JsonObject h = new JsonObject();
        h.addProperty("web_url", url());
        h.addProperty("idrc_url", url());
        h.addProperty("sipdomain", "127.0.0.1");
        h.addProperty("sipdomain_prot", String.valueOf(sip.port()));
        h.addProperty("SID", "");
        h.addProperty("alias", "standin");
        h.addProperty("push_token", url());
        h.addProperty("cdn_server", "local");
        h.addProperty("upload_url", files == null ? url() + "upload/" : files.uploadUrl());
        h.addProperty("donwload_url", files == null ? url() + "download/" : files.downloadUrl());
        h.addProperty("numbers_verify", "127.0.0.1");
        h.addProperty("turn_server", "turn:127.0.0.1:" + sip.port());
        h.addProperty("webrtc", webrtc);
        return GSON.toJson(h).replace("/", "\\/");
    }

    private JsonObject idleNumbers(String hash) {
        Code c = hash == null ? null : codes.get(hash);
        if (c == null || c.withdrawn) return result("06001", "注册码无效");
        if (c.number != null) return result("06000", "注册码已绑定号码");
        JsonObject o = result("00000", "");
        JsonArray numbers = new JsonArray();
        for (int n = nextNumber.get(); numbers.size() < 8; n++) {
            if (!passwords.containsKey(String.valueOf(n))) numbers.add(String.valueOf(n));
        }
        o.add("optional_numbers", numbers);
        return o;
    }

    private JsonObject commit(JsonObject req) {
        Code c = codes.get(String.valueOf(str(req, "hash")));
        String number = str(req, "number");
        if (c == null || c.withdrawn) return result("06001", "注册码无效");
        if (c.number != null) return result("06000", "注册码已绑定号码");
        if (number == null || passwords.containsKey(number)) return result("06002", "号码已被占用");
        if ("1".equals(str(req, "number_type"))) {
            if (sms.get(number) == null || !sms.get(number).equals(str(req, "ver_code"))) return result("06003", "验证码错误");
        } else if (!number.matches("\\d{6}")) {
            return result("06002", "号码不可用");
        }
        bind(c, number);
        return result("00000", "注册成功");
    }

    private JsonObject sendSms(JsonObject req) {
        String phone = str(req, "mobile");
        Code c = codes.get(String.valueOf(str(req, "code_hash")));
        if (c == null || c.withdrawn) return result("06001", "注册码无效");
        if (phone == null || !phone.matches("1\\d{10}")) return result("06004", "手机号码格式错误");
        sms.put(phone, String.valueOf(100000 + RANDOM.nextInt(900000)));
        return result("00000", "验证码已发送");
    }

    /** The request's cipher_data: Base64 of the JSON the app encoded (the cipher is the identity). */
    private static JsonObject cipherData(JsonObject req) {
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(str(req, "cipher_data")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String field(String json, String key) {
        try {
            return str(JsonParser.parseString(json).getAsJsonObject(), key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
