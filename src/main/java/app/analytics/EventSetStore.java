/*
 * Holds one shared, static, mutable event set and a static flag.
 */
package app.analytics;

import java.util.HashSet;

public final class EventSetStore {
    public static boolean enabled;
    public static final EventSetStore instance = new EventSetStore();
    public static HashSet eventSet = new HashSet();
}
