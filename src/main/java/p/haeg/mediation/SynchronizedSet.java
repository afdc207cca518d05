/*
 * A set wrapper whose every operation locks on one static LOCK, so all instances share that lock
 * and serialize against each other. copy hands out a snapshot.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class SynchronizedSet<T> {
    public static final Object LOCK = new Object();
    public final HashSet<T> items = new HashSet<>();

    public void add(@NonNull T item) {
        synchronized (LOCK) {
            items.add(item);
        }
    }

    @SuppressWarnings("unchecked")
    public Set<T> copy() {
        // A shallow clone is taken under the lock; if cloning fails, the error is logged and an
        // empty set is returned.
        try {
            synchronized (LOCK) {
                return (Set<T>) this.items.clone();
            }
        } catch (Exception e) {
            Logger.log(e);
            return new HashSet<>();
        }
    }


    public void addAll(@NonNull Set<T> items) {
        synchronized (LOCK) {
            this.items.addAll(items);
        }
    }

    public boolean contains(@NonNull T item) {
        synchronized (LOCK) {
            return items.contains(item);
        }
    }

    public void clear() {
        synchronized (LOCK) {
            items.clear();
        }
    }
}
