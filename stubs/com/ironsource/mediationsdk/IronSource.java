// Stand-in for ironSource's SDK entry point: its ad units and the rewarded video placements (none unless set).
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.model.Placement;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD
    }

    private static final Map<String, Placement> rewardedPlacements = new HashMap<>();

    public static synchronized Placement getRewardedVideoPlacementInfo(String placementName) {
        return rewardedPlacements.get(placementName);
    }

    public static synchronized void setRewardedVideoPlacementInfo(String placementName, Placement placement) {
        rewardedPlacements.put(placementName, placement);
    }
}
