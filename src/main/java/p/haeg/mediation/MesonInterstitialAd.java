/*
 * Verifier for Meson interstitials. verifyAd runs the base check first, then stops if the adapter
 * status yields a not-verify reason that can be reported. Otherwise it builds extra data and
 * resolves a handler through the factory. It feeds the handler's data to its controller and
 * returns the controller's verification status. startQualityCheck binds the ad to that same
 * controller, so it depends on an earlier verifyAd. releaseResources frees the handler.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import evdador.eventutil.MediationUtils;

public class MesonInterstitialAd extends AbstractAdAdapter {

    /** The handler the factory resolved for the ad (this verifier's own name for adLoader). */
    @Nullable
    private AdHandler sdkAdNetworkAdapter;

    public MesonInterstitialAd(@NonNull MediationParams adParams) {
        super(adParams);
    }

    @Override
    public VerificationStatus verifyAd(@NonNull Object ad, @Nullable String data, @NonNull AdSdk sdk, @Nullable String eventsId, @Nullable String qualityId, @Nullable String appKey, @Nullable String configId, @Nullable Map<?, ?> info, @Nullable VerificationCallback callback) {
        super.verifyAd(ad, data, sdk, eventsId, qualityId, appKey, configId, info, callback);
        // True only when a reason exists and a quality holder is present. A reason with no holder
        // lets verification continue.
        if (notifyNotVerified(sdk, ad)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // The ad unit is the string form of info's "ad_unit_id". For example, {"ad_unit_id": 123}
        // gives "123"; null info or a missing key gives "".
        MediatorExtraData extraData = createVerification(ad, info != null ? info.containsKey("ad_unit_id") ? info.get("ad_unit_id").toString() : "" : "", data);
        extraData.setAdObject(data);
        // configId takes precedence; appKey is used only when configId is null.
        extraData.setPlacementId(configId != null ? configId : appKey);

        MediationUtils.configureAdInfo(extraData, info, adFormat, qualityId, sdk);

        AdHandler wrapper = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(
                createAdHelper(ad, extraData, callback)
        );
        sdkAdNetworkAdapter = wrapper;
        if (sdkAdNetworkAdapter != null) {
            adCallback = sdkAdNetworkAdapter.getAdController();
            if (adCallback != null) {
                // The controller gets the loaded data before its status is read.
                adCallback.onAdLoaded(sdkAdNetworkAdapter.getAdData());
                return adCallback.getVerificationStatus();
            }
        }
        // Reached when no handler or no controller was resolved.
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean notifyNotVerified(AdSdk sdk, Object adView) {
        DirectMediationAdNotVerifyReason adapterStatus = checkAdapterStatus(sdk);
        if (adapterStatus != null && adQualityHolder != null) {
            adQualityHolder.onAdNotVerified(
                    adView, AdFormat.INTERSTITIAL, adapterStatus, sdk.getId(), sdk.getName(), System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public void startQualityCheck(@NonNull Object ad, @Nullable String data, @NonNull AdSdk sdk, @Nullable String eventsId, @Nullable String qualityId, @Nullable String appKey, @Nullable String configId, @Nullable Map<?, ?> info, @Nullable AdQualityListener listener) {
        super.startQualityCheck(ad, data, sdk, eventsId, qualityId, appKey, configId, info, listener);
        // adCallback is set only by verifyAd, so without an earlier verification nothing is bound.
        if (adCallback != null) {
            adCallback.bindAd(ad);
        }
    }

    @NonNull
    public MediatorExtraData createVerification(@NonNull Object adObject, String AdUnitId, Object extraParams) {
        return new MediatorExtraData(AdSdk.MESON, adObject, AdFormat.INTERSTITIAL, AdUnitId);
    }

    /** The resolved handler is released with the base's. */
    @Override
    public void releaseResources() {
        super.releaseResources();
        // Only BaseAdHandler instances are released, but the reference is cleared in every case.
        if (sdkAdNetworkAdapter instanceof BaseAdHandler) {
            ((BaseAdHandler) sdkAdNetworkAdapter).release();
        }
        sdkAdNetworkAdapter = null;
    }
}
