/*
 * Wraps a mediated ad as an activity-aware ad session and answers its identity and content queries
 * from two sources: the AdDataProvider for the loaded creative data, and the MediatorExtraData for
 * the mediator's unit. The ad is held weakly. onAdLoaded hands that reference to the provider to
 * load from, and release clears both the reference and the unit data after the base release runs.
 */
package p.haeg.mediation;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdInstanceWrapper extends ActivityAwareAd {

    public final AdDataProvider adDetails;

    /**
     * Weak, so the wrapper does not keep the network's ad object alive; once it is collected or
     * released, get() returns null.
     */
    public final WeakReference<Object> adRef;

    public final MediatorExtraData adUnit;
    public final AdFormat adFormat;

    @Override
    @NonNull
    public String resolveAdKey(@Nullable Object ad) {
        // The key always comes from the provider's creative id; the ad argument is not consulted.
        return adDetails.getCreativeId();
    }

    @Override
    public void release() {
        super.release();
        adRef.clear();
        adUnit.release();
    }

    public AdInstanceWrapper(Object ad, @Nullable List<String> linkedActivitiesNames, MediatorExtraData adUnit, AdFormat adFormat, AdDataProvider adDetails, @Nullable EventBus eventBus) {
        super(linkedActivitiesNames, eventBus);
        adRef = new WeakReference<>(ad);
        this.adUnit = adUnit;
        this.adFormat = adFormat;
        this.adDetails = adDetails;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // The provider receives the weak reference itself rather than the ad, so it loads from
        // whatever the reference still holds.
        adDetails.load(adRef);
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.VUNGLE;
    }

    @Nullable
    @Override
    public MetaDataExtractor<?> getAdConfig() {
        return adDetails;
    }

    @Nullable
    @Override
    public AdDataType getAdExtras() {
        return adDetails.getAdDataType();
    }

    @Nullable
    @Override
    public String getRequestId() {
        return adDetails.getHtml();
    }

    @Override
    @NonNull
    public AdSdk getNetworkSdk() {
        return adUnit.getMediationSdk();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adUnit.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adDetails.getAdUnitId();
    }

    @NonNull
    @Override
    public CreativeType getVerificationState() {
        return adDetails.getContentType();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adUnit.getCreativeId();
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        // Only an ad instance that is a ViewGroup serves as the container; any other type, or
        // null, yields null.
        return adUnit.getAdInstance() instanceof ViewGroup ? (ViewGroup) adUnit.getAdInstance() : null;
    }

    @Nullable
    @Override
    public String getNetworkPlacementId() {
        return adDetails.getNetworkPlacementId();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adUnit.getAdSize(adFormat);
    }

    /** The content's data type, read under AdWrapper2's name. */
    @Nullable
    @Override
    public AdDataType getJsonType() {
        return getAdExtras();
    }
}
