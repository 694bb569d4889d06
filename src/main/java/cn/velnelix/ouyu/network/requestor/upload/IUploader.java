/*
 * Declares the upload contract, a run method that reports success as a boolean, plus a shared
 * helper that scales a read timeout to the file's size.
 */
package cn.velnelix.ouyu.network.requestor.upload;

import cn.velnelix.ouyu.util.FileUtil;

import java.io.File;

public interface IUploader {

    int SPEED = 60;
    int MAX_TIMEOUT = 600;
    int MIN_TIMEOUT = 60;

    boolean run(File file);

    static int readTimeOut(File file) {

        int readTimeout = 0;
        try {

            long fileSizes = FileUtil.getFileSizes(file);
            // The size is divided by 1000 and then by SPEED, then clamped to 60..600: 12,000,000
            // gives 200, and 1,000,000 gives 16, raised to 60; if getFileSizes throws, 0 is
            // returned.
            readTimeout = (int) ((fileSizes/1000) / SPEED);
            readTimeout = Math.max(readTimeout, MIN_TIMEOUT);
            readTimeout = Math.min(readTimeout, MAX_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return readTimeout;
    }
}
