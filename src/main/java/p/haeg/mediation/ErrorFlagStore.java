/*
 * Keeps named boolean flags in memory and saves the whole map to AHStorage under one key. The
 * constructor either removes the stored map or loads it. Each new flag goes into the map at once
 * and arms at most one pending save, which runs a minute later and then allows another save to be
 * scheduled.
 */
package p.haeg.mediation;

import com.mibefen.sdk.storage.AHStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ErrorFlagStore {

    public AtomicBoolean flushScheduled = new AtomicBoolean(false);
    public Map<String, Boolean> flags = new HashMap<>();

    public ErrorFlagStore(boolean isResetNeeded) {
        if (isResetNeeded) {
            clearStorage();
        } else {
            loadFromStorage();
        }
    }

    public final void loadFromStorage() {
        if (AHStorage.getInstance().contains("cls_e")) {
            flags = AHStorage.getInstance().getBooleanMap("cls_e");
        }
    }

    public final void clearStorage() {
        AHStorage.getInstance().remove("cls_e");
    }

    public void setFlag(String key, boolean value) {
        // The first write wins: setFlag never changes a key that is already present.
        if (!flags.containsKey(key)) {
            putFlag(key, value);
        }
    }

    public final void putFlag(String key, boolean value) {
        flags.put(key, value);
        // While a save is pending, later writes only update the map, and the pending save stores
        // the whole map when it runs.
        if (flushScheduled.get()) {
            return;
        }
        flushScheduled.set(true);
        TaskExecutor.getInstance().scheduleWithCallback(
                new SafeCallable<>(() -> {
                    saveToStorage();
                    return null;
                }),
                this::onFlushComplete, 1, TimeUnit.MINUTES);
    }


    public boolean getFlag(String key) {
        return flags.get(key);
    }

    private void saveToStorage() {
        AHStorage.getInstance().putBooleanMap("cls_e", flags);
    }

    private void onFlushComplete(Object o) {
        // Clearing the flag lets the next putFlag schedule a fresh save.
        flushScheduled.set(false);
    }

    public boolean hasFlag(String key) {
        return flags.containsKey(key);
    }

}
