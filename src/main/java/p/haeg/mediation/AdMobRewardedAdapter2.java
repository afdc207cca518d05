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

import org.json.JSONObject;

/**
 * Caches two values per loaded ad: rewardValue holds the ad key and configValue holds the request
 * id. Both are reset on load and on release.
 */
public class AdMobRewardedAdapter2 extends ActivityAwareAd {

    public final MediatorExtraData adWrapper;
    public final BannerConfigBase adRequestHelper;
    public String rewardValue;
    public String configValue;
    public ObjectType adUnitType;

    /** For a handler that hands over its feature manager: the session watches its allowed activities. */
    public AdMobRewardedAdapter2(Object adObject, @NonNull FeatureManager featureManager, MediatorExtraData adWrapper, BannerConfigBase adRequestHelper, ObjectType jsonType, @Nullable EventBus eventBus) {
        this(adObject, featureManager.getAdSession().getClassNames(), adWrapper, adRequestHelper, jsonType, eventBus);
    }

    public AdMobRewardedAdapter2(Object adObject, @Nullable List<String> displayingActivity, MediatorExtraData adWrapper, BannerConfigBase adRequestHelper, ObjectType jsonType, @Nullable EventBus adConfig) {
        super(displayingActivity, adConfig);
        // The ad object is held only weakly, so this adapter does not keep it alive.
        setViewRef(new WeakReference<>(adObject));
        this.adWrapper = adWrapper;
        this.adRequestHelper = adRequestHelper;
        this.adUnitType = jsonType;
    }

    /**
     * Releases the ad and clears the cached ad key and request id.
     */
    @Override
    public void release() {
        super.release();
        rewardValue = null;
        configValue = null;
        adWrapper.release();
    }

    /**
     * Nothing to refresh for this ad.
     */
    @Override
    public void refresh() {

    }

    /**
     * No metadata extractor is used for this ad.
     *
     * @return Always null.
     */
    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return null;
    }

    /**
     * Returns the cached ad key; if there is none, extracts it from the ad data of the given ad object.
     *
     * @param adObject The ad object from which to extract the key.
     * @return The key or null if not found.
     */
    @Nullable
    @Override
    public String resolveAdKey(@Nullable Object adObject) {
        // An empty cached value counts as missing, so the lookup repeats on each call until it
        // yields a non-empty key.
        if (!TextUtils.isEmpty(rewardValue)) {
            return rewardValue;
        }
        String rewardResponseStr = adRequestHelper.extractAdData(adObject, getNetworkSdk(), AdFormat.REWARDED);
        // When no ad data is found, the cache is left as it was.
        if (rewardResponseStr != null) {
            rewardValue = extractRewardValue(rewardResponseStr);
        }
        return rewardValue;
    }

    /**
     * Returns the part after '=' of the first match of the configured pattern.
     *
     * @param rewardResponseStr The text to search.
     * @return The extracted value or null if there is no match.
     */
    @Nullable
    public final String extractRewardValue(@NonNull String rewardResponseStr) {
        // The pattern is compiled from the current config on every call, so a config change
        // applies at the next lookup.
        Pattern pattern = Pattern.compile(adRequestHelper.getAdTypeConfig().getReg());
        Matcher matcher = pattern.matcher(rewardResponseStr);
        if (matcher.find() && matcher.group(0) != null) {
            // group(0) is the whole match, and the value is the text between the first '=' and the
            // next one. Example: the match "id=ab12" gives "ab12", and "k=v=w" gives "v".
            return matcher.group(0).split("=")[1];
        }
        return null;
    }

    /**
     * Clears the cached values and resolves the request id again.
     *
     * @param adObject The loaded ad object.
     */
    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        // Both caches are cleared first so the new ad does not report the previous ad's key or
        // request id. Only the request id is resolved here; the key waits for resolveAdKey.
        rewardValue = null;
        configValue = null;
        getRequestId();
    }

    /**
     * Returns the cached request id; if there is none, looks it up in the JSON data of the ad.
     *
     * @return The request id or null if not found.
     */
    @Nullable
    @Override
    public String getRequestId() {
        if (!TextUtils.isEmpty(configValue)) {
            return configValue;
        }
        JSONObject classJson = JsonFinder.findJson(adUnitType, getView(), adRequestHelper.getMapHConfig().getMe(), adRequestHelper.getMapHConfig().getKeys(), adRequestHelper.getMapHConfig().getActualMd(adWrapper.getNetworkSdk(), AdFormat.REWARDED));
        // Nothing is cached on a miss, so the next call searches again.
        if (classJson == null) {
            return null;
        }
        // A missing entry yields null, which keeps later calls retrying the lookup.
        configValue = classJson.optString(adRequestHelper.getMapHConfig().getValue(), null);
        return configValue;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.ADMOB;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return null;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adWrapper.getCreativeId();
    }
    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adWrapper.getAdInfo(AdFormat.REWARDED);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adWrapper.getNetworkSdk();
    }
}
