/*
 * Reports a GAM interstitial's verification data from the ad, which is kept as the view reference.
 * The request id is found lazily: JsonFinder searches the ad as the config's section describes,
 * and the named value field of the found JSON is cached until the next load or release. The other
 * ids, the size and the key come from the mediator's data.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * A GAM interstitial's session: the request id is the "value" field of the JSON found in the ad
 * where the config's "json" section says; the ad key is built from the mediator's data.
 */
public class GamInterstitialAd extends ActivityAwareAd {
    private final MediatorExtraData extraData;
    private final InterstitialAdConfig2 config;
    private String requestId;

    public GamInterstitialAd(Object ad, @Nullable List<String> activityNames, @NonNull MediatorExtraData extraData, @Nullable InterstitialAdConfig2 config, @Nullable EventBus eventBus) {
        super(activityNames, eventBus);
        this.extraData = extraData;
        this.config = config;
        setViewRef(new WeakReference<>(ad));
    }

    @Nullable
    @Override
    public MetaDataExtractor<?> getAdConfig() {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Nullable
    @Override
    public String getRequestId() {
        // A cached non-empty id is returned as is. Without a config nothing can be searched, so
        // the cached value, possibly null, is returned.
        if (!TextUtils.isEmpty(requestId) || config == null) {
            return requestId;
        }
        JSONObject json = JsonFinder.findJson(ObjectType.GAM_INTERSTITIAL_JSON, getView(), config.getConfig().getMe(),
                config.getConfig().getKeys(), config.getConfig().getActualMd(getNetworkSdk(), AdFormat.INTERSTITIAL));
        // If no JSON is found, or it has no such field, the id stays null, so the next call
        // searches again.
        requestId = json == null ? null : json.optString(config.getConfig().getValue(), null);
        return requestId;
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return AdSdk.GAM;
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        // The network comes from the mediator's data, while getAdSdk always reports GAM.
        return extraData.getAdSdk();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return extraData.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return null;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return extraData.getCreativeId();
    }

    @Override
    public AdSize2 getAdInfo() {
        return extraData.getAdSize(AdFormat.INTERSTITIAL);
    }

    @Nullable
    @Override
    public String resolveAdKey(@Nullable Object instance) {
        return extraData.buildKey(getNetworkSdk(), getAdSdk());
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Clearing first forces a fresh search against the newly loaded ad, instead of returning
        // the previous ad's id.
        requestId = null;
        getRequestId();
    }

    @Override
    public void release() {
        super.release();
        requestId = null;
        extraData.clear();
    }
}
