// Stand-in for InMobi's native ad (the texts the ad-quality SDK reads).
package com.inmobi.ads;

public abstract class InMobiNative {
    public abstract String getAdCtaText();

    public abstract String getAdDescription();

    public abstract String getAdIconUrl();

    public abstract String getAdLandingPageUrl();

    public abstract String getAdTitle();
}
