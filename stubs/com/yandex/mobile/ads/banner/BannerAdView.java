// Stand-in for Yandex Mobile Ads' banner view (the type the ad-quality SDK looks for in a mediated banner).
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }
}
