/* Stand-in for the pbox HTTP API (URLConfig.BASE_URL: version check, uploads), which no test can reach: plain Java on localhost. */
package standin.http;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The HTTP API on localhost: {@code GET version/check?device_type=&version_code=} (or
 * {@code &version=}) answers the newest release published for that device type when it is newer
 * than the asker's, and code 0 without data when there is none;
 * {@code POST upload/avatar}, {@code upload/files}, {@code upload/file} keep the multipart
 * {@code file} parts and answer {@code {"code":0,"path":...}}; {@code GET <path>} serves what was
 * kept (avatars, feedback pictures, release packages).
 */
public class ApiServer {

    /** One kept upload: where it was posted, its form fields and files. */
    public static final class Upload {
        public final String endpoint;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<String> paths = new ArrayList<>();

        Upload(String endpoint) {
            this.endpoint = endpoint;
        }
    }

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<Integer, JsonObject> releases = new ConcurrentHashMap<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private int next;

    public static ApiServer start() throws IOException {
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /** The base URL the app's setting takes (URLConfig.BASE_URL), without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** What a GET of this path serves, or null. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /**
     * Publishes a release for a device type (1 the app, 9 the box); its package is served under
     * the returned update_url.
     */
    public JsonObject publish(int deviceType, int versionCode, String version, String remark, boolean force, byte[] pkg) {
        String path = "/download/" + deviceType + "/" + version + ".apk";
        files.put(path, pkg);
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(releases.size() + 1));
        r.addProperty("device_type", String.valueOf(deviceType));
        r.addProperty("version_code", String.valueOf(versionCode));
        r.addProperty("version", version);
        r.addProperty("remark", remark);
        r.addProperty("force_update", force ? "1" : "0");
        r.addProperty("update_url", baseUrl() + path);
        r.addProperty("status", "1");
        releases.merge(deviceType, r, (old, now) ->
                Integer.parseInt(now.get("version_code").getAsString()) >= Integer.parseInt(old.get("version_code").getAsString()) ? now : old);
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        JsonObject reply = new JsonObject();
        try {
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/upload/")) {
                reply = upload(path.substring(1), ex);
            } else if (path.equals("/version/check")) {
                reply = versionCheck(query(ex.getRequestURI().getRawQuery()));
            } else if (files.containsKey(path)) {
                send(ex, 200, files.get(path), "application/octet-stream");
                return;
            } else {
                send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
        } catch (RuntimeException e) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", String.valueOf(e.getMessage()));
        }
        send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    /** The newest release of the type when it is newer than the asker's; otherwise no data. */
    private JsonObject versionCheck(Map<String, String> q) {
        JsonObject reply = new JsonObject();
        String type = q.get("device_type");
        if (type == null || !type.matches("\\d+")) {
            reply.addProperty("code", 1);
            reply.addProperty("msg", "参数错误");
            return reply;
        }
        JsonObject release = releases.get(Integer.parseInt(type));
        boolean newer = release != null && (q.containsKey("version_code")
                ? Integer.parseInt(release.get("version_code").getAsString()) > Integer.parseInt(q.get("version_code"))
                : compareVersions(release.get("version").getAsString(), String.valueOf(q.get("version"))) > 0);
        reply.addProperty("code", 0);
        reply.addProperty("msg", newer ? "ok" : "已是最新版本");
        if (newer) reply.add("data", release.deepCopy());
        return reply;
    }

    /** Compares dotted version names by their numbers: "1.0.10" is after "1.0.9". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long r = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != r) return Long.compare(p, r);
        }
        return 0;
    }

    private synchronized JsonObject upload(String endpoint, HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("multipart body expected");
        byte[] body = readAll(ex.getRequestBody());
        Upload up = new Upload(endpoint);
        for (Part p : Multipart.parse(body, type.substring(b + 9).replace("\"", ""))) {
            if (p.fileName == null) {
                up.fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            } else if ("file".equals(p.name)) {
                String path = "/" + endpoint + "/" + (++next) + "-" + p.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(path, p.data);
                up.paths.add(path);
            }
        }
        if (up.paths.isEmpty()) throw new IllegalArgumentException("no file part");
        uploads.add(up);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "ok");
        reply.addProperty("path", String.join(",", up.paths));
        return reply;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        byte[] data;
    }

    /** Splits a multipart/form-data body at its boundary lines. */
    static final class Multipart {
        static List<Part> parse(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int nextPos = indexOf(body, delim, headersEnd);
                if (headersEnd < 0 || nextPos < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = attr(headers, "name");
                p.fileName = attr(headers, "filename");
                int dataStart = headersEnd + 4;
                int dataEnd = nextPos - 2; // CRLF before the boundary
                p.data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, p.data, 0, p.data.length);
                parts.add(p);
                pos = nextPos;
            }
            return parts;
        }

        private static String attr(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            if (i < 0) i = headers.indexOf(";" + key + "=\"");
            if (i < 0) return null;
            int s = i + key.length() + 3;
            return headers.substring(s, headers.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            if (from < 0) return -1;
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
