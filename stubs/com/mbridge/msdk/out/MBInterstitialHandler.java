// Stand-in for Mintegral's MBInterstitialHandler: an interstitial placement with its listener.
package com.mbridge.msdk.out;

public class MBInterstitialHandler {
    private InterstitialListener listener;

    public InterstitialListener getInterstitialListener() { return listener; }

    public void setInterstitialListener(InterstitialListener listener) { this.listener = listener; }
}
