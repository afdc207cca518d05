// Stand-in for Moloco's full-screen ad (the type the ad-quality SDK looks for in a mediated Moloco interstitial).
package com.moloco.sdk.publisher;

public interface FullscreenAd {
}
