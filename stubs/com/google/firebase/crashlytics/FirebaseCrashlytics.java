// Stand-in for Firebase Crashlytics: custom keys, log lines and recorded exceptions are kept and printed (a report with the keys set).
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new ConcurrentHashMap<>();
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public Map<String, String> getCustomKeys() { return customKeys; }

    public List<Throwable> getRecordedExceptions() { return recorded; }

    /**
     * This stub sets no limit on key count or value length, unlike the real SDK.
     */
    public void setCustomKey(String key, String value) {
        if (key == null) throw new IllegalArgumentException("Custom attribute key must not be null.");
        customKeys.put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, boolean value) { setCustomKey(key, Boolean.toString(value)); }
    public void setCustomKey(String key, int value) { setCustomKey(key, Integer.toString(value)); }
    public void setCustomKey(String key, long value) { setCustomKey(key, Long.toString(value)); }
    public void setCustomKey(String key, double value) { setCustomKey(key, Double.toString(value)); }
    public void setCustomKey(String key, float value) { setCustomKey(key, Float.toString(value)); }

    public void log(String message) { System.out.println("[crashlytics] " + message); }

    public void recordException(Throwable t) {
        recorded.add(t);
        System.out.println("[crashlytics] recorded " + t + " keys " + new java.util.TreeMap<>(customKeys));
    }

    /**
     * Empty in this stub, so keys and exceptions are still kept, while the real SDK stops
     * collecting when disabled.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {}
}
