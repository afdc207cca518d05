package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * Builds the handler of an AppLovin rewarded ad: its content (AppLovinRewardedCallback, read from the
 * ad at once) goes on the params; a VAST video goes to the VAST handler, anything else to the JSON
 * handler, which verifies what the content found (the ad's JSON, or its markup).
 */
public class ApplovinRewardedHandlerFactory {

    @NonNull
    public AdController create(@NonNull AdNetworkParams params) {
        BaseConfig config = (BaseConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.APPLOVIN, AdFormat.REWARDED);
        AdSdk mediationSdk = params.getExtraData().getMediationSdk();
        String placementKey = new AppLovinInterstitialFactory().getPlacementKey(mediationSdk);
        AppLovinRewardedCallback content = new AppLovinRewardedCallback(config, mediationSdk,
                params.getExtraData().getExtraValue(placementKey));
        content.setAdReference(new WeakReference<>(params.getAdObject()));
        params.setCallback(content);
        if (content.isSecondary()) {
            return new AppLovinRewardedAdapter3(params);
        }
        return new AppLovinRewardedAdapter(params);
    }
}
