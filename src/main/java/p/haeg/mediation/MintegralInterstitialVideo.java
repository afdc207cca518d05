/*
 * Hooks a Mintegral interstitial video handler by swapping in a forwarding listener. setupAd
 * captures the listener already on the handler, startLoading installs the forwarding one, and
 * destroy puts the captured one back. Every callback is passed on to the captured listener, and
 * load, show, click and close also drive a MintegralInterstitialAdapter delegate created when
 * loading succeeds.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MintegralInterstitialVideo extends BaseAdAdapter2<MBInterstitialVideoHandler> {

    public MintegralInterstitialVideo(@NonNull MediationParams ad) {
        super(ad);
        initialize();
    }

    /**
     * Null when no listener was found on the handler; callbacks then reach only the delegate.
     */
    public InterstitialVideoListener externalListener = null;

    public final InterstitialVideoListener forwardingListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {
            // finishLoad runs first. Then the delegate is built around a wrapper holding the
            // handler with no placement id and is told the ad loaded, with the handler as its ad
            // object.
            finishLoad();

            adDelegate = new MintegralInterstitialAdapter(new AdNetworkParams(adData, createAdWrapper(MintegralInterstitialVideo.this.contextRef.get(), null, null), MintegralInterstitialVideo.this.contextRef.get(), rewardConfig, listener, null, inAppBidding));
            adDelegate.onAdLoaded(MintegralInterstitialVideo.this.contextRef.get());
            if (externalListener != null) {
                externalListener.onLoadSuccess(mBridgeIds);
            }
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            // A show arriving before a successful load finds no delegate and is only forwarded.
            if (adDelegate != null) {
                adDelegate.bindAd(mBridgeIds);
            }
            if (externalListener != null) {
                externalListener.onAdShow(mBridgeIds);
            }
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) {
            if (externalListener != null) {
                externalListener.onShowFail(mBridgeIds, s);
            }
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
            if (externalListener != null) {
                externalListener.onVideoLoadSuccess(mBridgeIds);
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
            if (externalListener != null) {
                externalListener.onVideoLoadFail(mBridgeIds, s);
            }
        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {
            if (adDelegate != null) {
                adDelegate.onAdClicked();
            }
            if (externalListener != null) {
                externalListener.onVideoAdClicked(mBridgeIds);
            }
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            if (externalListener != null) {
                externalListener.onVideoComplete(mBridgeIds);
            }
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            if (adDelegate != null) {
                adDelegate.onAdClosed();
            }
            if (externalListener != null) {
                externalListener.onAdClose(mBridgeIds, rewardInfo);
            }
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            if (externalListener != null) {
                externalListener.onAdCloseWithIVReward(mBridgeIds, rewardInfo);
            }
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            if (externalListener != null) {
                externalListener.onEndcardShow(mBridgeIds);
            }
        }
    };

    @Override
    public void setupAd() {
        externalListener = ObjectFactory.findObject(ObjectType.MINTEGRAL_INTERSTITIAL_OLD_LISTENER_OBJECT, InterstitialVideoListener.class, contextRef.get(), 3);
    }

    @Override
    public void startLoading() {
        // The handler is held weakly; if it has been collected, no listener is installed.
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().setInterstitialVideoListener(forwardingListener);
        }
    }

    @Override
    public void destroy() {
        if (contextRef != null && contextRef.get() != null) {
            // Restoring the captured listener before the base destroy stops callbacks into this
            // adapter and leaves the handler as it was found.
            contextRef.get().setInterstitialVideoListener(externalListener);
        }
        super.destroy();
        externalListener = null;
    }

    @Override
    @Nullable
    public Object getAdObject() {
        // No ad object is exposed; the handler is reached only through contextRef.
        return null;
    }

    @NonNull
    public MediatorExtraData createAdWrapper(MBInterstitialVideoHandler interstitialVideoHandler, String placementId, Object data) {
        MediatorExtraData mediatorExtraData = new MediatorExtraData(AdSdk.MINTEGRAL, interstitialVideoHandler, AdFormat.INTERSTITIAL);
        mediatorExtraData.setAdUnitId(placementId);
        return mediatorExtraData;
    }
}
