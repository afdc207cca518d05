// Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad grants (amount and type).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
