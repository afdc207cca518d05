/*
 * Declares what a mediation calls on the SDK for one ad. It can call verifyAd or startQualityCheck
 * with the ad instance, its SDK, optional ids and a version map. It calls the notify methods as
 * the ad pauses, renders, records an impression, is clicked or closed. It reads the verdict
 * through the getters, and destroy ends the use. Only the ad instance, SDK, view and format
 * parameters are marked non-null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * What a mediation (used directly, with the SDK as its adapter) asks of the SDK for one ad:
 * verify it, check its quality, hear its lifecycle, and read the verdict.
 */
public interface AdAdapterContract {
    /**
     * Unlike getAdState, this carries no nullness annotation.
     */
    AdResult getAdResult();

    @Nullable
    String getAdUnitId();

    @Nullable
    Object getAdObject();

    @NonNull
    AdResult getAdState();

    void notifyAdPaused();

    void notifyAdRendered();

    void notifyAdImpression();

    void destroy();

    /**
     * Returns a VerificationStatus. startQualityCheck takes the same arguments but returns nothing
     * and reports through its nullable AdQualityListener.
     */
    VerificationStatus verifyAd(@NonNull Object adInstance, @Nullable String adUnitId, @NonNull AdSdk adSdk,
                                @Nullable String placementId, @Nullable String creativeId, @Nullable String networkPlacementId,
                                @Nullable String adSource, @Nullable Map<?, ?> supportedVersions,
                                @Nullable VerificationCallback verificationSender);

    void startQualityCheck(@NonNull Object adInstance, @Nullable String adUnitId, @NonNull AdSdk adSdk,
                           @Nullable String placementId, @Nullable String creativeId, @Nullable String networkPlacementId,
                           @Nullable String adSource, @Nullable Map<?, ?> supportedVersions,
                           @Nullable AdQualityListener callback);

    void notifyAdClicked(@NonNull Object view, @NonNull AdFormat adFormat);

    void notifyAdClosed(@NonNull Object view, @NonNull AdFormat adFormat);

    void onAdStateChanged(@Nullable Object adObject);
}
