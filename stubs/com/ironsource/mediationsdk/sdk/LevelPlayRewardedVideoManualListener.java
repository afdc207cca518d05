// Stand-in for ironSource LevelPlay's manual-load rewarded video listener (the reward callback the ad-quality SDK calls).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;

public interface LevelPlayRewardedVideoManualListener {
    void onAdRewarded(Placement placement, AdInfo adInfo);
}
