/* Part of the stand-in box server: the box's phone accounts (SMS codes, register/bind, sign-in, passwords, log-out). */
package standin.box;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * The account cmds, answered from the box's accounts (BoxState.Box.accounts) and the codes it sent
 * (BoxState.sms):
 * <ul>
 * <li>10053 SMS code {phone_num, type}: type 0 registers, 1 logs in, 2 recovers a password; for 1
 * and 2 the phone must have an account on the box. The code goes to BoxState.sms (and the log).</li>
 * <li>10002 register/bind {user_name, box_device_id, captcha}: the phone gets an account on the box
 * and a token; the first account is the box's admin.</li>
 * <li>10022 sign-in {user_name, token | captcha, ...}: a code, the account's token or its password
 * (MD5) signs in; the reply is the user with its token.</li>
 * <li>10034 check a code {phone_num, captcha} -> captcha_token; 10057 reset the password with it;
 * 10056 change the password {token, old_passwd, new_passwd} (the session ends); 10031 log out.</li>
 * </ul>
 * Refusals: 101 the phone is already on the box, 102 a wrong code, 104 the phone is not on the
 * box, 105 a wrong password, 111 an unknown or expired token.
 */
public final class AccountCmds {
    private AccountCmds() {
    }

    static final long TOKEN_LIFE = TimeUnit.DAYS.toMillis(7);
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BoxServer s) {
        s.on(10053, AccountCmds::sendCode);
        s.on(10002, AccountCmds::bind);
        s.on(10022, AccountCmds::login);
        s.on(10034, AccountCmds::checkCode);
        s.on(10057, AccountCmds::resetPassword);
        s.on(10056, AccountCmds::changePassword);
        s.on(10031, AccountCmds::logout);
    }

    /** The text of the box's QR code, as the box shows it to phones that join it. */
    public static String qrText(BoxState.Box box, int action) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.addProperty("device_id", box.id);
        o.addProperty("box_id", box.id.toUpperCase());
        o.addProperty("pub", box.encPubKey);
        o.addProperty("code", BoxState.randomHex(16).toUpperCase());
        return o.toString();
    }

    /** The account the token belongs to on that box, or null (unknown or expired). */
    public static JsonObject accountByToken(BoxState.Box box, String token) {
        if (box == null || token == null) return null;
        for (JsonObject a : box.accounts.values()) {
            if (token.equals(str(a, "token")) && a.get("token_expire").getAsLong() > System.currentTimeMillis()) return a;
        }
        return null;
    }

    private static BoxState.Box box(BoxServer.Request req) {
        BoxState.Box box = req.state.box(req.to);
        return box != null ? box : req.state.box(req.str("box_device_id"));
    }

    private static JsonObject sendCode(BoxServer.Request req) {
        String phone = req.str("phone_num");
        int type = req.json.has("type") ? req.json.get("type").getAsInt() : 0;
        BoxState.Box box = box(req);
        if (phone == null || phone.isEmpty()) return error(106, "请输入手机号码");
        if (type != 0 && (box == null || !box.accounts.containsKey(phone))) return error(104, "该手机号未绑定此盒子");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        req.state.sms.put(phone, code);
        System.out.println("stand-in box: SMS code " + code + " to " + phone);
        return new JsonObject();
    }

    /** A code is good once: the one last sent to the phone. */
    private static boolean takeCode(BoxServer.Request req, String phone) {
        String code = req.str("captcha");
        return code != null && phone != null && req.state.sms.remove(phone, code);
    }

    private static JsonObject bind(BoxServer.Request req) {
        String phone = req.str("user_name");
        BoxState.Box box = box(req);
        if (box == null) return error(1, "设备已下线");
        if (box.accounts.containsKey(phone)) return error(101, "该手机号已绑定此盒子");
        if (!takeCode(req, phone)) return error(102, "验证码错误");
        JsonObject user = req.state.users.computeIfAbsent(phone, p -> newUser(req.state, p));
        JsonObject account = new JsonObject();
        account.addProperty("user_name", phone);
        account.addProperty("customer_id", user.get("customer_id").getAsInt());
        account.addProperty("admin", box.accounts.isEmpty());
        box.accounts.put(phone, account);
        return signedIn(box, user, account);
    }

    private static JsonObject login(BoxServer.Request req) {
        String phone = req.str("user_name");
        BoxState.Box box = box(req);
        JsonObject account = box == null || phone == null ? null : box.accounts.get(phone);
        if (account == null) return error(104, "该手机号未绑定此盒子");
        if (req.str("captcha") != null) {
            if (!takeCode(req, phone)) return error(102, "验证码错误");
        } else {
            String token = req.str("token");
            boolean password = token != null && token.equals(str(account, "passwd"));
            if (!password && accountByToken(box, token) != account) return error(111, "登录已过期,请重新登录");
        }
        return signedIn(box, req.state.users.get(phone), account);
    }

    private static JsonObject checkCode(BoxServer.Request req) {
        String phone = req.str("phone_num");
        BoxState.Box box = box(req);
        if (box == null || phone == null || !box.accounts.containsKey(phone)) return error(104, "该手机号未绑定此盒子");
        if (!takeCode(req, phone)) return error(102, "验证码错误");
        String captchaToken = BoxState.randomHex(16);
        box.accounts.get(phone).addProperty("captcha_token", captchaToken);
        JsonObject o = new JsonObject();
        o.addProperty("captcha_token", captchaToken);
        return o;
    }

    private static JsonObject resetPassword(BoxServer.Request req) {
        BoxState.Box box = box(req);
        JsonObject account = box == null ? null : box.accounts.get(String.valueOf(req.str("user_name")));
        String captchaToken = req.str("captcha_token");
        if (account == null || captchaToken == null || !captchaToken.equals(str(account, "captcha_token"))) {
            return error(102, "验证码已失效,请重新获取");
        }
        account.remove("captcha_token");
        account.addProperty("passwd", req.str("new_passwd"));
        return new JsonObject();
    }

    /** An account that signed up by SMS code has no password yet: any old one is taken then. */
    private static JsonObject changePassword(BoxServer.Request req) {
        JsonObject account = accountByToken(box(req), req.str("token"));
        if (account == null) return error(111, "登录已过期,请重新登录");
        String old = str(account, "passwd");
        if (old != null && !old.equals(req.str("old_passwd"))) return error(105, "旧密码错误");
        account.addProperty("passwd", req.str("new_passwd"));
        account.remove("token");
        return new JsonObject();
    }

    private static JsonObject logout(BoxServer.Request req) {
        JsonObject account = accountByToken(box(req), req.str("token"));
        if (account != null) account.remove("token");
        return new JsonObject();
    }

    /** A new token for the account; the reply is the user (UserBean's fields) with it. */
    private static JsonObject signedIn(BoxState.Box box, JsonObject user, JsonObject account) {
        String token = BoxState.randomHex(16);
        account.addProperty("token", token);
        account.addProperty("token_expire", System.currentTimeMillis() + TOKEN_LIFE);
        JsonObject o = user.deepCopy();
        o.addProperty("token", token);
        o.addProperty("box_device_id", box.id);
        return o;
    }

    private static JsonObject newUser(BoxState state, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("customer_id", 1000 + state.users.size() + 1);
        u.addProperty("user_name", phone);
        u.addProperty("nick_name", phone.substring(phone.length() - 4));
        u.addProperty("user_type", 1);
        u.addProperty("sex", 0);
        u.addProperty("avatar", "");
        u.addProperty("birth", "");
        u.addProperty("ctime", System.currentTimeMillis() / 1000);
        return u;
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
