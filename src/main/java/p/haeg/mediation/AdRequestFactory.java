/*
 * Builds the interstitial controller for a mediated ad by configuring a Fyber interstitial adapter
 * from the FYBER/INTERSTITIAL adapter config and the object types it looks up. The adapter is
 * attached to the params first. Its useNativeAdapter answer then picks the native or the default
 * controller, and both are built from the same params.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AdRequestFactory {

    @NonNull
    public AdController createAd(@NonNull final AdNetworkParams adParams) {
        AdNetworkConfigBase adNetworkConfig2 = (AdNetworkConfigBase) AdConfig2.getInstance().getAdapterObject(AdSdk.FYBER, AdFormat.INTERSTITIAL);
        // The spot id is read from the mediator's parameters under a key that depends on the
        // mediator SDK (see getSpotIdKey).
        FyberInterstitialAdapter fyberInterstitialAdapter = new FyberInterstitialAdapter(
                adNetworkConfig2,
                adParams.getMediatorExtraData().getMediatorSdk(),
                AdFormat.INTERSTITIAL,
                adParams.getMediatorExtraData().getParameter(getSpotIdKey(adParams.getMediatorExtraData().getMediatorSdk())),
                new FyberInterstitialSpotConfig(
                        ObjectType.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_AD_SPOT_MANAGER,
                        ObjectType.FYBER_INTERSTITIAL_CID,
                        ObjectType.FYBER_INTERSTITIAL_OBJECT_INNER_ACTIVE_FULL_SCREEN_UNIT_CONTROLLER,
                        ObjectType.FYBER_INTERSTITIAL_FULL_SCREEN_UNIT_CONTROLLER,
                        ObjectType.FYBER_INTERSTITIAL_INNER_ACTIVE_AD_SPOT,
                        ObjectType.FYBER_INTERSTITIAL_VAST_TAG,
                        ObjectType.FYBER_INTERSTITIAL_VAST_ESCAPED_TAG,
                        ObjectType.FYBER_INTERSTITIAL_HTML_VIEW_TAG,
                        ObjectType.FYBER_INTERSTITIAL_TNS_RESPONSE
                )
        );
        // Weakly held, so the adapter's reference does not keep the mediator's ad alive.
        fyberInterstitialAdapter.setAdReference(new WeakReference<Object>(adParams.getAd()));
        adParams.setAdapter(fyberInterstitialAdapter);
        return fyberInterstitialAdapter.useNativeAdapter() ?
                new FyberInterstitialNativeAdapter(adParams) :
                new FyberInterstitialDefaultAdapter(adParams);
    }

    /**
     * MAX mediation passes the spot under "placement_id"; every other SDK, for example ADMOB, uses
     * "spotId".
     */
    public final String getSpotIdKey(final AdSdk sdk) {
        switch (sdk) {
            case MAX:
                return "placement_id";
            default:
                return "spotId";
        }
    }
}
