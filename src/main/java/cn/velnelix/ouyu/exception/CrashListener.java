package cn.velnelix.ouyu.exception;

import java.io.File;

/**
 * application crash listener
 */
public interface CrashListener {

    /**
     * receive crash log file
     * @param file
     */
    void sendFile(File file);

    /**
     * close the application was caused by the exceptions
     * @param o the exception thread
     * @param e the exceptions
     */
    void closeApp(Thread o, Throwable e);

    /**
     * Receives the copied storage password error log along with the message describing the
     * failure.
     */
    void sendStoragePwdErrorFile(File file, String msg);

    }
