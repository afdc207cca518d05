// Stand-in for Unity Ads' BannerView: a banner view for a placement, with its event listener.
package com.unity3d.services.banners;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);
        void onBannerShown(BannerView bannerAdView);
        void onBannerClick(BannerView bannerAdView);
        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);
        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private IListener listener;

    /**
     * Unity's BannerView takes an Activity and a banner size and loads ads. This one takes no size
     * and never loads, so it never calls its listener.
     */
    public BannerView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public IListener getListener() { return listener; }

    public void setListener(IListener listener) { this.listener = listener; }
}
