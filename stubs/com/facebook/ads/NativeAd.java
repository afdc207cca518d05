// Stand-in for Meta Audience Network's native ad.
package com.facebook.ads;

public abstract class NativeAd extends NativeAdBase {
    public abstract String getAdCreativeType();
}
