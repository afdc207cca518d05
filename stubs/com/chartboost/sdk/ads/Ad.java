// Stand-in for Chartboost's ad type (the type the ad-quality SDK reads a rewarded ad as).
package com.chartboost.sdk.ads;

public interface Ad {
}
