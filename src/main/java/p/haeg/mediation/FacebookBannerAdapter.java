/*
 * Wraps a com.facebook.ads AdView so its AdListener events pass through this adapter. getAdObject
 * returns adListener, which forwards errors, clicks and impressions straight to the publisher's
 * listener. When the held ad loads, the adapter resets and resolves a handler from
 * AdNetworkAdapterFactory using the ad's info. It then tells that handler the ad loaded, and only
 * after that forwards the load to the publisher.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

public class FacebookBannerAdapter extends NetworkAdAdapter<AdView> {

    public final AdListener externalListener;
    public final AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            if (externalListener != null) {
                externalListener.onError(ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Loads reported for any other Ad object are ignored and not forwarded.
            if (ad != null && ad.equals(adRef.get())) {
                resetAd();

                BaseAdHandler controller = AdNetworkAdapterFactory.INSTANCE.resolveAdapter(
                        createAdParams(
                                adRef.get(),
                                createAdInfo(
                                        adRef.get(),
                                        null,
                                        null
                                ),
                                "FacebookBanner")
                );

                // If the handler is judged invalid, this returns before the publisher's
                // onAdLoaded, so the publisher never hears of this load.
                if (isInvalidAdData(controller, AdFormat.BANNER)) return;
                networkAd = controller.getHandler();
                if (networkAd != null) {
                    // The handler is given controller.getSdk() here, not the AdView.
                    networkAd.onAdLoaded(controller.getSdk());
                }
                if (externalListener != null) {
                    externalListener.onAdLoaded(ad);
                }
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (externalListener != null) {
                externalListener.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (externalListener != null) {
                externalListener.onLoggingImpression(ad);
            }
        }
    };

    public FacebookBannerAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        // The cast throws ClassCastException unless the publisher listener is an AdListener or
        // null.
        externalListener = (AdListener) mediationParams.getPublisherListener();
        refresh();
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return adListener;
    }

    @Override
    public void setupAd() {
    }

    @Override
    public void startLoading() {

    }

    @NonNull
    @Override
    public MediatorExtraData createAdInfo(AdView adObj, String placementId, Object bannerLayoutObj) {
        // The placement id is read from the AdView, and the placementId and bannerLayoutObj
        // arguments are not used.
        return new MediatorExtraData(AdSdk.FACEBOOK, adObj, AdFormat.BANNER, adObj.getPlacementId());
    }


}
