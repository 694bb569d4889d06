/*
 * Stand-in for the IM servers' group service at number 10000: the groups with their owners,
 * members, names, locks and QR codes, changed by the group commands the members send and told to
 * the members as the app's ReceiveGroupCmdTask reads them; group chat messages are passed on to the
 * other members.
 *
 *   GroupService groups = GroupService.start(im);
 *   groups.members(id);   // who is in a group now
 */
package standin.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Commands (field method of the body, the sender is the operator):
 * <ul>
 * <li>request_owner_create_group_chat {members}: a new group owned by the sender; the sender gets
 * response_owner_create_group_chat, the others the event member_join.</li>
 * <li>request_owner_add_group_chat_member / request_member_add_group_chat_member {members}:
 * refused to a member who is not the owner while invites are locked.</li>
 * <li>request_manager_delete_group_chat_member {members}, request_group_owner_transfer {new_owner},
 * request_group_dissolution, request_group_title_limit / request_group_invite_limit
 * {title_permissions_state / invite_permissions_state}: the owner's only.</li>
 * <li>request_modify_group_chat_title {title}: refused to a member who is not the owner while the
 * name is locked. request_modify_nickname {nickname}, request_member_quit_group_chat.</li>
 * <li>request_group_chat_info, request_group_qr_code_info: the group as it is, its QR code.</li>
 * <li>request_add_chat_member_by_qr_code {chat_group_id, inviter, qr_code}: joins the sender when
 * the code is the group's and the inviter a member; while invites are locked only the owner's
 * code lets anyone in.</li>
 * <li>request_group_chat_message {chat_group_id, message}: the message goes to the other members
 * as the event group_chat_message.</li>
 * </ul>
 * A command about a group the sender is not in gets result false ("不是群成员").
 */
