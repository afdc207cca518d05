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
    private static final AHStorage INSTANCE = new AHStorage();

    private AHStorage() {
    }

    @NonNull
    public static AHStorage getInstance() {
        return INSTANCE;
    }

    @Nullable
    private Context context() {
        return AdSdkConfigHolder.getContext();
    }

    @Nullable
    private SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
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
        if (context == null || !getBoolean(existKey, false)) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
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
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
            putBoolean(existKey, true);
        } catch (IOException e) {
            Logger.logException(e);
            remove(existKey);
        }
    }

    /** Field paths found by the reflection searches, kept as JSON under "path_" plus the type name. */
    public boolean containsFieldPath(@NonNull String name) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains("path_" + name);
    }

    @Nullable
    public <T> CachedFieldList<T> readFieldPath(@NonNull String name, @NonNull Class<T> type) {
        String json = getString("path_" + name, null);
        if (json == null) return null;
        try {
            CachedFieldList<T> list = new CachedFieldList<>();
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, type));
            }
            return list;
        } catch (RuntimeException e) {
            Logger.logException(e);
            return null;
        }
    }

    public void writeFieldPath(@NonNull String name, @NonNull CachedFieldList<?> path) {
        putString("path_" + name, GSON.toJson(path));
    }

    public void removeFieldPaths(@NonNull String... names) {
        for (String name : names) remove("path_" + name);
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();
}
