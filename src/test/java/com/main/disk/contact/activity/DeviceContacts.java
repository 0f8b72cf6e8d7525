package com.main.disk.contact.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The device's contacts store for the tests (authority com.android.contacts), in SQLite: raw contacts (one
 * contact each), their data rows by mime type, and groups. It answers the columns that it holds and null
 * for any other that a projection names.
 */
public class DeviceContacts extends ContentProvider {
    static final String NAME = "vnd.android.cursor.item/name", PHONE = "vnd.android.cursor.item/phone_v2";
    private SQLiteDatabase db;

    private static final String DATA_COLUMNS = "data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, "
            + "data8 TEXT, data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB";

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, deleted INTEGER DEFAULT 0, "
                + "version INTEGER DEFAULT 1, starred INTEGER DEFAULT 0, account_name TEXT, account_type TEXT, sourceid TEXT)");
        db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, "
                + "is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0, " + DATA_COLUMNS + ")");
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, title TEXT, deleted INTEGER DEFAULT 0, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE VIEW data AS SELECT d.*, r.contact_id AS contact_id, r.version AS version FROM data_rows d JOIN raw_contacts r ON r._id = d.raw_contact_id WHERE r.deleted = 0");
        db.execSQL("CREATE VIEW raw AS SELECT r.*, (SELECT data1 FROM data_rows WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "') AS display_name, "
                + "(SELECT data1 FROM data_rows WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "') AS sort_key, "
                + "substr((SELECT data1 FROM data_rows WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "'), 1, 1) AS phonebook_label FROM raw_contacts r");
        db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name, starred, sort_key FROM raw WHERE deleted = 0");
        return true;
    }

    /** Adds a contact with its name and phone numbers; its contact id. */
    public static long add(android.content.ContentResolver resolver, String name, String... phones) {
        ContentValues raw = new ContentValues();
        long id = ContentUris.parseId(resolver.insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw));
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", id);
        v.put("mimetype", NAME);
        v.put("data1", name);
        v.put("data2", name);
        resolver.insert(Uri.parse("content://com.android.contacts/data"), v);
        for (String phone : phones) {
            v = new ContentValues();
            v.put("raw_contact_id", id);
            v.put("mimetype", PHONE);
            v.put("data1", phone);
            v.put("data2", 2);
            resolver.insert(Uri.parse("content://com.android.contacts/data"), v);
        }
        return id;
    }

    private static String[] table(Uri uri) {
        List<String> path = uri.getPathSegments();
        String first = path.isEmpty() ? "" : path.get(0);
        switch (first) {
            case "contacts": return new String[]{"contacts", null};
            case "raw_contacts": return new String[]{"raw", null};
            case "groups": return new String[]{"groups", null};
            case "data":
                if (path.size() > 1 && path.get(1).equals("phones")) return new String[]{"data", PHONE};
                if (path.size() > 1 && path.get(1).equals("emails")) return new String[]{"data", "vnd.android.cursor.item/email_v2"};
                if (path.size() > 1 && path.get(1).equals("postals")) return new String[]{"data", "vnd.android.cursor.item/postal-address_v2"};
                return new String[]{"data", null};
            default: throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    private List<String> columns(String table) {
        Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            return Arrays.asList(c.getColumnNames());
        } finally {
            c.close();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] t = table(uri);
        List<String> have = columns(t[0]);
        StringBuilder select = new StringBuilder();
        if (projection == null) select.append("*");
        else for (String p : projection) {
            if (select.length() > 0) select.append(", ");
            select.append(have.contains(p) ? p : "NULL AS " + p);
        }
        String where = selection == null || selection.isEmpty() ? "" : "(" + selection + ")";
        if (t[1] != null) where = (where.isEmpty() ? "" : where + " AND ") + "mimetype = '" + t[1] + "'";
        if (uri.getPathSegments().size() == 2 && !t[0].equals("data")) where = (where.isEmpty() ? "" : where + " AND ") + "_id = " + ContentUris.parseId(uri);
        return db.rawQuery("SELECT " + select + " FROM " + t[0] + (where.isEmpty() ? "" : " WHERE " + where)
                + (order == null || order.isEmpty() ? "" : " ORDER BY " + order), args);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String t = table(uri)[0];
        String into = t.equals("raw") ? "raw_contacts" : t.equals("data") ? "data_rows" : t;
        ContentValues v = new ContentValues();
        List<String> have = columns(into);
        for (String key : values.keySet()) if (have.contains(key)) v.put(key, values.getAsString(key));
        long id = db.insert(into, "_id", v);
        if (into.equals("raw_contacts")) db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[]{id});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String t = table(uri)[0];
        if (t.equals("raw")) return db.delete("raw_contacts", selection, args);
        return db.delete(t.equals("data") ? "data_rows" : t, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String t = table(uri)[0];
        String into = t.equals("raw") ? "raw_contacts" : t.equals("data") ? "data_rows" : t;
        // data rows are picked through the data view, which also answers contact_id
        if (t.equals("data")) selection = "_id IN (SELECT _id FROM data" + (selection == null ? "" : " WHERE " + selection) + ")";
        return db.update(into, values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
