/*
 * Rebuilds the static eventMappings table from the JSON array in field o of the object that
 * q_2.h(j.b(), false) returns. Each entry's "key" string is stored against the set that
 * JsonConverter.toStringSet builds from its "value" array. Entries missing either field are
 * skipped, and CrashGuard gates the load and receives any throwable it raises.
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

public final class EventMappingLoader {
    public static boolean enabled;
    public static final EventMappingLoader instance = new EventMappingLoader();
    public static HashMap eventMappings = new HashMap();

    public final void loadEventMappings() {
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
                // The map is replaced before parsing, so an absent or empty array leaves it empty;
                // a null settings object returns earlier and keeps the old table.
                eventMappings = new HashMap();
                JSONArray entries = settings.o;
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
                    // A non-object element throws into the empty catch, which keeps only the
                    // entries read before it; a bad third element keeps the first two.
                    JSONObject entry = entries.getJSONObject(i);
                    if (entry.has("key") && entry.has("value")) {
                        String string = entry.getString("key");
                        JSONArray values = entry.getJSONArray("value");
                        if (string != null) {
                            HashSet set = JsonConverter.toStringSet(values);
                            if (set != null) {
                                // A repeated key replaces the earlier set.
                                eventMappings.put(string, set);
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
