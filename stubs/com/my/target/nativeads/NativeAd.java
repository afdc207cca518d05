// Stand-in for myTarget's native ad (its promo banner is what the ad-quality SDK reads).
package com.my.target.nativeads;

import com.my.target.nativeads.banners.NativePromoBanner;

public abstract class NativeAd {
    public abstract NativePromoBanner getBanner();
}
