package com.mibefen.sdk.engine.mediators.adcolony.interstitial;

import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyInterstitialListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.AdColonyInterstitialAdapter;

/**
 * A publisher's AdColony interstitial under the SDK's verification. The publisher requests the ad with
 * {@link #getListener()} in place of its own AdColonyInterstitialListener (which it hands here); the SDK
 * verifies the ad when it opens and passes every event on to the publisher's listener.
 */
public class AdColonyInterstitialWrapper extends AHMediatedAd {

    public AdColonyInterstitialWrapper(@Nullable AdColonyInterstitialListener listener, @Nullable AHListener ahListener) {
        setAdHandler(new AdColonyInterstitialAdapter(createParams(AdSdk.ADCOLONY, AdFormat.INTERSTITIAL, listener, ahListener, null)));
    }

    /** The listener to request the interstitial with (AdColony.requestInterstitial). */
    @Nullable
    public AdColonyInterstitialListener getListener() {
        return (AdColonyInterstitialListener) getAdapterContent();
    }
}
