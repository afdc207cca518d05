// Stand-in for Google Mobile Ads: a loaded full-screen ad; showing it reports showed and impression,
// and it closes itself after calculator.ads.closeAfterMs, or when close() is called.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;
    private boolean closed;

    protected FullScreenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }

    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

    /**
     * This stub never calls onAdClicked, while the real SDK calls it when the user taps the ad.
     */
    public void show(Activity activity) {
        if (shown) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        System.out.println("[ads] showing " + adUnitId);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        StandInAds.postDelayed(this::close, StandInAds.closeAfterMs());
    }

    public boolean isShowing() { return shown && !closed; }

    public void close() {
        if (!shown || closed) return;
        closed = true;
        System.out.println("[ads] closed " + adUnitId);
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }

    private final ResponseInfo responseInfo = new ResponseInfo(java.util.UUID.randomUUID().toString());

    public ResponseInfo getResponseInfo() { return responseInfo; }
}
