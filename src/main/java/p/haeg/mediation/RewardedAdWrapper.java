/*
 * Tracks a Chartboost rewarded ad. The ad is held through a weak view reference. Ids, type and
 * config come from the innerAd parser, and the unit id, creative id, size and network sdk come
 * from the adUnit extra data. onAdLoaded has the parser read data from an activity. release and
 * refresh pass on to the base, the extra data and the parser.
 */
package p.haeg.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class RewardedAdWrapper extends ActivityAwareAd implements AdInstance {
    public final VideoAdParser innerAd;
    public final MediatorExtraData adUnit;
    public final AdDataType callback;

    public RewardedAdWrapper(
            Object ad,
            @Nullable List<String> excludedClasses,
            MediatorExtraData adUnit,
            @Nullable AdDataType callback,
            VideoAdParser chartboostAdData,
            @Nullable EventBus dispatcher) {
        super(excludedClasses, dispatcher);
        // A weak reference, so this wrapper does not keep the ad alive.
        setViewRef(new WeakReference<>(ad));
        this.adUnit = adUnit;
        this.callback = callback;
        this.innerAd = chartboostAdData;
    }

    @Nullable
    @Override
    public AdDataType getCallback() {
        return callback;
    }

    @Override
    public void onAdLoaded(@Nullable Object activity) {


        // Uses the argument when it is an Activity, otherwise the attached activity. With neither,
        // the parser loads nothing.
        if (activity instanceof Activity) {
            innerAd.loadData(new WeakReference<>(activity));
        } else if (getActivity() != null) {
            innerAd.loadData(new WeakReference<>(getActivity()));
        }
    }


    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.CHARTBOOST;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adUnit.getUnitId();
    }

    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object viewRef) {
        return innerAd.getAdId();
    }

    @Nullable
    @Override
    public String getRequestId() {
        // Request id and network placement id both report the parser's markup.
        return innerAd.getMarkup();
    }

    @Nullable
    @Override
    public MetaDataExtractor<?> getAdConfig() {
        return innerAd;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return innerAd.getImpressionId();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adUnit.getPlacementName();
    }

    @NonNull
    @Override
    public CreativeType getVerificationState() {
        // A null parser gives UNKNOWN.
        return innerAd != null ? innerAd.getAdType() : CreativeType.UNKNOWN;
    }

    @Nullable
    @Override
    public String getNetworkPlacementId() {
        return innerAd.getMarkup();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        // Size is read from the extra data for the rewarded format.
        return adUnit.getFactor(AdFormat.REWARDED);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adUnit.getSdk();
    }

    @Override
    public void release() {
        super.release();
        // Base release runs first, then the extra data is cleared.
        adUnit.clear();
    }

    @Override
    public void refresh() {
        innerAd.refresh();
    }

}
