/*
 * Stand-in for the IM servers' PC sign-in (backend AppTokenAction, request code C20013): the PC
 * client shows a QR code; the phone signed in to the IM scans it and authorises ("token") or
 * refuses ("untoken") the PC's sign-in.
 *
 *   PcLoginService pc = new PcLoginService();
 *   String qr = pc.newCode();      // what the PC's screen shows
 *   pc.signedIn(qr);               // the number that let the PC in, or null
 */
package standin.im;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PcLoginService {
    private static final String WAITING = "";
    /** a PC's code text -> WAITING, or the number that authorised it, or "untoken" */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    /** A new code as the PC shows it: {type "3" (PC login), token}. */
    public String newCode() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "3");
        o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        String qr = o.toString();
        codes.put(qr, WAITING);
        return qr;
    }

    /** The number that authorised the PC's code, or null. */
    public String signedIn(String qr) {
        String s = codes.get(qr);
        return s == null || s.equals(WAITING) || s.equals("untoken") ? null : s;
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
                codes.put(token, "token".equals(req.get("action").getAsString()) ? number : "untoken");
                o.addProperty("reason", "");
            }
        }
        return Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
    }
}
