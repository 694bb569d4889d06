// Stand-in for CameraView's com.cjt2325.cameralibrary.util.FileUtil (cameralibrary is not served by
// Maven Central): file deletion.
package com.cjt2325.cameralibrary.util;

import java.io.File;

public class FileUtil {

    /** Deletes the file at url; false when there is none or it could not be deleted. */
    public static boolean deleteFile(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        File file = new File(url);
        return file.isFile() && file.delete();
    }
}
