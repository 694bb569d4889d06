package org.lzh.framework.updatepluginlib.business;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：默认直接用 HTTP 下载，子类可以换成别的下载方式；进度与结果在主线程回调
 */
public class DownloadWorker {

    public interface DownloadCallback {
        void onProgress(long current, long total);

        void onComplete(File file);

        void onError(Throwable t);
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private DownloadCallback mCallback;

    /** 这个下载方式是否适用于当前环境 */
    public boolean shouldConsume() {
        return true;
    }

    /** 在后台线程下载 url 到 target，结果通过 callback 返回 */
    public void start(final String url, final File target, DownloadCallback callback) {
        mCallback = callback;
        new Thread(() -> {
            try {
                download(url, target);
                mMain.post(() -> mCallback.onComplete(target));
            } catch (Exception e) {
                mMain.post(() -> mCallback.onError(e));
            }
        }, "update-download").start();
    }

    protected void download(String url, File target) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(target)) {
            long total = conn.getContentLength(), current = 0;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                current += len;
                sendUpdateProgress(current, total);
            }
        } finally {
            conn.disconnect();
        }
    }

    protected void sendUpdateProgress(final long current, final long total) {
        if (mCallback != null) {
            mMain.post(() -> mCallback.onProgress(current, total));
        }
    }
}
