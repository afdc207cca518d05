/*
 * Receives Google Mobile Ads interstitial load results for an AdMobInterstitialAdapter and writes
 * what it finds into that adapter's fields. A successful load is handed to TaskRunner. From there
 * the ad is kept through a weak reference, logged with its response info and matched to a handler.
 * It is then reported to that handler or, when there is none, reported as not verified, and after
 * that the publisher's callback is told. Load failures go straight to the publisher.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final AdMobInterstitialAdapter adapter;

    public InterstitialLoadListener(AdMobInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd adObj) {
        super.onAdLoaded(adObj);
        TaskRunner.run(() -> processLoadedAd(adObj));

    }

    private void processLoadedAd(InterstitialAd adObj) {
        adapter.resetAd();
        adapter.adRef = new WeakReference<>(adObj);
        // The response's mediation adapter class name is logged with the ad and also becomes the
        // mediation name given to createAdParams.
        String loaderName = adObj != null 
                ? adObj.getResponseInfo().getMediationAdapterClassName()
                : AdSdk.ADMOB.getName();
        
        MediatorExtraData extra = adapter.createAdInfo(adapter.adRef.get(), null, null);
        AdEventLogger.addResponseInfo(adObj.getResponseInfo(), extra);
        AdEventLogger.addAdInfo(adObj, extra, loaderName);

        adapter.adController = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(adapter.createAdParams(adapter.adRef.get(), extra, loaderName));
        if (adapter.isInvalidAdData(adapter.adController, AdFormat.INTERSTITIAL)) return;
        adapter.networkAd = adapter.adController.getHandler();
        if (adapter.networkAd != null) {
            adapter.networkAd.onAdLoaded(adapter.adRef.get());
        } else {
            adapter.reporter.reportNotVerified(
                    adapter.adRef.get(), AdFormat.INTERSTITIAL, AdSdk.NONE,
                    adapter.adUnitId, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, null, adapter.listener
            );
        }

        if (adapter.externalLoadCallback != null) {
            adapter.externalLoadCallback.onAdLoaded(adObj);
        }
        // Must come before startLoading: it saves the publisher's own callback before startLoading
        // replaces it, and destroy gives it back later.
        adapter.fullScreenCallback = adObj.getFullScreenContentCallback();
        adapter.startLoading();
    }


    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (adapter.externalLoadCallback != null) {
            adapter.externalLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }


}
