/*
 * Tracks one ironSource interstitial. The ad unit, creative, size and network are read from the
 * mediator data, while the placement, format, request id and key come from the ad content object.
 * Content reads that are guarded return null when there is no content. onAdLoaded gives the
 * content the current activity, and release clears the content and mediator data after the parent
 * release.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class IronSourceInterstitialAd extends ActivityAwareAd {

    public final boolean bidding;
    public final MediatorExtraData adInfo;
    public final AdContentBase<Object> adData;

    public IronSourceInterstitialAd(Object context, @Nullable List<String> omidsList, MediatorExtraData request,
                                    AdContentBase<Object> adContent, @Nullable EventBus eventBus, boolean bidding) {
        super(omidsList, eventBus);
        this.adInfo = request;
        this.adData = adContent;
        // The context is held weakly, so tracking does not keep the ad context alive.
        setViewRef(new WeakReference<>(context));
        this.bidding = bidding;
    }

    @Override
    @Nullable
    public MetaDataExtractor<?> getAdConfig() {
        return adData;
    }

    @Override
    public void refresh() {
        if (adData != null) {
            adData.refresh();
        }
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.IRONSOURCE;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return null;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return adInfo.getCreativeId();
    }

    @Override
    @Nullable
    public String getNetworkPlacementId() {
        return adData != null ? adData.getPlacementId() : null;
    }

    @Nullable
    @Override
    public AdDataType getAdFormatDj() {
        return adData != null ? adData.getAdDataType() : null;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return adData != null ? adData.getRequestId() : null;
    }

    @Override
    public boolean isEnabled() {
        // Enabled when the mediating network is ironSource or LevelPlay, or when the ad was built
        // for bidding. For example, another network with bidding=true is enabled.
        return getNetworkSdk() == AdSdk.IRONSOURCE || getNetworkSdk() == AdSdk.LEVELPLAY || bidding;
    }

    @Override
    @NonNull
    public AdSize2 getAdInfo() {
        return adInfo.getAdSize(AdFormat.INTERSTITIAL);
    }

    @Override
    @NonNull
    public AdSdk getNetworkSdk() {
        return adInfo.getAdSdk();
    }

    @Override
    @NonNull
    public String resolveAdKey(@Nullable Object instance) {
        // The passed instance is ignored, and the key comes only from the content object.
        return adData.getKey();
    }

    @Override
    public void onAdLoaded(@Nullable Object unused) {
        // Attaching happens only when both an activity and content exist. The content receives a
        // weak reference so it does not keep the activity alive.
        if (getActivity() != null && adData != null) {
            adData.attachActivity(new WeakReference<>(getActivity()));
        }
    }

    @Override
    public void release() {
        // Parent release runs first, then the content is reset and the mediator data cleared.
        super.release();
        adData.reset();
        adInfo.clear();
    }
}
