package com.mibefen.sdk.engine.mediators.admob.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import p.haeg.mediation.AdMobInterstitial2;
import p.haeg.mediation.MediationAdHandler;
import p.haeg.mediation.MediationParams;

/**
 * A publisher's AdMob interstitial under the SDK's verification. The publisher loads the ad with
 * {@link #getLoadCallback()} in place of its own load callback (which it hands here); the SDK sees the
 * loaded ad first, verifies it through the handler for the network that served it, and passes the load
 * and every full-screen event on to the publisher's callbacks.
 */
public class AHAdMobInterstitialAd {
    @Nullable
    private InterstitialAd interstitialAd;
    @Nullable
    private MediationAdHandler adHandler;

    public AHAdMobInterstitialAd(@Nullable InterstitialAdLoadCallback loadCallback, @Nullable AHListener listener) {
        MediationParams params = new MediationParams(AdSdk.ADMOB, this, null, loadCallback, listener, null);
        params.setAdFormat(AdFormat.INTERSTITIAL);
        adHandler = new AdMobInterstitial2(params);
    }

    /** The callback to load the interstitial with (InterstitialAd.load). */
    @Nullable
    public InterstitialAdLoadCallback getLoadCallback() {
        return adHandler == null ? null : (InterstitialAdLoadCallback) adHandler.getAdContent();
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

    /** Ends the verification of this ad: the ad gets the publisher's own full-screen callback back. */
    public void destroy() {
        if (adHandler != null) {
            adHandler.destroy();
            adHandler = null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "AHAdMobInterstitialAd{" + adHandler + '}';
    }
}
