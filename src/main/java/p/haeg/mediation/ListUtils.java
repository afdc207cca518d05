package p.haeg.mediation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Small list helper of the SDK: an unmodifiable list of the given items. */
final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    static <T> List<T> of(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
