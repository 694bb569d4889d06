/* Part of the stand-in box server: the IM (哒灵哒灵) registration codes the box keeps for its phone users. */
package standin.box;

import com.google.gson.JsonObject;

import java.util.Map;

import standin.im.ConfigServer;

/**
 * The box hands each of its phone users an IM registration code, which it gets from the IM
 * operator (the IM config stand-in, set with {@link #useIm}); requests carry the user's token.
 * <ul>
 * <li>10095 query {box_device_id, phone_number}: the user's code, or code 1 when there is none.</li>
 * <li>16080 get {box_device_id, phone_number, client_type}: the user's code, a new one when there
 * is none.</li>
 * <li>10096 bind {box_device_id, phone_number, registration_code}: keeps the given code.</li>
 * <li>16082 delete {box_device_id, phone_number}: the user's code is dropped and withdrawn.</li>
 * <li>16081 reset {box_device_id, registration_code}: that code is withdrawn and its user gets a
 * new one.</li>
 * </ul>
 * Replies carry registration_code; an unknown box is "设备不存在", a bad token 111.
 */
public final class OuYuCmds {
    private static volatile ConfigServer im;

    private OuYuCmds() {
    }

    /** The IM operator the box gets codes from; without one it has none to give. */
    public static void useIm(ConfigServer server) {
        im = server;
    }

    static void register(BoxServer s) {
        s.on(10095, req -> withBox(req, (box, codes) -> codeReply(codes.get(req.str("phone_number")), "未绑定哒灵哒灵号")));
        s.on(16080, req -> withBox(req, (box, codes) -> {
            String phone = req.str("phone_number");
            if (!codes.containsKey(phone) && im != null) codes.put(phone, im.issueCode());
            return codeReply(codes.get(phone), "获取哒灵哒灵号失败");
        }));
        s.on(10096, req -> withBox(req, (box, codes) -> {
            codes.put(req.str("phone_number"), req.str("registration_code"));
            return codeReply(req.str("registration_code"), "绑定失败");
        }));
        s.on(16082, req -> withBox(req, (box, codes) -> {
            String code = codes.remove(String.valueOf(req.str("phone_number")));
            if (im != null) im.withdraw(code);
            return new JsonObject();
        }));
        s.on(16081, req -> withBox(req, (box, codes) -> {
            String old = req.str("registration_code");
            for (Map.Entry<String, String> e : codes.entrySet()) {
                if (e.getValue().equals(old) && im != null) {
                    im.withdraw(old);
                    e.setValue(im.issueCode());
                    return codeReply(e.getValue(), "");
                }
            }
            return error(1, "注册码不存在");
        }));
    }

    private interface BoxCmd {
        JsonObject handle(BoxState.Box box, Map<String, String> codes);
    }

    private static JsonObject withBox(BoxServer.Request req, BoxCmd cmd) {
        BoxState.Box box = req.state.box(req.str("box_device_id"));
        if (box == null) return error(1, "设备不存在");
        if (AccountCmds.accountByToken(box, req.str("token")) == null) return error(111, "登录已过期,请重新登录");
        return cmd.handle(box, box.ouyuCodes);
    }

    private static JsonObject codeReply(String code, String missing) {
        if (code == null) return error(1, missing);
        JsonObject o = new JsonObject();
        o.addProperty("registration_code", code);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
