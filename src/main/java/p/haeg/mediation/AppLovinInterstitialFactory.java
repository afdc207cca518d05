/*
 * Builds the controller for an AppLovin interstitial. A RewardedCallback is made from the AppLovin
 * interstitial config, the AppLovin object types and the placement value in the extra data, and it
 * is attached to the params. The callback's role then picks the primary, secondary or default
 * controller.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AppLovinInterstitialFactory {

    @NonNull
    public AdController createInterstitial(AdNetworkParams params) {
        AdConfig2 adConfig = AdConfig2.getInstance();
        InterstitialConfig2 adapterObject = (InterstitialConfig2) adConfig.getAdapterObject(AdSdk.APPLOVIN, AdFormat.INTERSTITIAL);
        // The key depends on the mediating SDK: under ADMOB or GAM the value is read from
        // "zone_id", and under any other SDK from "placement_id".
        String placementKey = getPlacementKey(params.getExtraData().getMediationSdk());
        RewardedCallback r = new RewardedCallback(
                adapterObject, params.getExtraData().getMediationSdk(), AdFormat.INTERSTITIAL,
                ObjectType.APPLOVIN_INTERSTITIAL_OBJECT,
                ObjectType.APPLOVIN_INTERSTITIAL_JSON,
                ObjectType.APPLOVIN_INTERSTITIAL_CID,
                params.getExtraData().getExtraValue(placementKey));
        r.setAdReference(new WeakReference<>(params.getAdObject()));
        // The callback is set on the params before they are handed to the chosen controller.
        params.setCallback(r);
        // Primary is checked first, so it wins if both roles hold.
        if (r.isPrimary()) {
            return new AppLovinPrimaryInterstitial(params);
        } else if (r.isSecondary()) {
            return new AppLovinSecondaryInterstitial(params);
        } else {
            return new AppLovinDefaultInterstitial(params);
        }
    }

    public final String getPlacementKey(AdSdk adSdk) {
        switch (adSdk) {
            case ADMOB:
            case GAM:
                return "zone_id";
            default:
                return "placement_id";
        }
    }
}
