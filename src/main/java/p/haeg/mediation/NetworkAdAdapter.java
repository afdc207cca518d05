package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * The mediator adapter base (BaseAdAdapter2, for a network ad of type T) under the step names the
 * Meta banner direct adapter (FacebookBannerAdapter) calls.
 */
public abstract class NetworkAdAdapter<T> extends BaseAdAdapter2<T> {

    public NetworkAdAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        // The network's ad is the one the publisher handed in (its listener's events are checked against it).
        adRef = contextRef;
    }

    /** A new ad arrived: the previous ad's handler and result are dropped. */
    public void resetAd() {
        clearState();
    }

    /** The request for a loaded ad (adUnitId: the name of the mediation's adapter that served it). */
    @NonNull
    public AdNetworkParams createAdParams(@NonNull Object adObject, @NonNull MediatorExtraData extraData, @NonNull String adUnitId) {
        return createRequest(adObject, extraData, adUnitId);
    }

    /**
     * Keeps the handler the factory resolved as the adapter's result (released with the next ad or
     * on destroy); true, after reporting the ad as not verified, when there is none.
     */
    public boolean isInvalidAdData(@Nullable BaseAdHandler result, @NonNull AdFormat adFormat) {
        adResult = result;
        return handleMissingResult(result, adFormat);
    }
}
