/*
 * Stand-in for the IM servers' file storage (the CDN host the config names as upload_url and
 * donwload_url when cdn_server is not "aliyun"): chat attachments and contact files are PUT by one
 * account and fetched with GET by another, signed by util.CDNUtil.
 *
 *   StorageServer files = StorageServer.start();
 *   files.uploadUrl();    // http://127.0.0.1:<port>/upload/  (the app PUTs <uploadUrl><name>)
 *   files.downloadUrl();  // http://127.0.0.1:<port>/download/  (the app GETs <downloadUrl><name>)
 */
package standin.storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each uploaded file by its name. A request needs the app's CDN authorization header
 * ("OUYU number:signature") and a Date header, else 403; only what is published under /idrc/ (key
 * packages) or shared under /download/ (release packages) is fetched without them. PUT
 * /upload/name keeps the body (200); GET /download/name answers the kept bytes (200) or 404 when
 * nothing was uploaded under that name.
 */
public class StorageServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> owners = new ConcurrentHashMap<>();
    private final java.util.Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** The names fetched from /download/ without signing (share). */
    private final java.util.Set<String> shared = ConcurrentHashMap.newKeySet();
    private HttpServer http;

    public static StorageServer start() throws IOException {
        StorageServer s = new StorageServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public String uploadUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/upload/";
    }

    public String downloadUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/download/";
    }

    /** Keeps a file as the account number would have uploaded it (a second account's phone). */
    public void put(String number, String name, byte[] bytes) {
        files.put(name, bytes.clone());
        owners.put(name, number);
    }

    /** Keeps a file that anyone may fetch from /download/ without signing (the app's release packages). */
    public void share(String name, byte[] bytes) {
        put("", name, bytes);
        shared.add(name);
    }

    /**
     * Publishes a file anyone may fetch without signing (the key service's packages); returns its
     * address, http://127.0.0.1:port/idrc/name.
     */
    public String publish(String name, byte[] bytes) {
        files.put("idrc/" + name, bytes.clone());
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/idrc/" + name;
    }

    /**
     * The pbox's cloud bucket (Qiniu's upload host, FixedZone's): POST /put/key with "Authorization:
     * UpToken t" keeps the body under bucket/key (200 {"key","hash"}; 401 for a token not minted
     * here, 614 when the key is taken); GET /bucket/key serves it to anyone (a public bucket).
     */
    public String bucketHost() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A new upload token of the bucket (what the box hands out with 10200). */
    public String uploadToken() {
        String t = java.util.UUID.randomUUID().toString();
        tokens.add(t);
        return t;
    }

    /** The public address of a key in the bucket. */
    public String bucketUrl(String key) throws IOException {
        return bucketHost() + "/bucket/" + java.net.URLEncoder.encode(key, "UTF-8").replace("%2F", "/").replace("+", "%20");
    }

    /** The bytes kept under a name, or null. */
    public byte[] get(String name) {
        byte[] b = files.get(name);
        return b == null ? null : b.clone();
    }

    /** The account that uploaded the file, or null. */
    public String owner(String name) {
        return owners.get(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String number = auth != null && auth.startsWith("OUYU ") && auth.indexOf(':') > 5
                    ? auth.substring(5, auth.indexOf(':')) : null;
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/put/")) {
                String authHeader = String.valueOf(auth), key = "bucket/" + path.substring(5);
                byte[] body = read(ex.getRequestBody());
                if (!authHeader.startsWith("UpToken ") || !tokens.contains(authHeader.substring(8))) {
                    reply(ex, 401, "{\"error\":\"bad token\"}".getBytes("UTF-8"));
                } else if (files.putIfAbsent(key, body) != null) {
                    reply(ex, 614, "{\"error\":\"file exists\"}".getBytes("UTF-8"));
                } else {
                    String hash = String.format("%032x", new java.math.BigInteger(1, md5(body)));
                    reply(ex, 200, ("{\"key\":\"" + path.substring(5) + "\",\"hash\":\"" + hash + "\"}").getBytes("UTF-8"));
                }
            } else if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/idrc/") || path.startsWith("/bucket/"))) {
                byte[] b = files.get(path.substring(1));
                reply(ex, b == null ? 404 : 200, b == null ? new byte[0] : b);
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/download/") && shared.contains(path.substring(10))) {
                reply(ex, 200, files.get(path.substring(10)));
            } else if (number == null || ex.getRequestHeaders().getFirst("Date") == null) {
                reply(ex, 403, new byte[0]);
            } else if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/upload/") && path.length() > 8) {
                put(number, path.substring(8), read(ex.getRequestBody()));
                reply(ex, 200, new byte[0]);
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/download/")) {
                byte[] b = files.get(path.substring(10));
                reply(ex, b == null ? 404 : 200, b == null ? new byte[0] : b);
            } else {
                reply(ex, 405, new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] md5(byte[] b) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(b);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
