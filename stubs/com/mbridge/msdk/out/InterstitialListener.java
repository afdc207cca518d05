// Stand-in for Mintegral's InterstitialListener: an interstitial's load, show, click and close events.
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onInterstitialLoadSuccess(MBridgeIds ids);
    void onInterstitialLoadFail(MBridgeIds ids, String errorMsg);
    void onInterstitialShowSuccess(MBridgeIds ids);
    void onInterstitialShowFail(MBridgeIds ids, String errorMsg);
    void onInterstitialAdClick(MBridgeIds ids);
    void onInterstitialClosed(MBridgeIds ids);
}
