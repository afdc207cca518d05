package com.mibefen.sdk.engine.mediators.fyber.rewarded;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.ads.rewarded.RewardedListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.FyberRewardedAdapter;

/**
 * A publisher's Fyber FairBid rewarded placement under the SDK's verification. The publisher sets
 * {@link #getRewardedListener()} as the rewarded listener in place of its own (which it hands here);
 * each available ad is verified and every event is passed on to the publisher's listener.
 */
public class FyberRewardedAd extends AHMediatedAd {
    @NonNull
    private final String placementId;

    public FyberRewardedAd(@NonNull String placementId, @Nullable RewardedListener rewardedListener,
                           @Nullable AHListener listener) {
        this.placementId = placementId;
        setAdHandler(new FyberRewardedAdapter(createParams(AdSdk.FYBER, AdFormat.REWARDED, rewardedListener, listener, placementId)));
    }

    /** The listener to set for Fyber's rewarded placements. */
    @Nullable
    public RewardedListener getRewardedListener() {
        return (RewardedListener) getAdapterContent();
    }

    @NonNull
    public String getPlacementId() {
        return placementId;
    }
}
