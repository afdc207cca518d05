/*
 * Tracks one AdMob interstitial for the mediation layer. The ad context is kept in a weak view
 * reference, and the ad unit, creative, size and network come from the mediator data. Two strings
 * are derived and cached. The request id comes from a JSON object that JsonFinder locates under
 * the view using the parser's config. The ad key is found by regex in the parser's ad data.
 * onAdLoaded refreshes the request id and overwrites the key with one built from mediator data.
 * release clears both caches and the mediator data.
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

import org.json.JSONObject;

public class AdMobInterstitialAd extends ActivityAwareAd {

    public final MediatorExtraData adInfo;
    public final AdMobInterstitialConfig responseParser;
    public String cachedAdValue;
    public String cachedJsonValue;

    public AdMobInterstitialAd(Object context, @Nullable List<String> oms, MediatorExtraData mediatorAdInfo, AdMobInterstitialConfig parser, @Nullable EventBus eventBus) {
        super(oms, eventBus);
        this.adInfo = mediatorAdInfo;
        this.responseParser = parser;
        setViewRef(new WeakReference<>(context));
        init();
    }

    @Override
    @Nullable
    public MetaDataExtractor<?> getAdConfig() {
        return null;
    }

    @Override
    public void refresh() {
    }

    @Override
    @Nullable
    public String getRequestId() {
        // A non-empty cache is returned at once, and a null or empty one triggers a new search. If
        // the JSON is found but lacks the configured value field, null is cached, so the search
        // reruns on the next call.
        if (!TextUtils.isEmpty(cachedJsonValue)) {
            return cachedJsonValue;
        }
        JSONObject responseJsonNode = JsonFinder.findJson(ObjectType.ADMOB_INTERSTITIAL_JSON,
                getView(),
                responseParser.getConfig().getMe(),
                responseParser.getConfig().getKeys(),
                responseParser.getConfig().getActualMd(adInfo.getAdSdk(), AdFormat.INTERSTITIAL));
        if (responseJsonNode == null) return null;

        cachedJsonValue = responseJsonNode.optString(responseParser.getConfig().getValue(), null);
        return cachedJsonValue;
    }

    @Override
    @NonNull
    public AdSdk getAdSdk() {
        return AdSdk.ADMOB;
    }

    @Override
    @NonNull
    public String getAdUnitId() {
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public String getPlacementId() {
        return null;
    }

    @Override
    @Nullable
    public String getCreativeId() {
        return adInfo.getCreativeId();
    }

    @Override
    public AdSize2 getAdInfo() {
        return adInfo.getAdSize(AdFormat.INTERSTITIAL);
    }

    @Override
    @NonNull
    public AdSdk getNetworkSdk() {
        return adInfo.getAdSdk();
    }

    @Override
    @Nullable
    public String resolveAdKey(@Nullable Object instance) {
        if (!TextUtils.isEmpty(cachedAdValue)) {
            return cachedAdValue;
        }

        // The weakly held view wins over the passed instance, and the instance is searched only
        // once the view has been collected. When adData is null the cache is left as it was.
        Object ad = (getView() != null) ? getView() : instance;
        String adData = responseParser.getAdData(ad, getNetworkSdk(), AdFormat.INTERSTITIAL);
        if (adData != null) {
            cachedAdValue = extractId(adData);
        }
        return cachedAdValue;
    }

    public final void init() {
    }

    @Override
    public void onAdLoaded(@Nullable Object ad) {
        // Clearing first makes getRequestId search again instead of returning a value from an
        // earlier load.
        cachedJsonValue = null;
        getRequestId();
        // This key overwrites anything resolveAdKey found, and later resolveAdKey calls return it
        // as long as it is non-empty.
        cachedAdValue = adInfo.buildKey(getNetworkSdk(), getAdSdk());
    }

    @Nullable
    public final String extractId(@NonNull String adData) {
        Pattern pattern = Pattern.compile(responseParser.getPattern().getReg());
        for (int i = 0; i <= 10; i++) {
            Matcher matcher = pattern.matcher(adData);
            if (matcher.find()) {
                break;
            }
        }
        Matcher matcher = pattern.matcher(adData);
        // Only the first match of the configured regex is used, and the text between its first and
        // second '=' is returned. For example, a match of id=abc gives abc, and id=a=b gives a.
        // The matched text must contain '=' for index 1 to exist.
        if (matcher.find()) {
            String group = matcher.group(0);
            if (group != null) {
                return group.split("=")[1];
            }
        }
        return null;
    }

    @Override
    public void release() {
        // Parent cleanup runs before the local caches and mediator data are cleared.
        super.release();
        cachedAdValue = null;
        cachedJsonValue = null;
        adInfo.clear();
    }
}
