/*
 * Wraps an InMobi interstitial by installing its own event listener on the ad and forwarding the
 * ad's callbacks to listener2, which setupAd creates through ObjectFactory. On a successful load
 * it builds mediator data from the creative id and the bid's buyer name, and resolves a
 * BaseAdHandler through AdNetworkAdapterFactory. The handler's controller is kept as adHolder,
 * which then receives loaded, displayed, clicked, closed and hide events. destroy hands the ad
 * back to listener2 before tearing down.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InMobiInterstitialAd extends BaseAdAdapter2<InMobiInterstitial> {

    /**
     * Null until setupAd runs and again after destroy, so every callback checks it before
     * forwarding.
     */
    public InterstitialAdEventListener listener2 = null;
    /**
     * Installed on the ad by startLoading. Each callback does its local bookkeeping first and then
     * forwards.
     */
    public final InterstitialAdEventListener eventListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull Object ad, @NonNull AdMetaInfo info) {
            handleLoadSucceeded((InMobiInterstitial) ad, info);
        }

        @Override
        public void onAdLoadFailed(@NonNull Object ad, @NonNull InMobiAdRequestStatus status) {
            handleLoadFailed((InMobiInterstitial) ad, status);
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            // Display is marked and the controller bound to the current ad before listener2 hears
            // of it.
            sdkConfig.markDisplayed();
            if (adHolder != null) {
                adHolder.bindAd(contextRef.get());
            }
            if (listener2 != null) {
                listener2.onAdDisplayed(ad, info);
            }
        }

        @Override
        public void onAdWillDisplay(@NonNull InMobiInterstitial ad) {
            if (listener2 != null) {
                listener2.onAdWillDisplay(ad);
            }
        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial ad) {
            if (listener2 != null) {
                listener2.onAdDisplayFailed(ad);
            }
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial ad) {
            // The controller is closed and then hidden before the dismissal is forwarded.
            if (adHolder != null) {
                adHolder.onAdClosed();
                adHolder.hide();
            }
            if (listener2 != null) {
                listener2.onAdDismissed(ad);
            }
        }

        @Override
        public void onAdClicked(@NonNull Object ad, Map<Object, Object> map) {
            handleClicked((InMobiInterstitial) ad, map);
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiInterstitial ad) {
            if (listener2 != null) {
                listener2.onUserLeftApplication(ad);
            }
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> map) {
            if (listener2 != null) {
                listener2.onRewardsUnlocked(ad, map);
            }
        }

        @Override
        public void onAdFetchSuccessful(@NonNull Object ad, @NonNull AdMetaInfo info) {
            handleFetchSuccessful((InMobiInterstitial) ad, info);
        }

        @Override
        public void onRequestPayloadCreated(byte[] payload) {
            // Inside this anonymous class, super is the InMobi listener base rather than the
            // adapter, so the base handling runs before forwarding.
            super.onRequestPayloadCreated(payload);
            if (listener2 != null) {
                listener2.onRequestPayloadCreated(payload);
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus status) {
            super.onRequestPayloadCreationFailed(status);
            if (listener2 != null) {
                listener2.onRequestPayloadCreationFailed(status);
            }
        }

        @Override
        public void onAdImpression(@NonNull Object ad) {
            handleImpression((InMobiInterstitial) ad);
        }

        private void handleLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
            if (listener2 != null) {
                listener2.onAdLoadFailed(ad, status);
            }
        }

        private void handleFetchSuccessful(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            if (listener2 != null) {
                listener2.onAdFetchSuccessful(ad, info);
            }
        }

        private void handleClicked(@NonNull InMobiInterstitial ad, Map<Object, Object> map) {
            if (adHolder != null) {
                adHolder.onAdClicked();
            }
            if (listener2 != null) {
                listener2.onAdClicked(ad, map);
            }
        }

        private void handleImpression(@NonNull InMobiInterstitial ad) {
            // super here also refers to the InMobi listener base, not to BaseAdAdapter2.
            super.onAdImpression(ad);
            if (listener2 != null) {
                listener2.onAdImpression(ad);
            }
        }

        private void handleLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
            resetFromCallback();
            String buyerName;
            // The buyer name comes from the bid info's buyerName key. It falls back to InMobi's
            // own name when the bid info is absent or lacks that key, so with no bid info the
            // result is AdSdk.INMOBI.getName().
            if (info.getBidInfo() != null) {
                buyerName = info.getBidInfo().optString("buyerName", AdSdk.INMOBI.getName());
            } else {
                buyerName = AdSdk.INMOBI.getName();
            }
            // The mediator data holds the ad from contextRef and only the creative id; the meta
            // info passed as the third argument does not reach it.
            BaseAdHandler adAdapter = AdNetworkAdapterFactory.instance.resolveAdapter(createAdResult(contextRef.get(),
                    createAdInfo(contextRef.get(), info.getCreativeID(), info), buyerName));
            // When handleResult returns true the method stops, so adHolder keeps its previous
            // value and listener2 is not told of the load.
            if (handleResult(adAdapter, AdFormat.INTERSTITIAL))
                return;

            adHolder = adAdapter.getHandler();
            if (adHolder != null) {
                adHolder.onAdLoaded(contextRef.get());
            }
            if (listener2 != null) {
                listener2.onAdLoadSucceeded(ad, info);
            }
        }
    };

    public InMobiInterstitialAd(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        refresh();
    }

    @Override
    public void setupAd() {
        // Each call replaces listener2. A null result means callbacks are handled locally only.
        listener2 = ObjectFactory.create(ObjectType.INMOBI_INTERSTITIAL_LISTENER, InterstitialAdEventListener.class, contextRef.get(), 3);
    }

    @Override
    public void startLoading() {
        // Nothing is installed when the ad reference is missing or cleared, and then no callbacks
        // reach this adapter.
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().setListener(eventListener);
        }
    }

    @Override
    @Nullable
    public Object getAdObject() {
        return null;
    }

    @Override
    public void destroy() {
        if (contextRef != null && contextRef.get() != null) {
            // The ad is pointed at listener2 directly so its callbacks keep reaching that listener
            // after this adapter is gone. This has to happen before listener2 is set to null
            // below.
            contextRef.get().setListener(listener2);
        }
        super.destroy();
        listener2 = null;
    }

    @NonNull
    public MediatorExtraData createAdInfo(InMobiInterstitial ad, String creativeId, Object unused) {
        // Mediator data is built for InMobi in interstitial format around the ad, with only the
        // creative id added.
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.INMOBI, ad, AdFormat.INTERSTITIAL);
        extraData.setCreativeId(creativeId);
        return extraData;
    }

}
