/*
 * Stand-in for the IM servers' voice meeting service: number 10001999 takes the requests to open
 * a meeting (request_create_group_audio) and gives each meeting a conference room, a number of
 * its own (1000199 and five digits) that the members call and that calls them. The room keeps who
 * is in and tells the members what the app's ReceiveVoiceGroupCmdTask reads: the invitation
 * (record_of_group_audio, when the meeting is made), member_change and meeting_over, sent from
 * 10001999.
 *
 *   MeetingService meetings = MeetingService.start(im);   // answers at 10001* on the IM server
 */
package standin.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.linphone.core.SipLine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A meeting opens when its owner's call reaches the room: the room answers it and calls every
 * other member (its INVITE names the meeting's group id, which begins with the room number). A
 * member's status is 1 while called, 2 while in the meeting, 3 once gone. The meeting ends when its
 * owner leaves or only one member is left in it: the room hangs up on those still in and tells all
 * meeting_over.
 */
public class MeetingService implements NumberHandler {
    public static final String NUMBER = "10001999";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ImServer im;
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger nextRoom = new AtomicInteger(1);
    private final AtomicInteger nextId = new AtomicInteger();

    private static final class Room {
        final String number;
        final String group;
        final String title;
        final String owner;
        final long created = System.currentTimeMillis() / 1000;
        /** member number -> member, owner first */
        final Map<String, Member> members = new LinkedHashMap<>();
        boolean opened;
        boolean over;

        Room(String number, String title, String owner) {
            this.number = number;
            this.group = number + created;
            this.title = title;
            this.owner = owner;
        }
    }

    private static final class Member {
        final String number;
        String status = "1";
        String callId;

        Member(String number) {
            this.number = number;
        }
    }

    private MeetingService(ImServer im) {
        this.im = im;
    }

    public static MeetingService start(ImServer im) {
        MeetingService s = new MeetingService(im);
        im.setHandler("10001*", s);
        return s;
    }

    /** The statuses of a meeting's members by number (1 called, 2 in, 3 gone), or null. */
    public synchronized Map<String, String> members(String roomOrGroup) {
        for (Room r : rooms.values()) {
            if (r.number.equals(roomOrGroup) || r.group.equals(roomOrGroup)) {
                Map<String, String> m = new LinkedHashMap<>();
                r.members.forEach((n, member) -> m.put(n, member.status));
                return m;
            }
        }
        return null;
    }

    /** Whether the meeting has ended. */
    public synchronized boolean isOver(String roomOrGroup) {
        for (Room r : rooms.values()) {
            if (r.number.equals(roomOrGroup) || r.group.equals(roomOrGroup)) return r.over;
        }
        return false;
    }

    @Override
    public int onMessage(ImServer server, String from, String to, String body) {
        if (!NUMBER.equals(to)) return 404;
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return 400;
        }
        if (!"request_create_group_audio".equals(str(req, "method"))) return 404;
        JsonObject asked = req.has("message") && req.get("message").isJsonObject() ? req.getAsJsonObject("message") : new JsonObject();
        Room room;
        synchronized (this) {
            room = new Room(String.format("1000199%05d", nextRoom.getAndIncrement()), str(asked, "title"), from);
            room.members.put(from, new Member(from));
            if (asked.has("members") && asked.get("members").isJsonArray()) {
                for (JsonElement n : asked.getAsJsonArray("members")) {
                    String number = n.getAsString();
                    if (!room.members.containsKey(number)) room.members.put(number, new Member(number));
                }
            }
            rooms.put(room.number, room);
        }
        JsonObject m = meeting(room, "response_create_group_audio");
        m.addProperty("result", room.members.size() > 1);
        if (room.members.size() < 2) m.addProperty("error_message", "no members");
        tell(from, m);
        JsonObject invitation = meeting(room, "record_of_group_audio");
        for (String number : room.members.keySet()) {
            if (!number.equals(from)) tell(number, invitation);
        }
        return 200;
    }

    @Override
    public void onCall(ImServer server, String from, String to, String callId, String event, String arg) {
        List<Runnable> after = new ArrayList<>();
        synchronized (this) {
            Room room = rooms.get(to);
            Member member = room == null ? null : room.members.get(from);
            if ("INVITE".equals(event)) {
                if (member == null || room.over || !room.opened && !from.equals(room.owner)) {
                    im.callEvent(to, from, callId, "FAILED", "404");
                    return;
                }
                member.callId = callId;
                member.status = "2";
                im.callEvent(to, from, callId, "RINGING", null);
                im.callEvent(to, from, callId, "ACCEPT", "0");
                if (!room.opened) {
                    room.opened = true;
                    for (Member other : room.members.values()) {
                        if (other == member) continue;
                        other.callId = to + "-" + nextId.incrementAndGet();
                        after.add(() -> {
                            if (!im.callEvent(to, other.number, other.callId, "INVITE", "0 " + SipLine.encode(room.group))) {
                                gone(room, other, true);
                            }
                        });
                    }
                }
                after.add(() -> changed(room));
            } else if (member != null && callId.equals(member.callId)) {
                switch (event) {
                    case "ACCEPT":
                        if (!room.over) member.status = "2";
                        after.add(() -> changed(room));
                        break;
                    case "DECLINE":
                    case "BYE":
                    case "FAILED":
                        after.add(() -> gone(room, member, false));
                        break;
                    default:
                        break;
                }
            }
        }
        for (Runnable r : after) r.run();
    }

    /** A member left or could not be reached; the meeting may end with it. */
    private void gone(Room room, Member member, boolean unreachable) {
        List<Member> hangUp = new ArrayList<>();
        boolean ended;
        synchronized (this) {
            if (room.over) return;
            member.status = "3";
            long in = room.members.values().stream().filter(m -> !"3".equals(m.status)).count();
            ended = member.number.equals(room.owner) || in < 2;
            if (ended) {
                room.over = true;
                for (Member m : room.members.values()) {
                    if ("3".equals(m.status)) continue;
                    m.status = "3";
                    if (m.callId != null) hangUp.add(m);
                }
            }
        }
        for (Member m : hangUp) im.callEvent(room.number, m.number, m.callId, "BYE", null);
        if (ended) {
            for (String n : room.members.keySet()) tell(n, meeting(room, "meeting_over"));
        } else {
            changed(room);
        }
    }

    private synchronized void changed(Room room) {
        JsonObject m = meeting(room, "member_change");
        for (String n : room.members.keySet()) {
            if (!"3".equals(room.members.get(n).status) || n.equals(room.owner)) tell(n, m);
        }
    }

    /** A meeting's state as the app's VoiceGroup reads it, with the command in method. */
    private synchronized JsonObject meeting(Room room, String method) {
        JsonObject m = new JsonObject();
        m.addProperty("method", method);
        m.addProperty("action", method);
        m.addProperty("result", true);
        m.addProperty("chat_room_id", room.number);
        m.addProperty("chat_group_id", room.group);
        m.addProperty("title", room.title);
        m.addProperty("owner", room.owner);
        m.addProperty("operator", room.owner);
        m.addProperty("create_time", room.created);
        m.addProperty("meeting_status", room.over ? 3 : 2);
        JsonArray members = new JsonArray();
        for (Member member : room.members.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("member_num", member.number);
            o.addProperty("nickname", member.number);
            o.addProperty("status", member.status);
            o.addProperty("type", member.number.equals(room.owner) ? 2 : 0);
            members.add(o);
        }
        m.add("members", members);
        return m;
    }

    private void tell(String number, JsonObject message) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", "m" + NUMBER + "-" + nextId.incrementAndGet());
        o.addProperty("msg_type", "11");
        o.add("message", message);
        im.deliver(NUMBER, number, GSON.toJson(o));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
