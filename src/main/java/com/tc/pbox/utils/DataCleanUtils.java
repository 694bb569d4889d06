package com.tc.pbox.utils;

import android.content.Context;

import java.io.File;

/**
 * Wipes the app's data when the server environment is switched: caches, files, databases and
 * preferences, except the environment choice itself (VersionSpUtils' file).
 */
public class DataCleanUtils {

    public static void clearAllData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(context.getExternalFilesDir(null));
        for (String db : context.databaseList()) {
            context.deleteDatabase(db);
        }
        File prefs = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = prefs.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().replace(".xml", "");
                if (!name.equals(VersionSpUtils.SP_NAME)) {
                    context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
                }
            }
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
