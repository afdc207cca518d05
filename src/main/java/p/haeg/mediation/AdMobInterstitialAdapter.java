/*
 * Sits between a Google Mobile Ads interstitial and the publisher. getAdObject returns
 * loadCallback, an InterstitialLoadListener. When that listener gets a load, it stores the ad in
 * adRef, resolves a handler and calls startLoading. startLoading puts fullScreenListener on the
 * ad, which reports the show, notifies networkAd and forwards each event to the publisher's
 * callback saved in fullScreenCallback. destroy gives that publisher callback back to the ad
 * before dropping references.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitialAdapter extends NetworkAdAdapter<InterstitialAd> {

    public final InterstitialAdLoadCallback loadCallback = new InterstitialLoadListener(this);
    public final FullScreenContentCallback fullScreenListener = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // The show is reported before the null checks, so it is reported even when no handler
            // or ad is held.
            reporter.reportShown();
            if (networkAd != null && adRef.get() != null) {
                networkAd.onAdShown(adRef.get());
            }
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        }


        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }
            // Detaches this listener after a failed show, so the ad sends it no more events.
            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            // resetAd runs before the dismissal is forwarded, so the publisher's callback runs
            // after the adapter has already been reset.
            resetAd();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdDismissedFullScreenContent();
            }
            if (adRef != null && adRef.get() != null) {
                adRef.get().setFullScreenContentCallback(null);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (fullScreenCallback != null) {
                fullScreenCallback.onAdImpression();
            }
        }
    };

    public InterstitialAdLoadCallback externalLoadCallback;
    public FullScreenContentCallback fullScreenCallback;

    public AdMobInterstitialAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        // The publisher listener must be an InterstitialAdLoadCallback or null, otherwise the cast
        // throws ClassCastException.
        this.externalLoadCallback = (InterstitialAdLoadCallback) mediationParams.getPublisherListener();
        refresh();
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Callers get this adapter's load callback rather than an ad, and it forwards load results
        // on to externalLoadCallback.
        return loadCallback;
    }

    @Override
    public void setupAd() {
    }

    // Routes the ad's full-screen events through this adapter
    @Override
    public void startLoading() {
        // fullScreenListener is installed only when an ad is held and a handler was resolved, and
        // with no handler the publisher's own callback stays on the ad.
        if (adRef != null && adRef.get() != null) {
            if (networkAd != null) {
                adRef.get().setFullScreenContentCallback(fullScreenListener);
            }
        }
    }

    @NonNull
    @Override
    public MediatorExtraData createAdInfo(InterstitialAd adObj, String placementId, Object bannerLayoutObj) {
        // The ad unit id is read from the ad itself, and the placementId and bannerLayoutObj
        // arguments are not used.
        return new MediatorExtraData(AdSdk.ADMOB, adObj, AdFormat.INTERSTITIAL, adObj.getAdUnitId());
    }

    @Override
    public void destroy() {
        if (adRef != null && adRef.get() != null) {
            if (networkAd != null) {
                // Gives the ad back the publisher callback saved at load time before that field is
                // cleared, so the publisher keeps receiving events after this adapter is gone.
                adRef.get().setFullScreenContentCallback(fullScreenCallback);
            }
        }
        fullScreenCallback = null;
        super.destroy();
        externalLoadCallback = null;
    }

}
