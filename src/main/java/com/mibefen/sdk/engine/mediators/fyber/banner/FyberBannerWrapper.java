package com.mibefen.sdk.engine.mediators.fyber.banner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.AHMediatedAd;

import p.haeg.mediation.FyberBannerAd;

/**
 * A publisher's Fyber FairBid banner under the SDK's verification: the placement and the container
 * the banner shows in. The publisher sets {@link #getBannerListener()} as the placement's banner
 * listener in place of its own (which it hands here); each shown banner is verified in its container
 * and every event is passed on to the publisher's listener.
 */
public class FyberBannerWrapper extends AHMediatedAd {
    @NonNull
    private final String placementId;
    @NonNull
    private final ViewGroup container;

    public FyberBannerWrapper(@NonNull String placementId, @NonNull ViewGroup container,
                              @Nullable BannerListener bannerListener, @Nullable AHListener listener) {
        this.placementId = placementId;
        this.container = container;
        setAdHandler(new FyberBannerAd(createParams(AdSdk.FYBER, AdFormat.BANNER, bannerListener, listener, placementId)));
    }

    /** The listener to set on the Fyber banner placement. */
    @Nullable
    public BannerListener getBannerListener() {
        return (BannerListener) getAdapterContent();
    }

    @NonNull
    public String getPlacementId() {
        return placementId;
    }

    @NonNull
    public ViewGroup getContainer() {
        return container;
    }
}
