/*
 * Stand-in for the Qiniu Android SDK's UploadManager: sends a file or bytes under a key to the
 * region's upload host, on a thread of its own, and tells the completion handler on the main
 * thread. One request per upload: POST <host>/put/<key, URL-encoded> with the body, the header
 * "Authorization: UpToken <token>"; the host answers 200 with {"key","hash"}, or an error status
 * with {"error"} (401 a token it does not know, 614 a key that is taken).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager {
    private final Configuration config;
    private final ExecutorService senders = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        File file = new File(filePath);
        senders.execute(() -> send(key, token, file.length(), () -> new FileInputStream(file), completion, options));
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler completion, UploadOptions options) {
        senders.execute(() -> send(key, token, data.length, () -> new ByteArrayInputStream(data), completion, options));
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void send(String key, String token, long size, Source source, UpCompletionHandler completion, UploadOptions options) {
        ResponseInfo info = null;
        JSONObject answer = null;
        for (String host : config.zone.upDomains()) {
            String base = host.contains("://") ? host : (config.useHttps ? "https://" : "http://") + host;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/put/" + URLEncoder.encode(key, "UTF-8")).openConnection();
                c.setConnectTimeout(config.connectTimeout * 1000);
                c.setReadTimeout(config.responseTimeout * 1000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(size);
                c.setRequestProperty("Authorization", "UpToken " + token);
                c.setRequestProperty("Content-Type", options != null && options.mimeType != null ? options.mimeType : "application/octet-stream");
                long sent = 0;
                try (InputStream in = source.open(); OutputStream out = c.getOutputStream()) {
                    byte[] buf = new byte[64 * 1024];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                            c.disconnect();
                            info = new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user");
                            break;
                        }
                        out.write(buf, 0, n);
                        sent += n;
                        if (options != null && options.progressHandler != null) {
                            options.progressHandler.progress(key, size == 0 ? 1 : (double) sent / size);
                        }
                    }
                }
                if (info != null) {
                    break;
                }
                int status = c.getResponseCode();
                InputStream body = status < 400 ? c.getInputStream() : c.getErrorStream();
                answer = new JSONObject(body == null ? "{}" : read(body));
                info = new ResponseInfo(status, status == 200 ? null : answer.optString("error", c.getResponseMessage()));
                break;
            } catch (Exception e) {
                if (info != null && info.statusCode == ResponseInfo.Cancelled) {
                    break;
                }
                // the next host of the region, if there is one
                info = new ResponseInfo(ResponseInfo.NetworkError, String.valueOf(e.getMessage()));
            }
        }
        ResponseInfo result = info;
        JSONObject response = answer;
        main.post(() -> completion.complete(key, result, response));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
