/*
 * Keeps the SDK's values, cached config files, field paths, crash logs and the abnormal-ads SQLite
 * tables behind one shared instance. Every method first gets the context from AdSdkConfigHolder;
 * while there is none, reads return their default, null or an empty result, and writes do nothing.
 * Preference writes use apply, so other readers of the same preferences see a value at once and
 * the disk gets it later. Database calls take a SqlQueryBuilder that names the table, WHERE
 * clause, arguments, values, sort and limit, and rows come back through an AbstractAdMapper.
 */
package com.mibefen.sdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import p.haeg.mediation.AdSdkConfigHolder;
import p.haeg.mediation.CachedFieldList;
import p.haeg.mediation.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's storage on the device: values in its own shared preferences, cached configs as files
 * in the app's files dir. Each cache file has an "exist" flag key that is set once it holds data.
 */
public final class AHStorage {
    private static final String PREFS_NAME = "mibefen_sdk";
    /**
     * Created eagerly; its only state of its own is the lazily made dbHelper, since everything
     * else lives in preferences, files or the database.
     */
    private static final AHStorage INSTANCE = new AHStorage();

    private AHStorage() {
    }

    @NonNull
    public static AHStorage getInstance() {
        return INSTANCE;
    }

    @Nullable
    private Context context() {
        // Fetched on every call, so storage starts working as soon as the holder has a context,
        // without any setup here.
        return AdSdkConfigHolder.getContext();
    }

    @Nullable
    private SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        // The default comes back both when there is no context and when the key is missing.
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    @Nullable
    public String getString(@NonNull String key, @Nullable String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public void putString(@NonNull String key, @Nullable String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }

    public long getLong(@NonNull String key, long defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public void putLong(@NonNull String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putLong(key, value).apply();
    }

    /** Doubles are kept as their raw long bits. */
    public void putDouble(@NonNull String key, double value) {
        // No matching getter exists here; a reader takes getLong and Double.longBitsToDouble, for
        // example 1.0 is stored as 4607182418800017408.
        putLong(key, Double.doubleToRawLongBits(value));
    }

    public void remove(@NonNull String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().remove(key).apply();
    }

    /** The file's text, or null when existKey is unset or the file can't be read. */
    @Nullable
    public String readFromFile(@NonNull String fileName, @NonNull String existKey) {
        Context context = context();
        // The flag is checked before the file, so a file left behind after a failed write, which
        // cleared its flag, reads as null.
        if (context == null || !getBoolean(existKey, false)) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length seen now; if the file is shorter when read, the
            // loop stops at end of stream and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error is logged and treated like a missing file.
            Logger.logException(e);
            return null;
        }
    }

    /** Writes the text and sets existKey; a failed write clears existKey. */
    public void writeToFile(@NonNull String fileName, @NonNull String data, @NonNull String existKey) {
        Context context = context();
        if (context == null) {
            return;
        }
        // FileOutputStream truncates any existing file of that name before writing.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            // The flag is set only after write returns, so readFromFile never trusts a file whose
            // write threw.
            putBoolean(existKey, true);
        } catch (IOException e) {
            Logger.logException(e);
            // Clearing the flag makes a partly written file read as null instead of truncated
            // text.
            remove(existKey);
        }
    }

    /** Field paths found by the reflection searches, kept as JSON under "path_" plus the type name. */
    public boolean containsFieldPath(@NonNull String name) {
        SharedPreferences prefs = prefs();
        // True as soon as the key is stored, even if its JSON would later fail to parse in
        // readFieldPath.
        return prefs != null && prefs.contains("path_" + name);
    }

    @Nullable
    public <T> CachedFieldList<T> readFieldPath(@NonNull String name, @NonNull Class<T> type) {
        String json = getString("path_" + name, null);
        if (json == null) return null;
        try {
            CachedFieldList<T> list = new CachedFieldList<>();
            // Each array element is turned into type by Gson; text that is not a JSON array, or an
            // element of the wrong shape, throws and lands in the catch.
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        } catch (RuntimeException e) {
            Logger.logException(e);
            // A bad entry reads as null, the same as an absent one, so the caller can search again
            // and rewrite it.
            return null;
        }
    }

    public void writeFieldPath(@NonNull String name, @NonNull CachedFieldList<?> path) {
        // Uses the same "path_" prefix as the read and contains methods, replacing any earlier
        // list for that name.
        putString("path_" + name, GSON.toJson(path));
    }

