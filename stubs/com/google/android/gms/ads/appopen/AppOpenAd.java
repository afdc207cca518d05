// Stand-in for Google Mobile Ads: an app-open ad.
package com.google.android.gms.ads.appopen;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd extends FullScreenAd {
    private AppOpenAd(String adUnitId) { super(adUnitId); }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {}
        public void onAdFailedToLoad(LoadAdError error) {}
    }

    /**
     * Context and request go unused here, and only the unit id decides the outcome, unlike the
     * real network load.
     */
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        LoadAdError error = StandInAds.loadError(adUnitId);
        StandInAds.post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new AppOpenAd(adUnitId));
        });
    }
}
