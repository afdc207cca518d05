// Stand-in for InMobi's full-screen ad class (the type the ad-quality SDK looks for inside a rewarded ad).
package com.inmobi.ads;

public class InMobiInterstitial {
}
