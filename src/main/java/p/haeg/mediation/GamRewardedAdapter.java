/*
 * Wraps a GAM rewarded ad: it holds the ad view, the mediator's unit data and a BidRequest data
 * source built from the matcher config, network SDK, format and object type. onAdLoaded loads the
 * data source from the view reference and drops the cached key. resolveAdKey asks the matcher
 * config for a URI matching the tracker key, extracts a value from it with the config's regex, and
 * caches that value until the next load or release.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GamRewardedAdapter extends ActivityAwareAd {

    public final BannerConfigBase matcherConfig;
    public final BidRequest dataSource;
    public String cachedMatchedValue;
    public final MediatorExtraData adUnitInfo;

    public GamRewardedAdapter(
            Object view,
            @Nullable List<String> classNamesList,
            MediatorExtraData md,
            BannerConfigBase bannerMatcherConfig, AdFormat adFormat, ObjectType sdkType, @Nullable EventBus eventBus) {
        super(classNamesList, eventBus);
        setViewRef(new WeakReference<>(view));
        this.matcherConfig = bannerMatcherConfig;
        this.adUnitInfo = md;
        this.dataSource = new BidRequest(matcherConfig, md.getNetworkSdk(), adFormat, sdkType);
    }

    @Override
    @Nullable
    public MetaDataExtractor<?> getAdConfig() {
        return dataSource;
    }

    @Override
    public void refresh() {

    }

    @Override
    @Nullable
    public String getRequestId() {
        return dataSource != null ? dataSource.getData() : null;

    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adUnitInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return null;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return adUnitInfo.getCreativeId();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adUnitInfo.getAdSize(AdFormat.REWARDED);
    }

    @Override
    @NonNull
    public AdSdk getNetworkSdk() {
        return adUnitInfo.getNetworkSdk();
    }

    @Override
    public void onAdLoaded(@Nullable Object originalAdObject) {
        if (dataSource != null && getViewRef() != null) {
            dataSource.loadAd(getViewRef());
        }

        // Clearing the cache makes the next resolveAdKey recompute the key for the new ad.
        cachedMatchedValue = null;
    }

    @Override
    @NonNull
    public String resolveAdKey(@Nullable Object trackerKey) {
        // Both a null and an empty cached value count as absent and trigger a new lookup.
        if (!TextUtils.isEmpty(cachedMatchedValue)) {
            return cachedMatchedValue;
        }

        String uri = matcherConfig.findValue(trackerKey, getNetworkSdk(), AdFormat.REWARDED);
        // When no URI is found the cache is left unchanged, so its current null or empty value is
        // returned.
        if (uri != null) {
            cachedMatchedValue = extractValue(uri);
        }

        return cachedMatchedValue;
    }

    @Nullable
    public final String extractValue(@NonNull String uri) {
        // The pattern is compiled anew on each call from the config's regex.
        Pattern pattern = Pattern.compile(matcherConfig.getMatcherDetails().getReg());
        Matcher m = pattern.matcher(uri);
        if (m.find() && m.group(0) != null) {
            // The first match is split on "=" and its second part is returned: "id=abc" gives
            // "abc" and "a=b=c" gives "b"; a match with no "=" has no index 1 and throws.
            String[] keyValue = m.group(0).split("=");
            return keyValue[1];
        }
        return null;
    }

    @Override
    public void release() {
        // The base state is released first, then the cached key, and the unit data last.
        super.release();
        this.cachedMatchedValue = null;
        adUnitInfo.release();
    }
}
