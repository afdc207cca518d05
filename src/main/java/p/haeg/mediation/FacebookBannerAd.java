/*
 * Wraps a Facebook banner ad for the mediation layer. It holds the ad object weakly, together with
 * the mediator's extra data. When the ad loads, it searches the ad object for the response JSON,
 * using the data section of the banner config from the AdConfig2 registry. Markup and request id
 * are read from that JSON, and so is the creative type when the mediator gives none. Ad unit,
 * placement, creative id, size and container view come from the mediator data. refresh fetches the
 * config again, and release drops the ad, the JSON and the mediator data.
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

import org.json.JSONObject;

public class FacebookBannerAd extends AbstractAdWrapper {
    public final MediatorExtraData adWrapper;
    public BannerNetworkConfig bannerConfig;
    public JSONObject responseJson;
    /**
     * Weak so the wrapper does not keep the ad alive; adRef.get() can be null once the ad has been
     * collected.
     */
    public final WeakReference<Object> adRef;

    public FacebookBannerAd(@Nullable Object ad, @NonNull MediatorExtraData adWrapper) {
        adRef = new WeakReference<>(ad);
        this.adWrapper = adWrapper;
        loadBannerAd();
    }

    public final void loadBannerAd() {
        bannerConfig = (BannerNetworkConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FACEBOOK, AdFormat.BANNER);
    }

    @Override
    public void refresh() {
        loadBannerAd();
    }

    @Override
    public void reset() {
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void onAdLoaded(@Nullable Object o) {
        // The search runs on adRef.get(), not on the argument, and uses the me, keys and md values
        // of the config's data section; if nothing is found, the JSON getters below return null.
        responseJson = JsonFinder.find(ObjectType.FACEBOOK_BANNER_JSON, adRef.get(), bannerConfig.getDataConfig().getMe(), bannerConfig.getDataConfig().getKeys(), bannerConfig.getDataConfig().getActualMd(getNetworkSdk(), AdFormat.BANNER));
    }

    @Override
    public void release() {
        adRef.clear();
        // After release the getters that read responseJson return null.
        responseJson = null;
        adWrapper.release();
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        return adWrapper.getAdSize(AdFormat.BANNER);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adWrapper.getNetworkSdk();
    }

    @Nullable
    public String getMarkup() {
        // optString returns an empty string when "markup" is absent, so a found JSON gives ""
        // rather than null.
        return responseJson != null ? responseJson.optString("markup") : null;
    }

    @NonNull
    @Override
    public String resolveAdKey(@Nullable Object adObject) {
        // The mediator's creative type comes first; without it the "ct" field of the response JSON
        // is used, and null results when neither exists.
        return !TextUtils.isEmpty(adWrapper.getCreativeType(getNetworkSdk(), getSdk()))
                ? adWrapper.getCreativeType(getNetworkSdk(), getSdk())
                : responseJson != null ? responseJson.optString("ct") : null;
    }

    @Nullable
    @Override
    public String getRequestId() {
        return responseJson != null ? responseJson.optString("request_id") : null;
    }

    @Override
    @Nullable
    public MetaDataExtractor getAdConfig() {
        // This wrapper supplies no metadata extractor.
        return null;
    }


    @NonNull
    public AdSdk getSdk() {
        return AdSdk.FACEBOOK;
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adWrapper.getCreativeId();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        return getSdk();
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adWrapper.getAdUnitId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return adWrapper.getPlacementId();
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        // Only a ViewGroup view is returned; any other view type, or none, gives null.
        if (adWrapper.getAdView() instanceof ViewGroup) {
            return (ViewGroup) adWrapper.getAdView();
        }
        return null;
    }
}
