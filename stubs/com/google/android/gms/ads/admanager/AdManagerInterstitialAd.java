// Stand-in for Google Mobile Ads' Ad Manager (GAM) interstitial ad: the type the ad-quality SDK
// looks for inside a mediation's interstitial object.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.FullScreenAd;

public abstract class AdManagerInterstitialAd extends FullScreenAd {
    protected AdManagerInterstitialAd(String adUnitId) { super(adUnitId); }
}
