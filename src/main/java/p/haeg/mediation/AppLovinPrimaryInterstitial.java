package p.haeg.mediation;

import androidx.annotation.NonNull;

/** AppLovin interstitial whose content found the ad's JSON: the JSON handler verifies it as it is. */
public class AppLovinPrimaryInterstitial extends AppLovinInterstitialAdapter {

    public AppLovinPrimaryInterstitial(@NonNull AdNetworkParams params) {
        super(params);
    }
}
