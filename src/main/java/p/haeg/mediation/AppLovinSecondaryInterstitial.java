package p.haeg.mediation;

import androidx.annotation.NonNull;

/**
 * AppLovin interstitial whose content holds a VAST video's markup and no JSON: verified by the
 * JSON handler on the markup, its session reporting the data as VAST.
 */
public class AppLovinSecondaryInterstitial extends AppLovinInterstitialAdapter {

    public AppLovinSecondaryInterstitial(@NonNull AdNetworkParams params) {
        super(params);
    }

    @Override
    public void bindAd(Object object, MediatorExtraData mediatorExtraData) {
        bindSession(object, mediatorExtraData, AdDataType.INTERSTITIAL_VAST);
    }
}
