// Stand-in for Yandex Mobile Ads' banner view (the type the ad-quality SDK looks for in a mediated banner),
// with its ad unit and event listener.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) { super(context); }

    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public BannerAdEventListener getBannerAdEventListener() { return listener; }
    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }
}
