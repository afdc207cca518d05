package p.haeg.mediation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Objects a search has entered, by identity. It holds at most maxSize objects; past that, add
 * is ignored, so a very large graph may be walked twice in places but never endlessly.
 */
public class VisitedSet<T> {
    private final Set<T> items = Collections.newSetFromMap(new IdentityHashMap<>());
    private final int maxSize;

    public VisitedSet(int maxSize) {
        this.maxSize = maxSize;
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    public void add(T item) {
        if (items.size() < maxSize) {
            items.add(item);
        }
    }

    public void clear() {
        items.clear();
    }
}
