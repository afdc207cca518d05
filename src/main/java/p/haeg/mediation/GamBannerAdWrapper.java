/*
 * Reports a GAM banner's verification data. The banner is held weakly, and an AdMobBannerExtractor
 * built for the mediator reads it when the ad loads. The creative type and request id come from
 * that extractor; the unit, placement, creative id, size and key come from the mediator's data.
 * release clears the reference, then releases the extractor and the mediator data.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
 * A GAM banner's session: the banner's data is read by the Google Mobile Ads banner extractor
 * (its JSON, else the markup's request id), which also tells the banner's creative type.
 */
public class GamBannerAdWrapper extends AbstractAdWrapper {
    /**
     * Weak, so the wrapper does not keep the banner alive, and it may read null once the banner is
     * collected.
     */
    private final WeakReference<Object> adRef;
    private final MediatorExtraData extraData;
    private final AdMobBannerExtractor extractor;

    public GamBannerAdWrapper(@Nullable Object adObject, @NonNull MediatorExtraData extraData, @Nullable GamBannerConfig config) {
        this.adRef = new WeakReference<>(adObject);
        this.extraData = extraData;
        this.extractor = new AdMobBannerExtractor(extraData.getMediatorSdk());
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // A null ad falls back to the banner given at construction, so a load callback without an
        // ad still has something to read.
        extractor.load(new WeakReference<>(ad != null ? ad : adRef.get()));
    }

    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return extractor;
    }

    @Override
    public CreativeType getVerificationState() {
        return extractor.getCreativeType();
    }

    @Nullable
    @Override
    public String getRequestId() {
        return extractor.extractedJsonValue();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        // The network is the mediator's mediation SDK, while getAdSdk always reports GAM.
        return extraData.getMediationSdk();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return extraData.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return extraData.getPlacementId();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return extraData.getCreativeId();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return extraData.getAdInfo(AdFormat.BANNER);
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        // Null when the banner is gone or is not a ViewGroup.
        return adRef.get() instanceof ViewGroup ? (ViewGroup) adRef.get() : null;
    }

    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object ad) {
        String key = extraData.getAdKey(getNetworkSdk(), getAdSdk());
        // An empty or null key becomes an empty string, so the @NonNull return holds.
        return TextUtils.isEmpty(key) ? "" : key;
    }

    @Override
    public void refresh() {
        extractor.initialize();
    }

    @Override
    public void reset() {
        extractor.reset();
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void release() {
        adRef.clear();
        extractor.release();
        extraData.release();
    }
}
