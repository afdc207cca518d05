/*
 * Tracks a Meta full-screen ad for verification by pairing the mediator's wrapper with a JSON
 * metadata extractor created for the network SDK and format. Ad unit, creative, size and network
 * SDK come from the wrapper, while placement, verification state and metadata come from the
 * extractor; the key prefers the wrapper's. The public constructor fixes the interstitial format
 * and its JSON object type; the protected one takes a format and uses the uncacheable type.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class FacebookInterstitialAdapter extends ActivityAwareAd {

    public final JsonMetaDataExtractor adHelper;
    public final MediatorExtraData adWrapper;

    public FacebookInterstitialAdapter(Object adObject, @Nullable List<String> displayingActivity, MediatorExtraData adWrapper, @Nullable EventBus adConfig) {
        super(displayingActivity, adConfig);
        setViewRef(new WeakReference<>(adObject));
        this.adWrapper = adWrapper;
        // The extractor is built from the wrapper's network SDK, so adWrapper must be non-null
        // here.
        this.adHelper = new JsonMetaDataExtractor(adWrapper.getNetworkSdk(), AdFormat.INTERSTITIAL, ObjectType.FACEBOOK_INTERSTITIAL_JSON);
    }

    @Override
    public void release() {
        // The base release runs before the extractor and the wrapper are released.
        super.release();
        adHelper.release();
        adWrapper.release();
    }

    @Override
    public void refresh() {
        adHelper.refresh();
    }

    // The wrapper's key wins; the ad helper's key is the fallback.
    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object adObject) {
        // TextUtils.isEmpty treats null and "" alike, so a wrapper key of "" also falls back to
        // the extractor's key.
        if (!TextUtils.isEmpty(adWrapper.getAdKey(getNetworkSdk(), getAdSdk()))){
            return adWrapper.getAdKey(getNetworkSdk(), getAdSdk());
        }
        return adHelper.getAdKey();
    }

    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return adHelper;
    }

    @Nullable
    @Override
    public AdDataType getJsonType() {
        return AdDataType.INTERSTITIAL_AD_JSON;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.FACEBOOK;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adHelper.getPlacementId();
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
        return null;
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adWrapper.getAdInfo(AdFormat.INTERSTITIAL);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adWrapper.getNetworkSdk();
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // The extractor receives only a weak reference, so it does not keep the loaded ad
        // reachable.
        adHelper.onAdLoaded(new WeakReference<>(adObject));
    }


    /** A Meta full-screen ad of another format, its JSON read as that format's config says (the rewarded session). */
    protected FacebookInterstitialAdapter(Object adObject, @Nullable List<String> displayingActivity, MediatorExtraData adWrapper,
                                          @Nullable EventBus eventBus, @NonNull AdFormat format) {
        super(displayingActivity, eventBus);
        setViewRef(new WeakReference<>(adObject));
        this.adWrapper = adWrapper;
        // UNCACHEABLE replaces the interstitial JSON type used by the public constructor, and the
        // extractor reads the given format.
        this.adHelper = new JsonMetaDataExtractor(adWrapper.getNetworkSdk(), format, ObjectType.UNCACHEABLE);
    }
}
