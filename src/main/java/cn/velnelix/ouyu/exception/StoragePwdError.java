package cn.velnelix.ouyu.exception;

import android.content.Context;

import java.io.File;

/**
 * 数据库密码错误的上报：日志文件放在缓存的 log 目录，由 StoragePwdErrorCatcher 复制后交给报告者
 */
public class StoragePwdError {

    private static final StoragePwdError INSTANCE = new StoragePwdError();

    private CrashListener mReporter;

    public static StoragePwdError getInstance() {
        return INSTANCE;
    }

    public StoragePwdError setCrashReporter(CrashListener reporter) {
        mReporter = reporter;
        return this;
    }

    public void init(Context context) {
        File logFile = new File(context.getCacheDir(), "log" + File.separator + "storage_pwd_error.log");
        logFile.getParentFile().mkdirs();
        StoragePwdErrorCatcher.getInstance().init(logFile, mReporter);
    }
}
