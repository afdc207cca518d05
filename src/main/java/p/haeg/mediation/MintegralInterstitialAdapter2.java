/*
 * Places the SDK's own InterstitialListener between a Mintegral MBInterstitialHandler and the
 * publisher's listener. setupAd looks up the listener already reachable from the handler and keeps
 * it as externalListener, startLoading installs interstitialListener on the handler, and destroy
 * puts the kept listener back. Each callback updates the SDK handler in adCallback where needed
 * and then forwards the event unchanged to externalListener, if one was found.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralInterstitialAdapter2 extends BaseAdAdapter2<MBInterstitialHandler> {
    /**
     * Null until setupAd finds a listener, and set back to null by destroy, so every forward
     * checks it first.
     */
    public InterstitialListener externalListener = null;

    public final InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialLoadSuccess(MBridgeIds mBridgeIds) {
            // Drops state from any earlier load before a handler is made for this one.
            clearState();
            // Each successful load builds a fresh MintegralInterstitialAdapter as the handler, so
            // later shows, clicks and closes go to the latest load. createAdData receives a null
            // placement here, so the creative id stays null.
            adCallback = new MintegralInterstitialAdapter(
                    new AdNetworkParams(
                            adContext,
                            createAdData(contextRef.get(), null, null),
                            contextRef.get(), mediationConfig,
                            ahListener,
                            null,
                            inAppBidding));
            adCallback.onAdLoaded(contextRef.get());


            if (externalListener != null) {
                externalListener.onInterstitialLoadSuccess(mBridgeIds);
            }
        }

        @Override
        public void onInterstitialLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            if (externalListener != null) {
                externalListener.onInterstitialLoadFail(mBridgeIds, errorMsg);
            }
        }

        @Override
        public void onInterstitialShowSuccess(MBridgeIds mBridgeIds) {
            if (adCallback != null) {
                adCallback.bindAd(mBridgeIds);
            }
            if (externalListener != null) {
                externalListener.onInterstitialShowSuccess(mBridgeIds);
            }
        }

        @Override
        public void onInterstitialShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            if (externalListener != null) {
                externalListener.onInterstitialShowFail(mBridgeIds, errorMsg);
            }
        }

        @Override
        public void onInterstitialAdClick(MBridgeIds mBridgeIds) {
            if (adCallback != null) {
                adCallback.onAdClicked();
            }
            if (externalListener != null) {
                externalListener.onInterstitialAdClick(mBridgeIds);
            }
        }

        @Override
        public void onInterstitialClosed(MBridgeIds mBridgeIds) {
            if (adCallback != null) {
                adCallback.onAdClosed();
            }
            if (externalListener != null) {
                externalListener.onInterstitialClosed(mBridgeIds);
            }
        }
    };

    @Override
    public void setupAd() {
        externalListener = ObjectFactory.findObject(ObjectType.MINTEGRAL_INTERSTITIAL_LISTENER_OBJECT,
                InterstitialListener.class, contextRef.get(), 3);
    }

    @Override
    public void startLoading() {
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().setInterstitialListener(interstitialListener);
        }
    }

    @Nullable
    @Override
    public Object getAdObject() {
        // No ad object is exposed, because the listener is installed on the handler directly in
        // startLoading.
        return null;
    }

    @Override
    public void destroy() {
        if (contextRef != null && contextRef.get() != null) {
            // Restores the publisher's listener before the base teardown. If setupAd found none,
            // this installs a null listener.
            contextRef.get().setInterstitialListener(externalListener);
        }
        super.destroy();
        externalListener = null;
    }

    @NonNull
    @Override
    public MediatorExtraData createAdData(MBInterstitialHandler handler, String networkPlacement, Object extra) {
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.MINTEGRAL, handler, AdFormat.INTERSTITIAL);
        // The placement argument is stored as the creative id.
        extraData.setCreativeId(networkPlacement);
        return extraData;
    }

    public MintegralInterstitialAdapter2(@NonNull MediationParams adNetworkQualityAdapterParams) {
        super(adNetworkQualityAdapterParams);
        refresh();
    }

}
