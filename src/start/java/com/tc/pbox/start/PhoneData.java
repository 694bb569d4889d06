package com.tc.pbox.start;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone's own providers of contacts ("com.android.contacts"), SMS ("sms") and
 * the call log ("call_log"), which the host lacks: each is an SQLite database with the columns the
 * system providers name. Contacts: raw contacts (each its own contact, contact_id = its _id),
 * their data rows (data1..data15 by mimetype), the contacts view (_id, display_name from the name
 * row) and the data view (contact_id and display_name joined in). Deleting raw contacts deletes
 * their data rows. A URI ending in a number addresses that row.
 */
public class PhoneData extends ContentProvider {
    private static Context installedIn;
    private SQLiteDatabase db;

    /** Puts the three providers in the app's resolver (once per app). */
    public static void install(Context context) {
        if (installedIn == context.getApplicationContext()) return;
        for (String authority : new String[]{"com.android.contacts", "sms", "call_log"}) {
            Robolectric.buildContentProvider(PhoneData.class).create(authority);
        }
        installedIn = context.getApplicationContext();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 14; i++) data.append(", data").append(i).append(" TEXT");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT, person INTEGER,"
                + " date INTEGER, date_sent INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0, status INTEGER DEFAULT -1,"
                + " type INTEGER, subject TEXT, body TEXT, service_center TEXT)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER,"
                + " type INTEGER, name TEXT, new INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, account_type TEXT,"
                + " account_name TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT"
                + data + ", data15 BLOB)");
        String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = raw_contacts._id"
                + " AND n.mimetype = 'vnd.android.cursor.item/name' LIMIT 1)";
        db.execSQL("CREATE VIEW contacts AS SELECT raw_contacts._id AS _id, " + name + " AS display_name FROM raw_contacts");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id, " + name
                + " AS display_name FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id");
        return true;
    }

    /** The table (or view, for reading) a URI names. */
    private static String table(Uri uri, boolean read) {
        switch (uri.getAuthority()) {
            case "sms":
                return "sms";
            case "call_log":
                return "calls";
            default:
                String what = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
                if (what.equals("raw_contacts")) return "raw_contacts";
                if (what.equals("data")) return read ? "view_data" : "data";
                if (what.equals("contacts") && read) return "contacts";
                throw new IllegalArgumentException("unknown URI " + uri);
        }
    }

    /** The caller's selection, narrowed to the row a URI ending in a number addresses. */
    private static String where(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) return selection;
        String row = "_id = " + last;
        return selection == null || selection.isEmpty() ? row : "(" + selection + ") AND " + row;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri, true), projection, where(uri, selection), args, null, null, order);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = table(uri, false);
        ContentValues v = new ContentValues(values);
        // an empty row (a new raw contact) is inserted through a column left null
        long id = db.insert(table, table.equals("raw_contacts") ? "account_name" : null, v);
        if (id < 0) return null;
        if (table.equals("raw_contacts")) {
            ContentValues c = new ContentValues();
            c.put("contact_id", id);
            db.update("raw_contacts", c, "_id = " + id, null);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        String table = table(uri, false);
        String where = where(uri, selection);
        if (table.equals("data")) {
            return db.delete("data", "_id IN (SELECT _id FROM view_data" + (where == null ? "" : " WHERE " + where) + ")", args);
        }
        if (table.equals("raw_contacts")) {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts" + (where == null ? "" : " WHERE " + where) + ")", args);
        }
        return db.delete(table, where, args);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri, false), values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