    public void removeFieldPaths(@NonNull String... names) {
        // Names with no stored entry are skipped silently by remove.
        for (String name : names) remove("path_" + name);
    }

    /** A saved crash log, with the log and time of the last one so a repeat is not sent again within a day. */
    public void storeCrash(@NonNull String key, @NonNull String log) {
        // For key "crash", this stores "crash", "crash_last" and "crash_last_time", the last one
        // holding the current time in milliseconds.
        putString(key, log);
        putString(key + "_last", log);
        putLong(key + "_last_time", System.currentTimeMillis());
    }

    public boolean contains(@NonNull String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains(key);
    }

    /** A map of flags kept as one JSON object; empty when nothing is stored. */
    @NonNull
    public java.util.Map<String, Boolean> getBooleanMap(@NonNull String key) {
        java.util.Map<String, Boolean> map = new java.util.HashMap<>();
        String json = getString(key, null);
        if (json == null) return map;
        try {
            // Malformed JSON throws here, before any key is added, so the method returns an empty
            // map.
            org.json.JSONObject object = new org.json.JSONObject(json);
            for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) {
                String name = it.next();
                // optBoolean gives false for a value that is not a boolean or boolean text, for
                // example {"a":true,"b":5} gives a=true, b=false.
                map.put(name, object.optBoolean(name));
            }
        } catch (org.json.JSONException e) {
            Logger.logException(e);
        }
        return map;
    }

    public void putBooleanMap(@NonNull String key, @NonNull java.util.Map<String, Boolean> map) {
        putString(key, new org.json.JSONObject(map).toString());
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    // The abnormal-ads database (abnormal_table: one row per shown ad; abnormal_agg_table: one row per
    // creative, unit, type, format and format class). A query names its table in getColumn() with a WHERE clause
    // of "?" placeholders, or carries a whole SELECT (no table); the values always go as arguments.
    private static final String DB_NAME = "mibefen_sdk.db";
    /**
     * Made once, on the first db() call that has a context, and reused after that; it stays null
     * while there is no context.
     */
    private android.database.sqlite.SQLiteOpenHelper dbHelper;

    /**
     * Synchronized so that two threads opening the database at the same time build only one
     * helper.
     */
    @Nullable
    private synchronized android.database.sqlite.SQLiteDatabase db() {
        Context context = context();
        if (context == null) {
            return null;
        }
        if (dbHelper == null) {
            // The application context keeps the helper from holding any shorter-lived context; the
            // schema version is 1.
            dbHelper = new android.database.sqlite.SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                    // Booleans are stored as INTEGER columns and the block reasons as TEXT in
                    // blocked_triggers.
                    db.execSQL("CREATE TABLE abnormal_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT, iuuid TEXT,"
                            + " cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ab INTEGER, anv TEXT,"
                            + " clicked INTEGER, closed INTEGER, killed INTEGER, blocked INTEGER, blocked_triggers TEXT,"
                            + " clicks INTEGER, duration INTEGER, dt INTEGER, et INTEGER, rt INTEGER, bt INTEGER)");
                    // Holds one row per creative, unit, type, format and format class, with the
                    // count of sightings and the two latest display times.
                    db.execSQL("CREATE TABLE abnormal_agg_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, guuid TEXT,"
                            + " cid TEXT, uid TEXT, adt INTEGER, adf INTEGER, adfc INTEGER, ads INTEGER,"
                            + " prev_seen INTEGER, last_seen INTEGER)");
                }

                @Override
                public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        try {
            // The first open runs onCreate; if opening fails, the error is logged and callers get
            // FAILED, null or an empty list.
            return dbHelper.getWritableDatabase();
        } catch (android.database.SQLException e) {
            Logger.logException(e);
            return null;
        }
    }

    @Nullable
    private String orderOf(@NonNull p.haeg.mediation.SqlQueryBuilder query) {
        // Null when there is no sort column; otherwise trimmed, because both db.query and update
        // add their own ORDER BY in front of it.
        return query.sortColumn == null ? null : query.getOrderClause().trim();
    }

    @NonNull
    private android.database.Cursor select(@NonNull android.database.sqlite.SQLiteDatabase db,
                                           @NonNull p.haeg.mediation.SqlQueryBuilder query) {
        if (query.getColumn() == null) {
            // A null table means the WHERE clause holds a whole SELECT, which is run raw with the
            // same "?" arguments.
            return db.rawQuery(query.getWhereClause(), query.getArgs());
        }
        return db.query(query.getColumn(), query.getProjection(), query.getWhereClause(), query.getArgs(),
                null, null, orderOf(query), query.getLimit());
    }

    /** Inserts the query's values into its table. */
    @NonNull
    public p.haeg.mediation.DbOperationResult insert(@NonNull p.haeg.mediation.SqlQueryBuilder query) {
        android.database.sqlite.SQLiteDatabase db = db();
        // A query without values fails before touching the database.
        if (db == null || query.getValues() == null) {
            return p.haeg.mediation.DbOperationResult.FAILED;
        }
        // SQLiteDatabase.insert returns -1 on error.
        return db.insert(query.getColumn(), null, query.getValues()) == -1
                ? p.haeg.mediation.DbOperationResult.FAILED : p.haeg.mediation.DbOperationResult.INSERTED;
    }

    /** Sets the query's values in the rows it selects (with a sort column and limit, only in the first rows in that order). */
    @NonNull
    public p.haeg.mediation.DbOperationResult update(@NonNull p.haeg.mediation.SqlQueryBuilder query) {
        android.database.sqlite.SQLiteDatabase db = db();
        if (db == null || query.getValues() == null) {
            return p.haeg.mediation.DbOperationResult.FAILED;
        }
        String where = query.getWhereClause();
        if (query.getLimit() != null) {
            where = "_id IN (SELECT _id FROM " + query.getColumn()
                    + (where == null ? "" : " WHERE " + where)
                    + (query.sortColumn == null ? "" : " ORDER BY " + orderOf(query))
                    + " LIMIT " + Integer.parseInt(query.getLimit()) + ")";
        }
        // Zero changed rows counts as FAILED, so updating a row that does not exist tells the
        // caller to insert instead.
        return db.update(query.getColumn(), query.getValues(), where, query.getArgs()) > 0
                ? p.haeg.mediation.DbOperationResult.UPDATED : p.haeg.mediation.DbOperationResult.FAILED;
    }

    /** Deletes the rows the query selects. */
    @NonNull
    public p.haeg.mediation.DbOperationResult delete(@NonNull p.haeg.mediation.SqlQueryBuilder query) {
        android.database.sqlite.SQLiteDatabase db = db();
        if (db == null) {
            return p.haeg.mediation.DbOperationResult.FAILED;
        }
        // As with update, no deleted rows gives FAILED; a null WHERE clause makes SQLite delete
        // every row in the table.
        return db.delete(query.getColumn(), query.getWhereClause(), query.getArgs()) > 0
                ? p.haeg.mediation.DbOperationResult.DELETED : p.haeg.mediation.DbOperationResult.FAILED;
    }

    /** The first row the query selects, or null. */
    @Nullable
    public <T> T querySingle(@NonNull p.haeg.mediation.SqlQueryBuilder query, @NonNull p.haeg.mediation.AbstractAdMapper<T> mapper) {
        android.database.sqlite.SQLiteDatabase db = db();
        if (db == null) {
            return null;
        }
        // try-with-resources closes the cursor even when the mapper throws.
        try (android.database.Cursor cursor = select(db, query)) {
            // Only the first row is mapped, in the query's sort order when one is set.
            return cursor.moveToFirst() ? mapper.fromCursor(cursor) : null;
        }
    }

    /** Every row the query selects, in its order. */
    @NonNull
    public <T> java.util.List<T> queryList(@NonNull p.haeg.mediation.SqlQueryBuilder query, @NonNull p.haeg.mediation.AbstractAdMapper<T> mapper) {
        java.util.List<T> rows = new java.util.ArrayList<>();
        android.database.sqlite.SQLiteDatabase db = db();
        if (db == null) {
            return rows;
        }
        try (android.database.Cursor cursor = select(db, query)) {
            while (cursor.moveToNext()) {
                T row = mapper.fromCursor(cursor);
                // Rows the mapper turns into null are dropped, so the list can be shorter than the
                // cursor.
                if (row != null) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    @NonNull
    public <T> java.util.List<T> query(@NonNull p.haeg.mediation.SqlQueryBuilder query, @NonNull p.haeg.mediation.AbstractAdMapper<T> mapper) {
        // Same as queryList.
        return queryList(query, mapper);
    }
}
