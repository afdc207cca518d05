/*
 * Rebuilds two static tables from the JSON array in field p of the object that q_2.h(j.b(), false)
 * returns. The entry keyed "_MTSDK_Default_" supplies defaultEvents, and every other key gets its
 * own string set in eventMappings. Entries missing "key" or "value" are skipped, and CrashGuard
 * gates the load and receives any throwable it raises.
 */
package app.analytics;

import com.facebook.internal.n_2;
import com.facebook.internal.q_2;
import com.facebook.j;

import crash.CrashGuard;
import json.JsonConverter;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventSettingsLoader {
    public static boolean enabled;
    public static final EventSettingsLoader instance = new EventSettingsLoader();
    public static HashSet defaultEvents = new HashSet();
    public static HashMap eventMappings = new HashMap();

    public final void loadEventSettings() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            q_2 manager = q_2.a;
            n_2 settings = q_2.h(j.b(), false);
            if (settings == null) {
                return;
            }
            try {
                // Both tables are reset together before parsing, so a missing array leaves both
                // empty; a null settings object returns earlier and keeps both.
                defaultEvents = new HashSet();
                eventMappings = new HashMap();
                JSONArray entries = settings.p;
                if (entries == null || entries.length() == 0) {
                    return;
                }
                int length = entries.length();
                if (length <= 0) {
                    return;
                }
                int i = 0;
                while (true) {
                    int next = i + 1;
                    // A non-object element throws into the empty catch, which keeps whatever
                    // entries were stored before it.
                    JSONObject entry = entries.getJSONObject(i);
                    if (entry.has("key") && entry.has("value")) {
                        String string = entry.getString("key");
                        JSONArray values = entry.getJSONArray("value");
                        if (string != null && values != null) {
                            HashSet set = JsonConverter.toStringSet(values);
                            if (set != null) {
                                // The default key holds the set applied to all events.
                                if (string.equals("_MTSDK_Default_")) {
                                    // If the default key appears twice, the later set wins, as
                                    // does a repeated ordinary key in eventMappings.
                                    defaultEvents = set;
                                } else {
                                    eventMappings.put(string, set);
                                }
                            }
                        }
                    }
                    if (next >= length) {
                        return;
                    } else {
                        i = next;
                    }
                }
            } catch (Exception ignored) {
            }
        } catch (Throwable e) {
            CrashGuard.handleThrowable(this, e);
        }
    }
}
