/*
 * Stand-in for the IM servers' PC sign-in (backend AppTokenAction, request code C20013): the PC
 * client shows a QR code; the phone signed in to the IM scans it and authorises ("token") or
 * refuses ("untoken") the PC's sign-in. The PC let in is then a second device at that number: it
 * tells the phone it is online (command pc_online), answers the phone's request_pc_online and
 * signs out on its request_pc_offline.
 *
 *   PcLoginService pc = new PcLoginService(im);
 *   String qr = pc.newCode();      // what the PC's screen shows
 *   pc.signedIn(qr);               // the number the PC is signed in at, or null
 */
package standin.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PcLoginService implements NumberHandler {
    private static final String WAITING = "";
    private static final String SIGNED_OUT = "offline";
    /** a PC's code text -> WAITING, or the number that authorised it, or "untoken", or SIGNED_OUT */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** number -> the code of the PC signed in at it */
    private final Map<String, String> pcs = new ConcurrentHashMap<>();
    private final ImServer im;

    public PcLoginService(ImServer im) {
        this.im = im;
    }

    /** A new code as the PC shows it: {type "3" (PC login), token}. */
    public String newCode() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "3");
        o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        String qr = o.toString();
        codes.put(qr, WAITING);
        return qr;
    }

    /** The number the PC of the code is signed in at (it authorised the code), or null: none yet, refused or signed out. */
    public String signedIn(String qr) {
        String s = codes.get(qr);
        return s == null || s.equals(WAITING) || s.equals("untoken") || s.equals(SIGNED_OUT) ? null : s;
    }

    /**
     * C20013 for the asking number: Data {uuid, cipher_data = Base64 {number, token (the code's
     * text), action}}; the reply (Base64) {res, reason}: res false for no signed-in number, reason
     * set for a code that is unknown or already used.
     */
    public String auth(String number, String data) {
        JsonObject form = JsonParser.parseString(data).getAsJsonObject();
        JsonObject req = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(
                form.get("cipher_data").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject o = new JsonObject();
        String token = req.has("token") ? req.get("token").getAsString() : "";
        o.addProperty("res", number != null);
        if (number != null) {
            if (!WAITING.equals(codes.get(token))) {
                o.addProperty("reason", "二维码已过期");
            } else {
                boolean let = "token".equals(req.get("action").getAsString());
                codes.put(token, let ? number : "untoken");
                o.addProperty("reason", "");
                if (let) {
                    pcs.put(number, token);
                    im.setOwnDevice(number, this);
                    im.deliver(number, number, command("pc_online"));
                }
            }
        }
        return Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** What the phone sends its own number while a PC is signed in there (msg_type 11 pc_online_state). */
    @Override
    public int onMessage(ImServer server, String from, String to, String body) {
        JsonObject o = JsonParser.parseString(body).getAsJsonObject();
        String action = o.has("action") ? o.get("action").getAsString() : "";
        if ("request_pc_online".equals(action)) {
            im.deliver(from, from, command("response_pc_online"));
        } else if ("request_pc_offline".equals(action)) {
            String code = pcs.remove(from);
            if (code != null) codes.put(code, SIGNED_OUT);
            im.setOwnDevice(from, null);
        }
        return 200;
    }

    private static String command(String action) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_type", 11);
        o.addProperty("msg_id", "pc" + UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("msg_timespan", System.currentTimeMillis());
        o.addProperty("event", "pc_online_state");
        o.addProperty("action", action);
        return o.toString();
    }
}
