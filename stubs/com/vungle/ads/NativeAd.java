// Stand-in for Vungle's native ad (the texts the ad-quality SDK reads).
package com.vungle.ads;

public abstract class NativeAd {
    public abstract String getAdBodyText();

    public abstract String getAdTitle();

    public abstract String getAdCallToActionText();

    public abstract Double getAdStarRating();

    public abstract String getAdSponsoredText();
}
