/*
 * Writes log lines to one file in the cache directory's log folder, named with the construction
 * time. send hands that file to the inherited sendReport on a background thread.
 */
package cn.velnelix.ouyu.util;

import android.content.Context;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.exception.CrashEmailReporter;
import cn.velnelix.ouyu.exception.LogWriter;

import java.io.File;
import java.util.Date;

public class FileLog extends CrashEmailReporter {

    /**
     * Created when the class loads, so the application instance must already exist by then.
     */
    public static final FileLog HOLDER = new FileLog(OuYuBaseApplication.getInstance());

    private File mLogFile;

    public FileLog(Context ctx) {
        super(ctx);
        final String filePath = OuYuBaseApplication.getBaseApplication().getCacheDir() +
                File.separator + "log/error_" + DateUtil.date2Y_M_d_H_m_s(new Date()) + ".log";
        FileUtil.deleteFile(filePath);
        mLogFile = new File(filePath);
    }


    public void d(String content) {
        LogWriter.writeLog(mLogFile,
                "CrashHandler",
                content,
                null);
    }

    public void send() {
        new Thread() {
            @Override
            public void run() {
                // Runs off the calling thread, so send returns at once.
                sendReport("logcat", DateUtil.date2Y_M_d_H_m_s(new Date()), mLogFile);
            }
        }.start();
    }

}
