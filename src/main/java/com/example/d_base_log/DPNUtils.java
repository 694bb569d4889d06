package com.example.d_base_log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志与线程工具: 日志输出, md5, 字节拼接/拆分, Message 构造, 以及各业务用的线程池
 * (cloudTcp.PNUtils 继承它, 调用方经由 PNUtils 使用).
 */
public class DPNUtils {
    public static final String TAG = "PNUtils";
    public static boolean isDebug = true;

    public static final ExecutorService CACHE_EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService CACHE_EXECUTOR1 = Executors.newCachedThreadPool();
    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService SINGLE_EXECUTOR2 = Executors.newSingleThreadExecutor();
    private static final ExecutorService FIX_EXECUTOR = Executors.newFixedThreadPool(3);
    private static final ExecutorService FIX_EXECUTOR2 = Executors.newSingleThreadExecutor();
    private static final ExecutorService VIDEO_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService FILE_REQUEST_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService FILE_DOWNLOAD_REQUEST_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newFixedThreadPool(3);
    private static final ExecutorService UPLOAD_EXECUTOR = Executors.newFixedThreadPool(3);
    /** 每个文件任务一个发送线程, 以任务ID为键 */
    private static final Map<Integer, ExecutorService> FILE_POOLS = new ConcurrentHashMap<>();
    private static final ThreadLocal<ExecutorService> POOL_OF_THREAD = new ThreadLocal<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void msg(Object msg) {
        msg(TAG, msg);
    }

    public static void msg(String tag, Object msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void msgD(Object msg) {
        msgD(TAG, msg);
    }

    public static void msgD(String tag, Object msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void msgd(Object msg) {
        msgD(TAG, msg);
    }

    public static void msgE(Object msg) {
        msgE(TAG, msg);
    }

    public static void msgE(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String md5(String text) {
        return md5(text.getBytes());
    }

    private static String md5(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            return hex(md.digest());
        } catch (Exception e) {
            msgE(TAG, "getFileMD5 " + e);
            return null;
        }
    }

    public static byte[] readByFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) off += n;
            return bytes;
        } catch (IOException e) {
            msgE(TAG, "readByFile " + e);
            return new byte[0];
        }
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** 按 size 拆分, 最后一段为余下的长度 */
    public static List<byte[]> splitArray(byte[] bytes, int size) {
        List<byte[]> list = new ArrayList<>();
        for (int i = 0; i < bytes.length; i += size) {
            byte[] part = new byte[Math.min(size, bytes.length - i)];
            System.arraycopy(bytes, i, part, 0, part.length);
            list.add(part);
        }
        return list;
    }

    public static Message obtain(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    public static Message msgObj(int what, Object obj) {
        return obtain(what, obj);
    }

    public static boolean isRunOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 延时 delay 毫秒后在主线程执行 */
    public static void runOnUI(long delay, Runnable runnable) {
        MAIN.postDelayed(runnable, delay);
    }

    public static void newThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void cacheThread(Runnable runnable) {
        CACHE_EXECUTOR.execute(runnable);
    }

    public static void cacheThread1(Runnable runnable) {
        CACHE_EXECUTOR1.execute(runnable);
    }

    public static void singleThread(Runnable runnable) {
        SINGLE_EXECUTOR.execute(runnable);
    }

    public static void singleThread2(Runnable runnable) {
        SINGLE_EXECUTOR2.execute(runnable);
    }

    public static void fixThread(Runnable runnable) {
        FIX_EXECUTOR.execute(runnable);
    }

    public static void fixThread2(Runnable runnable) {
        FIX_EXECUTOR2.execute(runnable);
    }

    public static void runVideo(Runnable runnable) {
        VIDEO_EXECUTOR.execute(runnable);
    }

    public static void fileReuqestThread(Runnable runnable) {
        FILE_REQUEST_EXECUTOR.execute(runnable);
    }

    public static void fileDownLoadReuqestThread(Runnable runnable) {
        FILE_DOWNLOAD_REQUEST_EXECUTOR.execute(runnable);
    }

    public static void downLoadThread(Runnable runnable) {
        DOWNLOAD_EXECUTOR.execute(runnable);
    }

    public static void uploadThread(Runnable runnable) {
        UPLOAD_EXECUTOR.execute(runnable);
    }

    /**
     * 任务的发送线程. freeFilePool 之后, 该池自己的线程再取到的是已关闭的池(排队的分包据此退出);
     * 其他线程再取(任务重新开始)时新建一个.
     */
    public static ExecutorService getFileSendThread(int taskId) {
        ExecutorService pool = FILE_POOLS.get(taskId);
        if (pool == null || (pool.isShutdown() && POOL_OF_THREAD.get() != pool)) {
            ExecutorService[] created = new ExecutorService[1];
            created[0] = Executors.newSingleThreadExecutor(r -> new Thread(() -> {
                POOL_OF_THREAD.set(created[0]);
                r.run();
            }, "fileSend-" + taskId));
            pool = created[0];
            FILE_POOLS.put(taskId, pool);
        }
        return pool;
    }

    public static void freeFilePool(int taskId) {
        ExecutorService pool = FILE_POOLS.get(taskId);
        if (pool != null) pool.shutdownNow();
    }
}
