/*
 * Stand-in for the IM servers' contacts service at number 10004: the company directories and the
 * friendships between accounts. A member asks for its contacts (get_contacts) and gets a contacts
 * file in the file storage (its company's members and its friends); answers to friend requests
 * and removals of friends are told to the other account as the app's
 * ReceiveOuYuLoadContactorTask reads them. It also answers numbers_verify (which numbers are
 * accounts).
 *
 *   ContactsService contacts = ContactsService.start(im, files);
 *   contacts.addMembers("星河科技", "100001", "王五", "200001", "Alice");
 */
package standin.im;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import standin.storage.StorageServer;

/**
 * Messages to 10004 (field method of the body, the sender is the asker):
 * <ul>
 * <li>get_contacts: a contacts file (JSON list of {account, number_name, vip_status, client_type,
 * user_type "1" company member / "0" friend, description}) is stored under a new uuid; the answer
 * is {message: {action "all", contact_file_uuid, contact_file_md5, company_name, msg_id}}.</li>
 * <li>request_get_last_update_time (sent at sign-in): answered with response_get_last_update_time;
 * a member whose directory changed since it last fetched it is told update_contacts.</li>
 * <li>handle_add_contact_request {request_number, status 1}: the two become friends, the requester
 * is told response_add_contact with remote_number.</li>
 * <li>request_del_contact {remote_number}: the friendship ends, the other is told
 * response_del_contact with request_number.</li>
 * </ul>
 * A change to a directory tells its registered members update_contacts.
 */
public class ContactsService implements NumberHandler {
    public static final String NUMBER = "10004";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ImServer im;
    private final StorageServer files;
    /** company -> member number -> name, in the order added */
    private final Map<String, Map<String, String>> companies = new LinkedHashMap<>();
    private final Map<String, Integer> versions = new ConcurrentHashMap<>();
    /** number -> the version of its company's directory it last fetched */
    private final Map<String, Integer> fetched = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    private final AtomicLong nextMsg = new AtomicLong();

    private ContactsService(ImServer im, StorageServer files) {
        this.im = im;
        this.files = files;
    }

    /** Answers at 10004 on the IM server, storing contacts files in files. */
    public static ContactsService start(ImServer im, StorageServer files) {
        ContactsService s = new ContactsService(im, files);
        im.setHandler(NUMBER, s);
        return s;
    }

    /**
     * Adds members to a company's directory (number, name, number, name...), or renames them,
     * and tells the company's registered members update_contacts.
     */
    public void addMembers(String company, String... numberAndName) {
        Set<String> tell;
        synchronized (this) {
            Map<String, String> members = companies.computeIfAbsent(company, c -> new LinkedHashMap<>());
            for (int i = 0; i + 1 < numberAndName.length; i += 2) {
                members.put(numberAndName[i], numberAndName[i + 1]);
            }
            versions.merge(company, 1, Integer::sum);
            tell = members.keySet();
        }
        for (String n : tell.toArray(new String[0])) {
            if (im.isRegistered(n)) event(n, "update_contacts");
        }
    }

    public boolean areFriends(String a, String b) {
        return friends.getOrDefault(a, Set.of()).contains(b);
    }

    /** numbers_verify's reply for the request's Data {numbers}: the numbers that are no account. */
    public String numbersVerify(String data) {
        JsonObject req = JsonParser.parseString(data).getAsJsonObject();
        StringBuilder illegal = new StringBuilder();
        for (String n : String.valueOf(str(req, "numbers")).split(",")) {
            if (!im.hasAccount(n.trim())) illegal.append(illegal.length() == 0 ? "" : ",").append(n.trim());
        }
        JsonObject o = new JsonObject();
        o.addProperty("res", true);
        o.addProperty("msg", "");
        o.addProperty("illegal_numbers", illegal.toString());
        return GSON.toJson(o);
    }

