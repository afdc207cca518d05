// Stand-in for Google Mobile Ads' AppLovin mediation adapter (the type the ad-quality SDK looks for in an AdMob/GAM ad).
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
