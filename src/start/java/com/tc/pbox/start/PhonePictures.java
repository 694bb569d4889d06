package com.tc.pbox.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's pictures as its media store ("media") serves them to the app and to the picture
 * picker: a picture's row (the asked columns of COLUMNS; others null) by its item URI, all of
 * them, newest first, by the collection's.
 */
public class PhonePictures extends ContentProvider {
    private static final List<File> PICTURES = new CopyOnWriteArrayList<>();
    /** The MIME type of each file that is not a JPEG picture (put). */
    private static final Map<File, String> MIME = new java.util.concurrent.ConcurrentHashMap<>();
    private static Context installedIn;
    /** The columns of a picture's row when a query names none. */
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "bucket_id", "bucket_display_name", "width", "height"};

    /** Takes a picture on the phone: a JPEG of the colour in the app's cache, in the media store. */
    public static File take(Context context, String name, int color) throws IOException {
        if (installedIn != context.getApplicationContext()) {
            Robolectric.buildContentProvider(PhonePictures.class).create("media");
            installedIn = context.getApplicationContext();
        }
        File f = new File(context.getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PICTURES.add(0, f);
        return f;
    }

    /**
     * Puts a file the phone holds (a document, a song) in the media store with its MIME type; a
     * query of the files collection that selects by MIME type gets only the files of those types;
     * the audio collection lists the audio files.
     */
    public static File put(Context context, File f, String mime) {
        if (installedIn != context.getApplicationContext()) {
            Robolectric.buildContentProvider(PhonePictures.class).create("media");
            installedIn = context.getApplicationContext();
        }
        MIME.put(f, mime);
        PICTURES.add(0, f);
        return f;
    }

    @Override
    public boolean onCreate() {
        PICTURES.clear();
        MIME.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor c = new MatrixCursor(columns);
        String last = uri.getLastPathSegment();
        for (int i = 0; i < PICTURES.size(); i++) {
            long id = PICTURES.size() - i;
            if (last != null && last.matches("\\d+") && Long.parseLong(last) != id) {
                continue;
            }
            File f = PICTURES.get(i);
            String mime = MIME.getOrDefault(f, "image/jpeg");
            boolean byMime = selection != null && selection.contains("mime_type") && args != null;
            boolean kind = uri.getPath().contains("/file") || uri.getPath().contains("/" + mime.substring(0, mime.indexOf('/')) + "/");
            if (byMime && !java.util.Arrays.asList(args).contains(mime) || !kind && (MIME.containsKey(f) || uri.getPath().matches(".*/(audio|video)/.*"))) {
                continue;
            }
            Map<String, Object> row = new HashMap<>();
            row.put("_id", id);
            row.put("_data", f.getPath());
            row.put("_display_name", f.getName());
            row.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
            row.put("mime_type", mime);
            row.put("_size", f.length());
            row.put("date_added", f.lastModified() / 1000);
            row.put("date_modified", f.lastModified() / 1000);
            row.put("bucket_id", f.getParent().hashCode());
            row.put("bucket_display_name", f.getParentFile().getName());
            row.put("width", 16);
            row.put("height", 16);
            Object[] values = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                values[k] = row.get(columns[k]);
            }
            c.addRow(values);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            long i = PICTURES.size() - Long.parseLong(last);
            if (i >= 0 && i < PICTURES.size()) {
                return MIME.getOrDefault(PICTURES.get((int) i), "image/jpeg");
            }
        }
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
