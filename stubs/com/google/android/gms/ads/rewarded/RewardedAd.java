// Stand-in for Google Mobile Ads' rewarded ad: the type the ad-quality SDK looks for inside a
// mediation's rewarded object.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenAd;

public abstract class RewardedAd extends FullScreenAd {
    protected RewardedAd(String adUnitId) { super(adUnitId); }
}
