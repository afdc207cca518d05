// Stand-in for Firebase Analytics: logged events are kept (see loggedEvents) and printed.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Events logged so far in this process, as "NAME {params}". */
    public static List<String> loggedEvents() { return events; }

    /**
     * This stub makes no checks on event or parameter names, while the real SDK drops events with
     * invalid or reserved names.
     */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            line.append(" {");
            for (String key : new java.util.TreeSet<>(params.keySet())) line.append(key).append('=').append(params.get(key)).append(';');
            line.append('}');
        }
        events.add(line.toString());
        System.out.println("[analytics] " + line);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("[analytics] user property " + name + "=" + value);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }
}
