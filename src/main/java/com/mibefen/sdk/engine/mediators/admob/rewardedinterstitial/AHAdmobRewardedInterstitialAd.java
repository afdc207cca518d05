package com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.AdMobRewardedInterstitialAdapter;

/**
 * A publisher's AdMob rewarded interstitial under the SDK's verification, used as AHAdMobInterstitialAd
 * is: loaded with {@link #getLoadCallback()} in place of the publisher's own load callback.
 */
public class AHAdmobRewardedInterstitialAd extends AHMediatedAd {
    @Nullable
    private RewardedInterstitialAd rewardedInterstitialAd;

    public AHAdmobRewardedInterstitialAd(@Nullable RewardedInterstitialAdLoadCallback loadCallback, @Nullable AHListener listener) {
        setAdHandler(new AdMobRewardedInterstitialAdapter(
                createParams(AdSdk.ADMOB, AdFormat.REWARDED_INTERSTITIAL, loadCallback, listener, null)));
    }

    /** The callback to load the rewarded interstitial with (RewardedInterstitialAd.load). */
    @Nullable
    public RewardedInterstitialAdLoadCallback getLoadCallback() {
        return (RewardedInterstitialAdLoadCallback) getAdapterContent();
    }

    @Nullable
    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public void setRewardedInterstitialAd(@Nullable RewardedInterstitialAd ad) {
        rewardedInterstitialAd = ad;
    }
}
