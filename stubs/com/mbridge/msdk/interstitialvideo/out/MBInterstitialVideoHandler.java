// Stand-in for Mintegral's MBInterstitialVideoHandler: an interstitial video placement with its listener.
package com.mbridge.msdk.interstitialvideo.out;

public class MBInterstitialVideoHandler {
    private InterstitialVideoListener listener;

    public InterstitialVideoListener getInterstitialVideoListener() { return listener; }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) { this.listener = listener; }
}
