package cn.velnelix.ouyu.exception;

import android.content.Context;

import java.io.File;

/**
 * 未捕获的异常：写入崩溃日志，交给报告者发送，再关闭应用
 */
public class AndroidCrash implements Thread.UncaughtExceptionHandler {

    private static final AndroidCrash INSTANCE = new AndroidCrash();

    private CrashListener mReporter;
    private File mLogDir;

    public static AndroidCrash getInstance() {
        return INSTANCE;
    }

    public AndroidCrash setCrashReporter(CrashListener reporter) {
        mReporter = reporter;
        return this;
    }

    public void init(Context context) {
        mLogDir = new File(context.getCacheDir(), "log");
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        File logFile = new File(mLogDir, "crash_" + System.currentTimeMillis() + ".log");
        LogWriter.writeLog(logFile, "AndroidCrash", "uncaught exception in " + thread.getName(), e);
        if (mReporter != null) {
            // 主线程上不能联网：在单独的线程里发送，等它发完再关闭应用
            Thread sender = new Thread(() -> mReporter.sendFile(logFile));
            sender.start();
            try {
                sender.join();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
            mReporter.closeApp(thread, e);
        }
    }
}
