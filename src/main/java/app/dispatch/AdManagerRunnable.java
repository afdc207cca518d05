/*
 * Defers a loaded-or-failed notification for an AdManagerInterstitial to whoever runs this
 * Runnable, carrying the interstitial ad object along with the wrapper it belongs to.
 */
package app.dispatch;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import sdk.core.mediation.AdManagerInterstitial;

public final class AdManagerRunnable implements Runnable {
    public final int kind;
    public final AdManagerInterstitial target;
    public final AdManagerInterstitialAd ad;

    public AdManagerRunnable(AdManagerInterstitial target, AdManagerInterstitialAd ad, int kind) {
        this.kind = kind;
        this.target = target;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // Kind 0 is the loaded path; every other kind, not just 1, goes to the failure
        // notification with the same ad object.
        switch (kind) {
            case 0:
                AdManagerInterstitial.notifyAdLoaded(target, ad);
                break;
            default:
                AdManagerInterstitial.notifyAdFailed(target, ad);
                break;
        }
    }
}
