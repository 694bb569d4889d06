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
 * packages) is fetched without them. PUT /upload/name keeps the body (200);
 * GET /download/name answers the kept bytes (200) or 404 when nothing was uploaded under that name.
 */
public class StorageServer {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> owners = new ConcurrentHashMap<>();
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

    /**
     * Publishes a file anyone may fetch without signing (the key service's packages); returns its
     * address, http://127.0.0.1:port/idrc/name.
     */
    public String publish(String name, byte[] bytes) {
        files.put("idrc/" + name, bytes.clone());
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/idrc/" + name;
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
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/idrc/")) {
                byte[] b = files.get(path.substring(1));
                reply(ex, b == null ? 404 : 200, b == null ? new byte[0] : b);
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
