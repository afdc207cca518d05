// Stand-in for InMobi's full-screen ad class (the type the ad-quality SDK looks for inside a rewarded ad),
// with its event listener, which the SDK's InMobi interstitial adapter swaps for its own.
package com.inmobi.ads;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private InterstitialAdEventListener listener;

    public InterstitialAdEventListener getListener() { return listener; }

    public void setListener(InterstitialAdEventListener listener) { this.listener = listener; }
}
