/*
 * Replaces the auto-backup folder marker in a path with its display label, and returns null for
 * null input.
 */
package com.tc.pbox.moudel.cloud.data;

public class AutoBackupFile {
    public static final String NAME = "#lorvelix@20190731#";
    public static final String DISPLAY = "自动备份";

    public static String replace(String filePath) {
        String ret = null;
        if (filePath != null) {
            ret = filePath.replace(NAME, DISPLAY);
        }
        return ret;
    }
}
