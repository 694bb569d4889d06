/* Part of the stand-in box server: the key service (IDRC) sign-in and the box binding/login, as the gateway relays them. */
package standin.box;

import com.google.gson.JsonObject;

/**
 * The ICBP exchange with the stand-in crypto (stubs/native-crypto): the app's library builds
 * {"msgType":n, "serial", ...}; a reply either asks for the next message ({"next":m}) or ends the
 * step ({"result":0, "info":{id: value}}; another result fails it). The info values are the keys
 * and ids the library then hands to the app, as plain text.
 * <ul>
 * <li>13003 register: 100 -> next 102; 102 -> the phone's IDRC user id (10), SIP id (41), the
 * service's public keys (60, 61).</li>
 * <li>13004 login: 104 -> next 106; 106 -> the phone's key pairs (79-82), storage key (84) and the
 * gateway session key (24). A phone that never registered is refused.</li>
 * <li>13005 update: no update (18 = "0").</li>
 * <li>16023 bind box: the box's public keys (56, 58); 16024 box login: the phone-box key (24). An
 * unknown box answers "设备已下线" (offline).</li>
 * </ul>
 */
public final class Idrc {
    private Idrc() {
    }

    private static final String SERVICE_SIG_PUB = BoxState.randomHex(32);
    private static final String SERVICE_ENC_PUB = BoxState.randomHex(32);

    static boolean isIdrc(int cmd) {
        return cmd == 13003 || cmd == 13004 || cmd == 13005 || cmd == 16023 || cmd == 16024;
    }

    static void register(BoxServer server) {
        server.on(13003, Idrc::register);
        server.on(13004, Idrc::login);
        server.on(13005, req -> done(info("18", "0", "38", "", "39", "", "49", "")));
        server.on(16023, Idrc::bindBox);
        server.on(16024, Idrc::loginBox);
    }

    private static int msgType(BoxServer.Request req) {
        return req.json.has("msgType") ? req.json.get("msgType").getAsInt() : -1;
    }

    private static JsonObject register(BoxServer.Request req) {
        int type = msgType(req);
        if (type == 100) return next(102);
        if (type != 102) return fail(-1, "unexpected message " + type);
        BoxState.Phone phone = req.state.phone(req.phone);
        if (phone.idrcUserId == null) {
            phone.idrcUserId = BoxState.randomHex(16);
            phone.sipId = String.valueOf(10_000_000 + req.state.phones.size());
        }
        return done(info("10", phone.idrcUserId, "41", phone.sipId, "60", SERVICE_SIG_PUB, "61", SERVICE_ENC_PUB,
                "42", "1", "43", "stand-in key service", "44", "0", "21", String.valueOf(System.currentTimeMillis()),
                "101", ""));
    }

    private static JsonObject login(BoxServer.Request req) {
        int type = msgType(req);
        if (type == 104) return next(106);
        if (type != 106) return fail(-1, "unexpected message " + type);
        BoxState.Phone phone = req.state.phones.get(req.phone);
        if (phone == null || phone.idrcUserId == null) return fail(-1, "phone not registered");
        for (int id : new int[]{79, 80, 81, 82, 84, 24}) {
            phone.keys.put(id, BoxState.randomHex(16));
        }
        JsonObject info = new JsonObject();
        phone.keys.forEach((id, key) -> info.addProperty(String.valueOf(id), key));
        return done(info);
    }

    private static JsonObject bindBox(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.to);
        if (box == null) return fail(-1, "设备已下线");
        BoxState.Phone phone = req.state.phone(req.phone);
        if (!phone.boundBoxes.contains(box.id)) phone.boundBoxes.add(box.id);
        return done(info("56", box.sigPubKey, "58", box.encPubKey, "97", "0"));
    }

    private static JsonObject loginBox(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.to);
        if (box == null) return fail(-1, "设备已下线");
        BoxState.Phone phone = req.state.phone(req.phone);
        String key = BoxState.randomHex(16);
        phone.boxKeys.put(box.id, key);
        return done(info("24", key));
    }

    /** The ICBP replies; the IM's key service (standin.im.ConfigServer) gives them too. */
    public static JsonObject next(int msgType) {
        JsonObject o = new JsonObject();
        o.addProperty("next", msgType);
        return o;
    }

    public static JsonObject done(JsonObject info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.add("info", info);
        return o;
    }

    public static JsonObject fail(int result, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("desc", desc);
        return o;
    }

    public static JsonObject info(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.addProperty(pairs[i], pairs[i + 1]);
        return o;
    }
}
