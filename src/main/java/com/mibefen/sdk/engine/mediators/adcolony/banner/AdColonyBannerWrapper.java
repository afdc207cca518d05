package com.mibefen.sdk.engine.mediators.adcolony.banner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.AdColonyBannerLoader;

/**
 * A publisher's AdColony banner under the SDK's verification. The publisher requests the banner with
 * {@link #getListener()} in place of its own AdColonyAdViewListener (which it hands here) and puts the
 * banner into {@code container}; the SDK verifies each banner AdColony fills and passes every event on
 * to the publisher's listener.
 */
public class AdColonyBannerWrapper extends AHMediatedAd {
    @NonNull
    private final ViewGroup container;
    @Nullable
    private AdColonyAdView adColonyAdView;

    public AdColonyBannerWrapper(@NonNull ViewGroup container, @Nullable AdColonyAdViewListener listener, @Nullable AHListener ahListener) {
        this.container = container;
        setAdHandler(new AdColonyBannerLoader(createParams(AdSdk.ADCOLONY, AdFormat.BANNER, listener, ahListener, null)));
    }

    /** The listener to request the banner with (AdColony.requestAdView). */
    @Nullable
    public AdColonyAdViewListener getListener() {
        return (AdColonyAdViewListener) getAdapterContent();
    }

    @NonNull
    public ViewGroup getContainer() {
        return container;
    }

    /** The banner AdColony filled last. */
    @Nullable
    public AdColonyAdView getAdColonyAdView() {
        return adColonyAdView;
    }

    public void setAdColonyAdView(@Nullable AdColonyAdView adColonyAdView) {
        this.adColonyAdView = adColonyAdView;
    }
}
