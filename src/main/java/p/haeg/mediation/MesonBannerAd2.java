/*
 * Wraps a Meson banner for the engine, holding the ad weakly along with its mediator data and
 * banner config. It offers no extractor, request id or placement id, and onAdLoaded, reset,
 * refresh and attachActivity do nothing. Unit id, creative id, container, size, network and ad key
 * all come from the mediator data.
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

public class MesonBannerAd2 extends AbstractAdWrapper {

    public final MediatorExtraData adWrapper;
    public final WeakReference<Object> adRef;
    public final BannerAdConfig bannerListener;

    public MesonBannerAd2(Object adObject, MediatorExtraData adWrapperData, BannerAdConfig bannerConfig) {
        this.adRef = new WeakReference<>(adObject);
        this.adWrapper = adWrapperData;
        this.bannerListener = bannerConfig;
    }

    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return null;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return null;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.MESON;
    }

    @Override
    public void onAdLoaded(@Nullable Object object) {

    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return this.adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return null;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return this.adWrapper.getCreativeId();
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        // Only a ViewGroup ad view counts as the container; anything else gives null.
        return (this.adWrapper.getAdView() instanceof ViewGroup) ? (ViewGroup) this.adWrapper.getAdView() : null;
    }

    @Override
    public void reset() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void release() {
        // Only a ViewGroup ad has its hierarchy listener removed and its reference cleared; other
        // ads keep the reference.
        if (adRef.get() != null && adRef.get() instanceof ViewGroup) {
            ((ViewGroup) adRef.get()).setOnHierarchyChangeListener(null);
            adRef.clear();
        }
        // The mediator data is released in every case.
        adWrapper.release();
    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adWrapper.getAdInfo(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adWrapper.getMediationSdk();
    }

    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object adObject) {
        // The key is looked up for the mediating SDK and Meson; a null or empty key is returned as
        // null.
        return !TextUtils.isEmpty(this.adWrapper.getAdKey(this.getNetworkSdk(), this.getAdSdk())) ?
                this.adWrapper.getAdKey(this.getNetworkSdk(), this.getAdSdk()) : null;
    }
}
