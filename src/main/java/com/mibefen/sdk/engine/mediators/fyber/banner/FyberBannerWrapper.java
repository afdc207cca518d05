package com.mibefen.sdk.engine.mediators.fyber.banner;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fyber.fairbid.ads.banner.BannerListener;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import p.haeg.mediation.FyberBannerAd;
import p.haeg.mediation.MediationAdHandler;
import p.haeg.mediation.MediationParams;

/**
 * A publisher's Fyber FairBid banner under the SDK's verification: the placement and the container
 * the banner shows in. The publisher sets {@link #getBannerListener()} as the placement's banner
 * listener in place of its own (which it hands here); each shown banner is verified in its container
 * and every event is passed on to the publisher's listener.
 */
public class FyberBannerWrapper {
    @NonNull
    private final String placementId;
    @NonNull
    private final ViewGroup container;
    @Nullable
    private MediationAdHandler adHandler;

    public FyberBannerWrapper(@NonNull String placementId, @NonNull ViewGroup container,
                              @Nullable BannerListener bannerListener, @Nullable AHListener listener) {
        this.placementId = placementId;
        this.container = container;
        MediationParams params = new MediationParams(AdSdk.FYBER, this, null, bannerListener, listener, placementId);
        params.setAdFormat(AdFormat.BANNER);
        adHandler = new FyberBannerAd(params);
    }

    /** The listener to set on the Fyber banner placement. */
    @Nullable
    public BannerListener getBannerListener() {
        return adHandler == null ? null : (BannerListener) adHandler.getAdContent();
    }

    @NonNull
    public String getPlacementId() {
        return placementId;
    }

    @NonNull
    public ViewGroup getContainer() {
        return container;
    }

    /** Ends the verification of this placement's banners. */
    public void destroy() {
        if (adHandler != null) {
            adHandler.destroy();
            adHandler = null;
        }
    }
}
