package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A native ad's session (an AdWrapper2) as the native verifier BaseAdAdapter and its AdLoader use
 * it: the data extractor the serializer reads, the ad's key, and the shown and dispose steps.
 */
public interface AdEventHandler extends AdWrapper2 {

    /** The ad was shown; a session that tracks the shown ad overrides it. */
    default void notifyShown() {
    }

    /** The content the native serializer reads the ad's data from. */
    @Nullable
    default MetaDataExtractor<?> getExtractionConfig() {
        return getAdConfig();
    }

    /** The network's object the session holds for the ad, handed to the loader. */
    @Nullable
    default Object getExtraData() {
        return getAdObject();
    }

    /** The ad's key (as resolveAdKey). */
    @NonNull
    default String getAdDetails(@Nullable Object ad) {
        return resolveAdKey(ad);
    }

    /** The ad's data type (getAdData) under the name the Pangle native verifier reads it. */
    @Nullable
    default AdDataType adData() {
        return getAdData();
    }

    default void dispose() {
        release();
    }
}
