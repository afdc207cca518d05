// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: the app's listener, given when a
// rewarded ad is shown, that is told the reward the user earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
