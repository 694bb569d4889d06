/*
 * Shared instance from getInstance that copies a given file over a stored log file and hands the
 * copy, with a message, to a CrashListener. init must run first to set the target file and
 * listener; until then both are null and caughtStoragePwdError ends in the catch block, which only
 * logs a warning.
 */
package cn.velnelix.ouyu.exception;

import android.os.Build;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StoragePwdErrorCatcher {
    // logcat tag
    private static final String LOG_TAG = "StoragePwdErrorCatcher";

    private File mLogFile;

    private CrashListener mListener;

    private static final StoragePwdErrorCatcher sHandler = new StoragePwdErrorCatcher();

    public static StoragePwdErrorCatcher getInstance() {
        return sHandler;
    }

    public void caughtStoragePwdError(File file, String msg) {
        try {
            // From API 26 the NIO Files copy replaces any existing target; older versions copy
            // through file channels, where FileOutputStream truncates the target first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.copy(file.toPath(), mLogFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                try {
                    inChannel = new FileInputStream(file).getChannel();
                    outChannel = new FileOutputStream(mLogFile).getChannel();
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                } finally {
                    inChannel.close();
                    outChannel.close();
                }
            }
            // Reached only when the copy succeeded, since any exception skips to the warning.
            mListener.sendStoragePwdErrorFile(mLogFile, msg);
        } catch (Exception e) {
            Logger.w(LOG_TAG, e);
        }
    }

    public void init(File logFile, CrashListener crashListener) {
        AssertUtil.assertNotNull("logFile", logFile);
        AssertUtil.assertNotNull("crashListener", crashListener);

        mLogFile = logFile;
        mListener = crashListener;
    }
}
