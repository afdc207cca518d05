// Stand-in for ironSource's placement (a rewarded placement's name, reward name and amount).
package com.ironsource.mediationsdk.model;

/**
 * Unlike ironSource's Placement, this one has no placement id and is built from its name and
 * reward alone.
 */
public class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public String getPlacementName() {
        return placementName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
