package com.mibefen.sdk.engine.mediators.admob.rewarded;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import p.haeg.mediation.AdMobRewardedAdapter;
import p.haeg.mediation.MediationAdHandler;
import p.haeg.mediation.MediationParams;

/**
 * A publisher's AdMob rewarded ad under the SDK's verification. The publisher loads the ad with
 * {@link #getLoadCallback()} in place of its own load callback (which it hands here); the SDK sees the
 * loaded ad first, verifies it through the handler for the network that served it, and passes the load
 * and every full-screen event on to the publisher's callbacks.
 */
public class AHAdMobRewardedAd {
    @Nullable
    private RewardedAd rewardedAd;
    @Nullable
    private MediationAdHandler adHandler;

    public AHAdMobRewardedAd(@Nullable RewardedAdLoadCallback loadCallback, @Nullable AHListener listener) {
        MediationParams params = new MediationParams(AdSdk.ADMOB, this, null, loadCallback, listener, null);
        params.setAdFormat(AdFormat.REWARDED);
        adHandler = new AdMobRewardedAdapter(params);
    }

    /** The callback to load the rewarded ad with (RewardedAd.load). */
    @Nullable
    public RewardedAdLoadCallback getLoadCallback() {
        return adHandler == null ? null : (RewardedAdLoadCallback) adHandler.getAdContent();
    }

    @Nullable
    public RewardedAd getAdMobRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(@Nullable RewardedAd ad) {
        rewardedAd = ad;
    }

    /** Ends the verification of this ad: the ad gets the publisher's own full-screen callback back. */
    public void destroy() {
        if (adHandler != null) {
            adHandler.destroy();
            adHandler = null;
        }
    }
}
