package com.mibefen.sdk.engine.mediators.admob.rewarded;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.AdMobRewardedAdapter;

/**
 * A publisher's AdMob rewarded ad under the SDK's verification, used as AHAdMobInterstitialAd is:
 * loaded with {@link #getLoadCallback()} in place of the publisher's own load callback.
 */
public class AHAdMobRewardedAd extends AHMediatedAd {
    @Nullable
    private RewardedAd rewardedAd;

    public AHAdMobRewardedAd(@Nullable RewardedAdLoadCallback loadCallback, @Nullable AHListener listener) {
        setAdHandler(new AdMobRewardedAdapter(createParams(AdSdk.ADMOB, AdFormat.REWARDED, loadCallback, listener, null)));
    }

    /** The callback to load the rewarded ad with (RewardedAd.load). */
    @Nullable
    public RewardedAdLoadCallback getLoadCallback() {
        return (RewardedAdLoadCallback) getAdapterContent();
    }

    @Nullable
    public RewardedAd getAdMobRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(@Nullable RewardedAd ad) {
        rewardedAd = ad;
    }

    /** For a subclass whose adapter is made by another adapter (GAM's rewarded ad under Prebid): none of its own. */
    protected AHAdMobRewardedAd() {
    }
}
