// Stand-in for AppLovin MAX's MaxRewardedAd: the publisher's rewarded ad, by its ad unit.
package com.applovin.mediation.ads;

public class MaxRewardedAd {
    private final String adUnitId;

    public MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
