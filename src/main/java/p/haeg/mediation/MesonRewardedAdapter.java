/*
 * Checks Meson rewarded ads that arrive through direct mediation. verifyAd either reports the ad
 * as not verified at once or builds extra data, resolves a network handler through
 * AdNetworkAdapterFactory and returns that handler's verification status. startQualityCheck then
 * binds the shown ad to whatever handler adCallback holds, which verifyAd sets.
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

public class MesonRewardedAdapter extends AbstractAdAdapter {


    @Override
    public VerificationStatus verifyAd(@NonNull Object ad, @Nullable String adId, @NonNull AdSdk adSdk, @Nullable String price, @Nullable String priceAccuracy, @Nullable String creativeId, @Nullable String platform, @Nullable Map<?, ?> extras, @Nullable VerificationCallback externalCallback) {
        super.verifyAd(ad, adId, adSdk, price, priceAccuracy, creativeId, platform, extras, externalCallback);

        // If there is a not-verify reason, verification ends with DO_NOT_WAIT before any extra
        // data is built.
        if (notifyNotVerified(adSdk, ad)) {
            return VerificationStatus.DO_NOT_WAIT;
        }

        // The network placement is the extras value under ad_unit_id, or empty when that key is
        // absent.
        String networkPlacement = (extras != null && extras.containsKey("ad_unit_id"))
                ? extras.get("ad_unit_id").toString()
                : "";

        MediatorExtraData extraData = createAdData(ad, networkPlacement, adId);
        extraData.setAdInfo((Object) adId);
        // platform takes precedence: platform p1 with creativeId c1 gives creative id p1.
        // creativeId is used only when platform is null.
        extraData.setCreativeId(platform != null ? platform : creativeId);
        MediationUtils.configureAdInfo(extraData, extras, adFormat, priceAccuracy, adSdk);

        adLoader = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(createAdHelper(ad, extraData, externalCallback));

        if (adLoader != null) {
            adCallback = adLoader.getHandler();
            if (adCallback != null) {
                adCallback.onAdLoaded(adLoader.ensureAdObject());
                return adCallback.getVerificationStatus();
            }
        }

        // With no adapter, or an adapter without a handler, the caller is told not to wait.
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean notifyNotVerified(AdSdk adSdk, Object ad) {
        DirectMediationAdNotVerifyReason notVerifyReason = getNotVerifyReason(adSdk);
        // Reports only when both a reason and a holder exist. With no holder it returns false, and
        // verification goes on even though a reason was found.
        if (notVerifyReason != null && adQualityHolder != null) {
            adQualityHolder.onAdNotVerified(ad, AdFormat.REWARDED, notVerifyReason, adSdk.getId(), adSdk.getName(), System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Override
    public void startQualityCheck(@NonNull Object ad, @Nullable String adId, @NonNull AdSdk sdk, @Nullable String price, @Nullable String priceAccuracy, @Nullable String creativeId, @Nullable String platform, @Nullable Map<?, ?> extras, @Nullable AdQualityListener adQualityListener) {
        super.startQualityCheck(ad, adId, sdk, price, priceAccuracy, creativeId, platform, extras, adQualityListener);
        if (adCallback != null) {
            adCallback.bindAd(ad);
        }
    }

    /**
     * The third argument is ignored here; the adId reaches the data through setAdInfo instead.
     */
    @NonNull
    @Override
    public MediatorExtraData createAdData(@NonNull Object ad, String networkPlacement, Object extra) {
        return new MediatorExtraData(AdSdk.MESON, ad, AdFormat.REWARDED, networkPlacement);
    }

    public MesonRewardedAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
    }
}
