package p.haeg.mediation;

import androidx.annotation.Nullable;

/** Holds what a handler pulled out of an ad (its JSON, bid or other data) for the verification. */
public interface MetaDataExtractor<T> {
    @Nullable
    T getData();
}
