// Stand-in for InMobi's full-screen ad listener type (the ad-quality SDK looks for it inside a mediated ad).
package com.inmobi.ads.listeners;

public abstract class InterstitialAdEventListener {
}
