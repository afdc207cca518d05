// Stand-in for Unity Ads metadata: values take effect on commit, where they are kept and printed.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) { pending.put(key, value); return true; }

    public void commit() {
        synchronized (committed) { committed.putAll(pending); }
        System.out.println("[unity] metadata " + pending);
    }

    public static Object committedValue(String key) { synchronized (committed) { return committed.get(key); } }
}
