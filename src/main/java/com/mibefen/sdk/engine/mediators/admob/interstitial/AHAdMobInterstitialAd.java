package com.mibefen.sdk.engine.mediators.admob.interstitial;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.AdMobInterstitial2;

/**
 * A publisher's AdMob interstitial under the SDK's verification. The publisher loads the ad with
 * {@link #getLoadCallback()} in place of its own load callback (which it hands here); the SDK sees the
 * loaded ad first, verifies it through the handler for the network that served it, and passes the load
 * and every full-screen event on to the publisher's callbacks.
 */
public class AHAdMobInterstitialAd extends AHMediatedAd {
    @Nullable
    private InterstitialAd interstitialAd;

    public AHAdMobInterstitialAd(@Nullable InterstitialAdLoadCallback loadCallback, @Nullable AHListener listener) {
        setAdHandler(new AdMobInterstitial2(createParams(AdSdk.ADMOB, AdFormat.INTERSTITIAL, loadCallback, listener, null)));
    }

    /** The callback to load the interstitial with (InterstitialAd.load). */
    @Nullable
    public InterstitialAdLoadCallback getLoadCallback() {
        return (InterstitialAdLoadCallback) getAdapterContent();
    }

    /** The loaded ad, once AdMob delivered it. */
    @Nullable
    public InterstitialAd getAdMobInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(@Nullable InterstitialAd ad) {
        interstitialAd = ad;
    }

    /** Drops the loaded ad. */
    public void releaseResources() {
        interstitialAd = null;
    }
}
