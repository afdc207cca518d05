package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Ad key, request id, verification state and metadata all come from the RewardedCallback passed
 * in. Unit id, creative id and ad size come from the wrapper.
 */
public class AppLovinInterstitialAdapter2 extends ActivityAwareAd {

    public final AdContentBase<Object> adHelper;
    public final AdDataType adJsonType;

    public final MediatorExtraData adWrapper;

    public AppLovinInterstitialAdapter2(@Nullable final Object adObject, @Nullable final List<String> displayingActivity, @NonNull MediatorExtraData adWrapper, @Nullable AdDataType adJsonType,
                                        @NonNull AdContentBase<Object> adHelper, @Nullable final EventBus adConfig) {
        super(displayingActivity, adConfig);
        setViewRef(new WeakReference<>(adObject));
        this.adWrapper = adWrapper;
        this.adJsonType = adJsonType;
        this.adHelper = adHelper;
    }

    /**
     * Releases this adapter, then the ad helper and the ad wrapper.
     */
    @Override
    public void release() {
        super.release();
        // The helper is passed in but released here, so this adapter owns it from construction on.
        adHelper.release();
        adWrapper.release();
    }

    /**
     * Delegates the refresh to the ad helper.
     */
    @Override
    public void refresh() {
        adHelper.refresh();
    }

    /**
     * @return The ad helper, which extracts the metadata of the ad.
     */
    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return adHelper;
    }

    /**
     * @return The data type given for this ad.
     */
    @Override
    public AdDataType getJsonType() {
        return adJsonType;
    }

    /**
     * @return The request id found by the ad helper, or null if not available.
     */
    @Nullable
    @Override
    public String getRequestId() {
        return adHelper.getRequestId();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.APPLOVIN;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        // Only the network placement id, which comes from the helper, is reported. This one is
        // always null.
        return null;
    }

    @Override
    public CreativeType getVerificationState() {
        return adHelper.getVerificationState();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adWrapper.getCreativeId();
    }

    @Nullable
    @Override
    public String getNetworkPlacementId() {
        return adHelper.getNetworkPlacementId();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        // The ad size is always read as an interstitial.
        return adWrapper.getAdInfo(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adWrapper.getNetworkSdk();
    }

    /**
     * Passes the loaded ad object to the ad helper.
     *
     * @param adObject The loaded ad object.
     */
    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // Only a weak reference is passed, so the helper does not keep the loaded ad alive.
        adHelper.onAdLoaded(new WeakReference<>(adObject));
    }

    /**
     * @param adObject Not used; the key comes from the ad helper.
     * @return The key found by the ad helper, which may be null.
     */
    @Nullable
    @Override
    public String resolveAdKey(@Nullable Object adObject) {
        return adHelper.getAdKey();
    }
}
