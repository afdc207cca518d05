// Stand-in for Yandex Mobile Ads' interstitial ad (the type the ad-quality SDK looks for in a mediated ad).
package com.yandex.mobile.ads.interstitial;

public class InterstitialAd {
}
