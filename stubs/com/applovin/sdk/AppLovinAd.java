// Stand-in for AppLovin's ad object (the type the ad-quality SDK looks for inside a banner).
package com.applovin.sdk;

public interface AppLovinAd {
}
