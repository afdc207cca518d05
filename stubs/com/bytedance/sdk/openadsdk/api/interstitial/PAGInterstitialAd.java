// Stand-in for Pangle's interstitial ad class (the type the ad-quality SDK looks for inside a mediated ad).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialAd {
}
