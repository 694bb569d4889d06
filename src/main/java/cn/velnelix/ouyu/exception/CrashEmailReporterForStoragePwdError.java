package cn.velnelix.ouyu.exception;

import android.content.Context;

import java.io.File;

/**
 * 数据库密码错误时，把错误日志发邮件
 */
public class CrashEmailReporterForStoragePwdError extends CrashEmailReporter {

    public CrashEmailReporterForStoragePwdError(Context context) {
        super(context);
    }

    @Override
    public void sendStoragePwdErrorFile(final File file, final String msg) {
        new Thread(() -> sendReport("storage password error", msg, file)).start();
    }
}
