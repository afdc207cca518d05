// Stand-in for Pangle's PAGInterstitialAdLoadListener: an interstitial load's outcome.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);
    void onError(int code, String message);
}
