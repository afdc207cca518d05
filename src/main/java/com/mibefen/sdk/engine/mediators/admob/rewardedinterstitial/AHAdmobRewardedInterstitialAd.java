package com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import p.haeg.mediation.AdMobRewardedInterstitialAdapter;
import p.haeg.mediation.MediationAdHandler;
import p.haeg.mediation.MediationParams;

/**
 * A publisher's AdMob rewarded interstitial under the SDK's verification. The publisher loads the ad
 * with {@link #getLoadCallback()} in place of its own load callback (which it hands here); the SDK sees
 * the loaded ad first, verifies it through the handler for the network that served it, and passes the
 * load and every full-screen event on to the publisher's callbacks.
 */
public class AHAdmobRewardedInterstitialAd {
    @Nullable
    private RewardedInterstitialAd rewardedInterstitialAd;
    @Nullable
    private MediationAdHandler adHandler;

    public AHAdmobRewardedInterstitialAd(@Nullable RewardedInterstitialAdLoadCallback loadCallback, @Nullable AHListener listener) {
        MediationParams params = new MediationParams(AdSdk.ADMOB, this, null, loadCallback, listener, null);
        params.setAdFormat(AdFormat.REWARDED_INTERSTITIAL);
        adHandler = new AdMobRewardedInterstitialAdapter(params);
    }

    /** The callback to load the rewarded interstitial with (RewardedInterstitialAd.load). */
    @Nullable
    public RewardedInterstitialAdLoadCallback getLoadCallback() {
        return adHandler == null ? null : (RewardedInterstitialAdLoadCallback) adHandler.getAdContent();
    }

    @Nullable
    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public void setRewardedInterstitialAd(@Nullable RewardedInterstitialAd ad) {
        rewardedInterstitialAd = ad;
    }

    /** Ends the verification of this ad. */
    public void destroy() {
        if (adHandler != null) {
            adHandler.destroy();
            adHandler = null;
        }
    }
}
