package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/** Holds what a handler pulled out of an ad (its JSON, bid or other data) for the verification. */
public interface MetaDataExtractor<T> {
    @Nullable
    T getData();

    /** Reads the data out of the loaded ad (held weakly); extractors that read from the ad override it. */
    default void loadData(@NonNull WeakReference<Object> adView) {
    }

    /** Rereads the extractor's config after the SDK config changed. */
    default void refresh() {
    }

    /** The same step for the extractors that name it loadAd. */
    default void loadAd(@NonNull WeakReference<Object> adView) {
        loadData(adView);
    }

    /** Lets go of what was read when the handler is done with the ad. */
    default void release() {
    }

    /**
     * loadData under the name the handlers on AbstractAdAdapter2 call it; the reference holds the
     * extractor's own data type (a bid handler is handed the bid's holder, such as InAppBidding).
     */
    @SuppressWarnings("unchecked")
    default void onBidReady(@NonNull WeakReference<T> adView) {
        loadData((WeakReference<Object>) (WeakReference<?>) adView);
    }
}
