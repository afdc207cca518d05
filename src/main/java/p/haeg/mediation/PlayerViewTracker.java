package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;

/**
 * Clears a shown AppLovin rewarded ad from the mediation's adapter (as MediationAdapterCleaner does
 * for interstitials: the AdMob/GAM adapter's zone entry), and under MAX also the adapter's loaded
 * rewarded ad, so the adapter does not hand the same ad out again. The mediation is the ad's.
 */
public class PlayerViewTracker {
    @Nullable
    public final Object adKey;

    public PlayerViewTracker(@Nullable Object adKey) {
        this.adKey = adKey;
    }

    public void track(@Nullable RefStringConfigAdNetworksDetails adapterDetails, @Nullable MediatorExtraData extraData) {
        if (adapterDetails == null || extraData == null) {
            return;
        }
        AdSdk sdk = extraData.getMediatorSdk();
        new MediationAdapterCleaner(sdk).cleanMediation(adapterDetails, extraData);
        if ((sdk == AdSdk.APPLOVIN || sdk == AdSdk.MAX)
                && ClassUtils.isClassAvailable("com.applovin.mediation.adapters.AppLovinMediationAdapter")) {
            AppLovinMediationAdapter adapter = ObjectFactory.findObject(ObjectType.APPLOVIN_INTERSTITIAL_ADAPTER_MAX,
                    AppLovinMediationAdapter.class, extraData.getAdInstance(), adapterDetails.getMd());
            if (adapter != null) {
                ReflectionUtils.clearField(adapter, "loadedRewardedAd");
            }
        }
    }

    public void trackView(@Nullable RefStringConfigAdNetworksDetails adapterDetails, @Nullable MediatorExtraData extraData) {
        track(adapterDetails, extraData);
    }
}
