// Stand-in for Pangle's PAGRewardedAdLoadListener: a rewarded load's outcome.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);
    void onError(int code, String message);
}
