// Stand-in for Pangle's PAGRewardedAdInteractionListener: a shown rewarded ad's events and its reward.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
    void onUserEarnedReward(PAGRewardItem rewardItem);
    void onUserEarnedRewardFail(int errorCode, String errorMsg);
}
