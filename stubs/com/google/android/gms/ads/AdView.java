// Stand-in for Google Mobile Ads: a banner view; a filled load shows a plain placeholder view.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener listener) { adListener = listener; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize size) { adSize = size; }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
        if (adSize == null) throw new IllegalStateException("The ad size must be set before loadAd is called.");
        LoadAdError error = StandInAds.loadError(adUnitId);
        StandInAds.post(() -> {
            if (destroyed || adListener == null) return;
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                setBackgroundColor(Color.LTGRAY);
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {}
    public void resume() {}

    public void destroy() { destroyed = true; removeAllViews(); }
}
