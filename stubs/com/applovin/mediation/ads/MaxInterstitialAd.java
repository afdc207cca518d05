// Stand-in for AppLovin MAX's MaxInterstitialAd: the publisher's interstitial, by its ad unit.
package com.applovin.mediation.ads;

public class MaxInterstitialAd {
    private final String adUnitId;

    public MaxInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
