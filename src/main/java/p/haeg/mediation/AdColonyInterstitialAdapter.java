/*
 * Wraps an AdColony interstitial listener so the SDK reports its events to a proxy first. Each
 * callback runs the base listener's method, updates the tracked network ad where relevant, then
 * forwards the same arguments to the publisher's listener when one was given. The constructor
 * takes that listener from the mediation params, and getListenerProxy and getAdObject hand the
 * proxy out. When the ad opens, a fresh AdColonyInterstitialWrapper2 is built and bound to it;
 * click and close callbacks skip the wrapper while networkAd is null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;

public class AdColonyInterstitialAdapter extends BaseAdAdapter2<AdColonyInterstitialWrapper> {

    public final AdColonyInterstitialListener externalListener;
    /**
     * Initialised before the constructor body assigns externalListener, which works because each
     * callback reads that field only when the SDK invokes it, not when the proxy is created.
     */
    public final AdColonyInterstitialListener adColonyListener = new AdColonyInterstitialListener() {
        @Override
        public void onAudioStarted(AdColonyInterstitial ad) {
            super.onAudioStarted(ad);
            if (externalListener != null) {
                externalListener.onAudioStarted(ad);
            }
        }

        @Override
        public void onAudioStopped(AdColonyInterstitial ad) {
            super.onAudioStopped(ad);
            if (externalListener != null) {
                externalListener.onAudioStopped(ad);
            }
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            super.onClicked(ad);
            // A click that arrives while networkAd is null reaches only the publisher's listener.
            if (networkAd != null) {
                networkAd.onAdClicked();
            }
            if (externalListener != null) {
                externalListener.onClicked(ad);
            }
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            super.onClosed(ad);
            // Reports the close, then hides the wrapper; both steps are skipped while networkAd is
            // null.
            if (networkAd != null) {
                networkAd.onAdClosed();
                networkAd.hide();
            }
            if (externalListener != null) {
                externalListener.onClosed(ad);
            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            super.onExpiring(ad);
            if (externalListener != null) {
                externalListener.onExpiring(ad);
            }
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {
            super.onIAPEvent(ad, product_id, engagement_type);
            if (externalListener != null) {
                externalListener.onIAPEvent(ad, product_id, engagement_type);
            }
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            super.onLeftApplication(ad);
            if (externalListener != null) {
                externalListener.onLeftApplication(ad);
            }
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            super.onOpened(ad);
            // The ad state is refreshed before the wrapper is replaced. Each open discards the
            // previous networkAd and binds a new one to this ad, and contextRef.get() may return
            // null once its referent is gone.
            refreshAdState();
            networkAd = new AdColonyInterstitialWrapper2(new AdNetworkParams(trackingHelper, createAdWrapper(contextRef.get(), null, null), ad, adConfig, ahListener, null, inAppBidding));
            networkAd.bindAd(ad);

            if (externalListener != null) {
                externalListener.onOpened(ad);
            }
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {

            // Unlike the other callbacks, this one only forwards and does not call the base
            // listener's method first.
            if (externalListener != null) {
                externalListener.onRequestFilled(ad);
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            if (externalListener != null) {
                externalListener.onRequestNotFilled(zone);
            }
        }
    };

    @Override
    public void startLoading() {
    }

    @Nullable
    @Override
    public Object getListenerProxy() {
        return adColonyListener;
    }

    public AdColonyInterstitialAdapter(@NonNull MediationParams adapterParams) {
        super(adapterParams);
        // The cast throws ClassCastException if the params carry a listener of another type; a
        // null listener passes and leaves every forward skipped.
        externalListener = (AdColonyInterstitialListener) adapterParams.getAdListener();
        refresh();
    }

    @Override
    public void setupAd() {
    }

    @NonNull
    @Override
    public MediatorExtraData createAdWrapper(@Nullable AdColonyInterstitialWrapper logWrapper, @Nullable String unitId, @Nullable Object adView) {
        // unitId and adView are ignored; the data names only AdColony, the given wrapper and the
        // interstitial format.
        return new MediatorExtraData(AdSdk.ADCOLONY, logWrapper, AdFormat.INTERSTITIAL);
    }


    // The object the network gets in place of the publisher's listener (the base's getAdObject).
    @Nullable
    @Override
    public Object getAdObject() {
        return getListenerProxy();
    }
}
