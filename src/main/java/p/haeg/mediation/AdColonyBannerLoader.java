/*
 * Wraps a publisher's AdColony banner listener with one that passes each callback it overrides on
 * to that listener, when it is set, and ties each filled banner to a handler for the engine. On
 * each fill, notifyRequestFilled destroys the previous handler and refreshes the adapter state. A
 * new AdColonyBannerAdapter is then built from AdNetworkParams for the banner and told the ad
 * loaded. The constructor runs initAdListener so the banner reference and event bus are in place
 * before a fill arrives. getAdObject hands out the wrapping listener, and startLoading and setupAd
 * do nothing.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.adcolony.banner.AdColonyBannerWrapper;

public class AdColonyBannerLoader extends BaseAdAdapter2<AdColonyBannerWrapper> {

    /**
     * The publisher's own listener, cast from the params' ad listener. It may be null, so every
     * forward checks it, and a listener of another type fails the cast in the constructor.
     */
    public final AdColonyAdViewListener adViewListener;
    public final AdColonyAdViewListener listener = new AdColonyAdViewListener() {

        @Override
        public void onClicked(AdColonyAdView ad) {
            super.onClicked(ad);
            if (adViewListener != null) {
                adViewListener.onClicked(ad);
            }
        }

        @Override
        public void onClosed(AdColonyAdView ad) {
            super.onClosed(ad);
            // A close reaches the current handler before it reaches the publisher's listener.
            if (loadedListener != null) {
                loadedListener.onAdClosed();
            }
            if (adViewListener != null) {
                adViewListener.onClosed(ad);
            }
        }

        @Override
        public void onLeftApplication(AdColonyAdView ad) {
            super.onLeftApplication(ad);
            if (adViewListener != null) {
                adViewListener.onLeftApplication(ad);
            }
        }

        @Override
        public void onOpened(AdColonyAdView ad) {
            super.onOpened(ad);
            if (adViewListener != null) {
                adViewListener.onOpened(ad);
            }
        }

        @Override
        public void onRequestFilled(AdColonyAdView ad) {
            // The view is stored in the wrapper first, because createRequest reads the zone id
            // from the wrapper's AdColony view.
            bannerRef.get().setAdColonyAdView(ad);
            // Releases the previous banner's handler before loadedListener is replaced below.
            notifyRequestFilled();
            // createRequest ignores the null unit id and size arguments; adSize here is the
            // adapter's event bus.
            AdNetworkParams adHolder = new AdNetworkParams(tracker, createRequest(bannerRef.get(), (String) null, null), ad, adSize, ahListener, null, inAppBidding);
            adHolder.setContainer(bannerRef.get().getContainer());
            loadedListener = new AdColonyBannerAdapter(adHolder);
            if (loadedListener != null) {
                loadedListener.onAdLoaded(ad);
            }
            if (adViewListener != null) {
                adViewListener.onRequestFilled(ad);
            }
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);
            if (adViewListener != null) {
                adViewListener.onRequestNotFilled(zone);
            }
        }
    };

    public AdColonyBannerLoader(@NonNull MediationParams params) {
        super(params);
        adViewListener = (AdColonyAdViewListener) params.getAdListener();
        initAdListener();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void setupAd() {

    }

    @Nullable
    @Override
    public Object getAdObject() {
        // Returns the wrapping listener, so the SDK's callbacks pass through it before they reach
        // the publisher's listener.
        return listener;
    }

    @NonNull
    public MediatorExtraData createRequest(AdColonyBannerWrapper mediatedAdObject, String adUnitId, Object adSize) {
        return new MediatorExtraData(AdSdk.ADCOLONY, mediatedAdObject.getContainer(), AdFormat.BANNER, mediatedAdObject.getAdColonyAdView().getZoneId());
    }

    // The publisher's banner (the params' ad), the handler of the banner filled last, and the adapter's
    // event bus (what the handler's params take there), under the names the listener above uses.
    @Nullable
    public java.lang.ref.WeakReference<AdColonyBannerWrapper> bannerRef;
    @Nullable
    public AdController loadedListener;
    @Nullable
    public EventBus adSize;

    public void initAdListener() {
        bannerRef = contextRef;
        adSize = getEventBus();
    }

    // A new banner was filled: the previous banner's handler is released and the adapter's state cleared.
    public void notifyRequestFilled() {
        if (loadedListener != null) {
            loadedListener.destroy();
            loadedListener = null;
        }
        refreshAdState();
    }
}