    @Override
    public int onMessage(ImServer server, String from, String to, String body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return 400;
        }
        String method = String.valueOf(str(req, "method"));
        switch (method) {
            case "get_contacts":
                contacts(from);
                break;
            case "request_get_last_update_time": {
                JsonObject m = new JsonObject();
                m.addProperty("method", "response_get_last_update_time");
                m.addProperty("last_update_time", String.valueOf(System.currentTimeMillis() / 1000));
                JsonObject o = envelope(30);
                o.addProperty("method", "response_get_last_update_time");
                o.add("message", m);
                im.deliver(NUMBER, from, GSON.toJson(o));
                String company = companyOf(from);
                if (company != null && !versions.get(company).equals(fetched.get(from))) event(from, "update_contacts");
                break;
            }
            case "handle_add_contact_request": {
                String requester = str(req, "request_number");
                if (requester == null || !im.hasAccount(requester) || requester.equals(from)) return 404;
                if (!"1".equals(str(req, "status"))) break;
                friends.computeIfAbsent(requester, k -> ConcurrentHashMap.newKeySet()).add(from);
                friends.computeIfAbsent(from, k -> ConcurrentHashMap.newKeySet()).add(requester);
                JsonObject m = new JsonObject();
                m.addProperty("method", "response_add_contact");
                m.addProperty("remote_number", from);
                m.addProperty("request_number", requester);
                m.addProperty("client_type", str(req, "client_type"));
                m.addProperty("status", 1);
                JsonObject o = envelope(25);
                o.add("message", m);
                im.deliver(NUMBER, requester, GSON.toJson(o));
                break;
            }
            case "request_del_contact": {
                String other = str(req, "remote_number");
                if (other == null) return 404;
                friends.computeIfAbsent(from, k -> ConcurrentHashMap.newKeySet()).remove(other);
                friends.computeIfAbsent(other, k -> ConcurrentHashMap.newKeySet()).remove(from);
                JsonObject m = new JsonObject();
                m.addProperty("method", "response_del_contact");
                m.addProperty("request_number", from);
                m.addProperty("remote_number", other);
                JsonObject o = envelope(26);
                o.add("message", m);
                im.deliver(NUMBER, other, GSON.toJson(o));
                break;
            }
            default:
                return 404;
        }
        return 200;
    }

    /** The contacts file of a number (its company and its friends) and the answer that names it. */
    private void contacts(String number) {
        String company;
        JsonArray list = new JsonArray();
        synchronized (this) {
            company = companyOf(number);
            Map<String, String> members = company == null ? new LinkedHashMap<>() : companies.get(company);
            for (Map.Entry<String, String> e : members.entrySet()) {
                list.add(entry(e.getKey(), e.getValue(), "1"));
            }
            for (String f : friends.getOrDefault(number, Set.of())) {
                if (!members.containsKey(f)) list.add(entry(f, nameOf(f), "0"));
            }
            if (company != null) fetched.put(number, versions.get(company));
        }
        byte[] file = GSON.toJson(list).getBytes(StandardCharsets.UTF_8);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        files.put(NUMBER, uuid, file);
        JsonObject o = envelope(27);
        String msgId = o.get("msg_id").getAsString();
        JsonObject m = new JsonObject();
        m.addProperty("action", "all");
        m.addProperty("contact_file_uuid", uuid);
        m.addProperty("contact_file_md5", md5(file));
        m.addProperty("company_name", company == null ? "" : company);
        m.addProperty("msg_id", msgId);
        o.add("message", m);
        im.deliver(NUMBER, number, GSON.toJson(o));
    }

    private synchronized String companyOf(String number) {
        for (Map.Entry<String, Map<String, String>> e : companies.entrySet()) {
            if (e.getValue().containsKey(number)) return e.getKey();
        }
        return null;
    }

    private synchronized String nameOf(String number) {
        for (Map<String, String> members : companies.values()) {
            if (members.containsKey(number)) return members.get(number);
        }
        return number;
    }

    private static JsonObject entry(String number, String name, String userType) {
        JsonObject o = new JsonObject();
        o.addProperty("account", number);
        o.addProperty("number_name", name);
        o.addProperty("vip_status", "0");
        o.addProperty("client_type", "android");
        o.addProperty("user_type", userType);
        o.addProperty("description", "");
        return o;
    }

    private void event(String to, String event) {
        JsonObject m = new JsonObject();
        m.addProperty("event", event);
        JsonObject o = envelope(27);
        o.add("message", m);
        im.deliver(NUMBER, to, GSON.toJson(o));
    }

    private JsonObject envelope(int type) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("msg_type", type);
        o.addProperty("msg_id", "c" + now + "-" + nextMsg.incrementAndGet());
        o.addProperty("msg_timespan", now);
        o.addProperty("msg_timespan_server", now);
        return o;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