public class GroupService implements NumberHandler {
    public static final String NUMBER = "10000";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ImServer im;
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1000090001L);
    private final AtomicLong nextMsg = new AtomicLong();

    private static final class Group {
        final String id;
        String title = "";
        String owner;
        boolean titleLocked;
        boolean inviteLocked;
        String qrCode = UUID.randomUUID().toString().replace("-", "");
        /** member number -> nickname, in the order they joined */
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, Long> joined = new ConcurrentHashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    private GroupService(ImServer im) {
        this.im = im;
    }

    /** Answers at 10000 on the IM server. */
    public static GroupService start(ImServer im) {
        GroupService s = new GroupService(im);
        im.setHandler(NUMBER, s);
        return s;
    }

    /** The group's members in the order they joined, or an empty list. */
    public synchronized List<String> members(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.members.keySet());
    }

    public synchronized String owner(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.owner;
    }

    public synchronized String title(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.title;
    }

    /** The code the group's QR codes carry (request_group_qr_code_info). */
    public synchronized String qrCode(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.qrCode;
    }

    /** The ids of the groups a number is in (get_groups_list). */
    public synchronized List<String> groupsOf(String number) {
        List<String> ids = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(number)) ids.add(g.id);
        }
        return ids;
    }

    /** get_groups_list's reply for a number: {code, msg, data: [{group_id, title}]}. */
    public synchronized String groupsList(String number) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "00000");
        o.addProperty("msg", "success");
        JsonArray data = new JsonArray();
        for (String id : groupsOf(number)) {
            JsonObject g = new JsonObject();
            g.addProperty("group_id", id);
            g.addProperty("title", groups.get(id).title);
            data.add(g);
        }
        o.add("data", data);
        return GSON.toJson(o);
    }

    @Override
    public synchronized int onMessage(ImServer server, String from, String to, String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return 400;
        }
        String method = str(req, "method");
        if (method == null) return 400;
        if ("request_owner_create_group_chat".equals(method)) {
            create(from, req);
            return 200;
        }
        Group g = groups.get(String.valueOf(str(req, "chat_group_id")));
        String reply = "response" + method.substring(method.indexOf('_'));
        if ("request_add_chat_member_by_qr_code".equals(method)) {
            joinByQrCode(from, g, req);
            return 200;
        }
        if (g == null || !g.members.containsKey(from)) {
            JsonObject m = new JsonObject();
            m.addProperty("method", reply);
            m.addProperty("chat_group_id", str(req, "chat_group_id"));
            m.addProperty("result", false);
            m.addProperty("error_message", "不是群成员");
            send(from, m);
            return 200;
        }
        boolean owner = from.equals(g.owner);
        switch (method) {
            case "request_group_chat_info":
                send(from, info(g, reply, from));
                break;
            case "request_group_qr_code_info": {
                JsonObject m = info(g, reply, from);
                m.addProperty("qr_code", g.qrCode);
                send(from, m);
                break;
            }
            case "request_modify_group_chat_title":
                if (g.titleLocked && !owner) {
                    refuse(from, g, reply, "群主已锁定群名称");
                } else {
                    g.title = String.valueOf(str(req, "title"));
                    tell(g, from, reply, "modify_group_chat_title", null);
                }
                break;
            case "request_modify_nickname":
                g.members.put(from, String.valueOf(str(req, "nickname")));
                tell(g, from, reply, "group_modify_nickname", null);
                break;
            case "request_owner_add_group_chat_member":
            case "request_member_add_group_chat_member": {
                if (g.inviteLocked && !owner) {
                    refuse(from, g, reply, "群主已开启群聊邀请确认");
                    break;
                }
                JsonArray added = new JsonArray();
                for (String n : numbers(req.get("members"))) {
                    if (!g.members.containsKey(n) && im.hasAccount(n)) {
                        join(g, n);
                        added.add(member(g, n));
                    }
                }
                JsonObject extra = new JsonObject();
                extra.add("add_members", added);
                tell(g, from, reply, "member_join", extra);
                break;
            }
            case "request_manager_delete_group_chat_member": {
                if (!owner) {
                    refuse(from, g, reply, "只有群主可以删除群成员");
                    break;
                }
                JsonArray left = new JsonArray();
                List<String> gone = new ArrayList<>();
                for (String n : numbers(req.get("members"))) {
                    if (g.members.containsKey(n) && !n.equals(g.owner)) {
                        left.add(member(g, n));
                        gone.add(n);
                    }
                }
                JsonObject extra = new JsonObject();
                extra.add("leave_members", left);
                List<String> told = new ArrayList<>(g.members.keySet());
                for (String n : gone) leave(g, n);
                tell(g, told, from, reply, "member_deleted", extra);
                break;
            }
            case "request_member_quit_group_chat": {
                if (owner) {
                    refuse(from, g, reply, "群主不能退出群聊");
                    break;
                }
                JsonArray left = new JsonArray();
                left.add(member(g, from));
                leave(g, from);
                JsonObject m = info(g, reply, from);
                m.add("leave_members", left);
                send(from, m);
                JsonObject event = info(g, null, from);
                event.addProperty("event", "update_group_chat2");
                event.addProperty("action", "member_leaved");
                event.add("leave_members", left);
                for (String n : g.members.keySet()) send(n, event);
                break;
            }
            case "request_group_owner_transfer": {
                String newOwner = str(req, "new_owner");
                if (!owner || newOwner == null || !g.members.containsKey(newOwner)) {
                    refuse(from, g, reply, "只有群主可以转让群主");
                    break;
                }
                g.owner = newOwner;
                tell(g, from, null, "group_owner_transfer", null);
                break;
            }
            case "request_group_dissolution": {
                if (!owner) {
                    refuse(from, g, reply, "只有群主可以解散群聊");
                    break;
                }
                List<String> told = new ArrayList<>(g.members.keySet());
                groups.remove(g.id);
                tell(g, told, from, null, "group_dissolution", null);
                break;
            }
            case "request_group_title_limit":
            case "request_group_invite_limit": {
                boolean title = method.equals("request_group_title_limit");
                if (!owner) {
                    refuse(from, g, reply, "只有群主可以设置");
                    break;
                }
                boolean locked = "locked".equals(str(req, title ? "title_permissions_state" : "invite_permissions_state"));
                if (title) g.titleLocked = locked;
                else g.inviteLocked = locked;
                tell(g, from, reply, title ? "group_title_limit" : "group_invite_limit", null);
                break;
            }
            case "request_group_chat_message": {
                JsonElement message = req.get("message");
                if (message != null && message.isJsonPrimitive()) message = JsonParser.parseString(message.getAsString());
                JsonObject m = new JsonObject();
                m.addProperty("event", "group_chat_message");
                m.addProperty("chat_group_id", g.id);
                m.addProperty("operator", from);
                m.add("message", message);
                for (String n : g.members.keySet()) {
                    if (!n.equals(from)) send(n, m);
                }
                break;
            }
            default:
                refuse(from, g, reply, "不支持的群命令");
        }
        return 200;
    }

    private void create(String from, JsonObject req) {
        Group g = new Group(String.valueOf(nextId.getAndIncrement()));
        g.owner = from;
        join(g, from);
        for (String n : numbers(req.get("members"))) {
            if (!g.members.containsKey(n) && im.hasAccount(n)) join(g, n);
        }
        groups.put(g.id, g);
        JsonArray added = new JsonArray();
        for (String n : g.members.keySet()) {
            if (!n.equals(from)) added.add(member(g, n));
        }
        JsonObject extra = new JsonObject();
        extra.add("add_members", added);
        JsonObject m = info(g, "response_owner_create_group_chat", from);
        send(from, m);
        JsonObject event = info(g, null, from);
        event.addProperty("event", "update_group_chat2");
        event.addProperty("action", "member_join");
        event.add("add_members", added);
        for (String n : g.members.keySet()) {
            if (!n.equals(from)) send(n, event);
        }
    }

    private void joinByQrCode(String from, Group g, JsonObject req) {
        String reply = "response_add_chat_member_by_qr_code";
        String inviter = str(req, "inviter");
        String error = null;
        if (g == null) {
            error = "该群已解散";
        } else if (!g.qrCode.equals(str(req, "qr_code")) || inviter == null || !g.members.containsKey(inviter)) {
            error = "二维码已失效";
        } else if (g.inviteLocked && !inviter.equals(g.owner)) {
            error = "群主已开启群聊邀请确认，请联系群主邀请入群";
        } else if (g.members.containsKey(from)) {
            error = "你已经在群聊中";
        }
        if (error != null) {
            JsonObject m = new JsonObject();
            m.addProperty("method", reply);
            m.addProperty("chat_group_id", str(req, "chat_group_id"));
            m.addProperty("error_message", error);
            send(from, m);
            return;
        }
        join(g, from);
        JsonArray added = new JsonArray();
        added.add(member(g, from));
        JsonObject extra = new JsonObject();
        extra.addProperty("inviter", inviter);
        extra.add("add_members", added);
        tell(g, from, reply, "add_chat_member_by_qr_code", extra);
    }

    /** The reply to the operator (when reply is set), and the event to every other member. */
    private void tell(Group g, String operator, String reply, String action, JsonObject extra) {
        tell(g, new ArrayList<>(g.members.keySet()), operator, reply, action, extra);
    }

    /**
     * Tells the members: the operator gets the reply (method), the others the event
     * update_group_chat2 with the action. Without a reply, everyone gets the event.
     */
    private void tell(Group g, List<String> members, String operator, String reply, String action, JsonObject extra) {
        for (String n : members) {
            boolean isOperator = n.equals(operator) && reply != null;
            JsonObject m = info(g, isOperator ? reply : null, operator);
            if (!isOperator) {
                m.addProperty("event", "update_group_chat2");
                m.addProperty("action", action);
            }
            if (extra != null) {
                for (Map.Entry<String, JsonElement> e : extra.entrySet()) m.add(e.getKey(), e.getValue());
            }
            send(n, m);
        }
    }

    private void refuse(String to, Group g, String reply, String error) {
        JsonObject m = info(g, reply, to);
        m.addProperty("error_message", error);
        send(to, m);
    }

    /** The group as the app's Group entity reads it. */
    private JsonObject info(Group g, String method, String operator) {
        JsonObject m = new JsonObject();
        if (method != null) m.addProperty("method", method);
        m.addProperty("chat_group_id", g.id);
        m.addProperty("title", g.title);
        m.addProperty("owner", g.owner);
        m.addProperty("operator", operator);
        m.addProperty("title_permissions_state", g.titleLocked ? "locked" : "unlocked");
        m.addProperty("invite_permissions_state", g.inviteLocked ? "locked" : "unlocked");
        m.addProperty("memberSize", g.members.size());
        m.addProperty("result", true);
        JsonArray members = new JsonArray();
        for (String n : g.members.keySet()) members.add(member(g, n));
        m.add("members", members);
        return m;
    }

    private static JsonObject member(Group g, String number) {
        JsonObject o = new JsonObject();
        o.addProperty("member_num", number);
        o.addProperty("nickname", g.members.get(number) == null ? "" : g.members.get(number));
        o.addProperty("status", "1");
        o.addProperty("type", number.equals(g.owner) ? 1 : 0);
        Long t = g.joined.get(number);
        o.addProperty("members_join_time", String.valueOf(t == null ? 0 : t / 1000));
        return o;
    }

    private static void join(Group g, String number) {
        g.members.put(number, "");
        g.joined.put(number, System.currentTimeMillis());
    }

    private static void leave(Group g, String number) {
        g.members.remove(number);
        g.joined.remove(number);
    }

    private void send(String to, JsonObject message) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", "g" + now + "-" + nextMsg.incrementAndGet());
        o.addProperty("msg_timespan", now);
        o.addProperty("msg_timespan_server", now);
        o.addProperty("chat_group_id", str(message, "chat_group_id"));
        o.add("message", message);
        im.deliver(NUMBER, to, GSON.toJson(o));
    }

    private static List<String> numbers(JsonElement e) {
        List<String> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement n : e.getAsJsonArray()) list.add(n.getAsString());
        }
        return list;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
