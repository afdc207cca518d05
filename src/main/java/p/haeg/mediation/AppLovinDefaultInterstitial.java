package p.haeg.mediation;

import androidx.annotation.NonNull;

/**
 * AppLovin interstitial whose content found neither JSON nor VAST (an MRAID/HTML markup, or
 * nothing yet): the JSON handler verifies what the content holds, the data reported as its second
 * JSON type.
 */
public class AppLovinDefaultInterstitial extends AppLovinInterstitialAdapter {

    public AppLovinDefaultInterstitial(@NonNull AdNetworkParams params) {
        super(params);
    }

    @Override
    public void bindAd(Object object, MediatorExtraData mediatorExtraData) {
        bindSession(object, mediatorExtraData, AdDataType.INTERSTITIAL_AD_JSON_2);
    }
}
