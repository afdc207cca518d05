/*
 * Wraps a Fyber FairBid BannerListener so that shown banners get verified. The app's listener is
 * taken from the params. wrappedListener, which is returned as the ad object, forwards every
 * callback to it. onShow also builds extra data for the banner and creates a FyberAdWrapper as
 * networkAd. It passes that wrapper the banner container before forwarding. startLoading and
 * setupAd do nothing in this class.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.fyber.banner.FyberBannerWrapper;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;

public class FyberBannerAd extends BaseAdAdapter2<FyberBannerWrapper> {
    /**
     * May be null; every forward checks it first.
     */
    public final BannerListener externalListener;

    public final BannerListener wrappedListener = new BannerListener() {
        @Override
        public void onShow(@NonNull String placementId, @NonNull ImpressionData impressionData) {
            refreshAd();
            // The placement id from the callback replaces the one read from the banner wrapper.
            MediatorExtraData extraData = createVerification(contextRef.get(), null, null);
            extraData.setPlacementName(placementId);
            FyberAdWrapper networkAd = new FyberAdWrapper(new AdNetworkParams(tracker, extraData, contextRef, blockingListener, listener, null, inAppBidding));

            FyberBannerAd.this.networkAd = networkAd;
            if (networkAd != null) {
                networkAd.onAdLoaded(contextRef.get().getContainer());
            }
            if (externalListener != null) {
                externalListener.onShow(placementId, impressionData);
            }
        }

        @Override
        public void onClick(@NonNull String placementId) {
            if (externalListener != null) {
                externalListener.onClick(placementId);
            }
        }

        @Override
        public void onRequestStart(@NonNull String placementId, @NonNull String auctionId) {
            if (externalListener != null) {
                externalListener.onRequestStart(placementId, auctionId);
            }
        }

        @Override
        public void onError(@NonNull String placementId, BannerError error) {
            if (externalListener != null) {
                externalListener.onError(placementId, error);
            }
        }

        @Override
        public void onLoad(@NonNull String placementId) {
            if (externalListener != null) {
                externalListener.onLoad(placementId);
            }
        }
    };

    public FyberBannerAd(@NonNull MediationParams adParams) {
        super(adParams);
        // The params' listener must be a BannerListener for this cast to succeed.
        externalListener = (BannerListener) adParams.getAdListener();
        refresh();
    }

    @NonNull
    public MediatorExtraData createVerification(FyberBannerWrapper ad, String code, Object view) {
        // Extra data uses the banner's container and placement id; code and view are not used.
        return new MediatorExtraData(AdSdk.FYBER, ad.getContainer(), AdFormat.BANNER, ad.getPlacementId());
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return wrappedListener;
    }

    @Override
    public void startLoading() {
        // do nothing
    }

    @Override
    public void setupAd() {
        // do nothing
    }
}
