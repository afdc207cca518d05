package p.haeg.mediation;

import java.util.ArrayList;
import java.util.Collection;

/** A field path from a root object to a found object, first step first. */
public class CachedFieldList<T> extends ArrayList<T> {
    public CachedFieldList() {
    }

    public CachedFieldList(Collection<? extends T> items) {
        super(items);
    }
}
