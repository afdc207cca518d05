/*
 * Wraps a Chartboost banner for the engine, holding the ad weakly along with its mediator data and
 * a ChartboostBannerDataExtractor built from the banner config. onAdLoaded has the extractor
 * collect data from the ad, and the request id and ad key then come from the extractor. Unit id,
 * creative id, container, size and network come from the mediator data. reset, refresh and
 * attachActivity do nothing.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class ChartboostBannerAd extends AbstractAdWrapper {

    public final MediatorExtraData adWrapper;
    public final WeakReference<Object> adRef;
    public final ChartboostBannerDataExtractor dataHolder;

    public ChartboostBannerAd(Object adObject, MediatorExtraData adWrapperData, ChartboostBannerConfig dataHolder) {
        this.adRef = new WeakReference<>(adObject);
        this.adWrapper = adWrapperData;
        this.dataHolder = new ChartboostBannerDataExtractor(dataHolder);
    }

    @Nullable
    @Override
    public MetaDataExtractor<?> getAdConfig() {
        return dataHolder;
    }

    @Nullable
    @Override
    public String getRequestId() {
        // The request id is whatever the extractor collected in onAdLoaded.
        return dataHolder == null ? null : dataHolder.getData();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.CHARTBOOST;
    }

    @Override
    public void onAdLoaded(@Nullable Object placement) {
        dataHolder.collectData(adRef);
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return this.adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        // Chartboost banners report no placement id.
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
        adRef.clear();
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
        // The ad object passed in is ignored; the key comes from the extractor.
        return dataHolder == null ? "" : dataHolder.getAdKey();
    }

}
