package p.haeg.mediation;

import androidx.annotation.Nullable;

/** The outcome of following a cached field path. */
public class LookupResult {
    @Nullable
    private final Object value;

    public LookupResult(@Nullable Object value) {
        this.value = value;
    }

    public boolean isFound() {
        return value != null;
    }

    @Nullable
    public Object getValue() {
        return value;
    }
}
