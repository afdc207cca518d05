/*
 * Pulls banner details out of an AdColony ad view. The constructor and refresh load the AdColony
 * banner config. loadData uses that config in two steps: it finds the AdColonyAdView inside the
 * object it is given, then finds a JSON object inside that view. From the JSON it copies the
 * session id, url, size, serve time and creative id into the public fields. getData hands back
 * only the url. Fields keep their earlier values whenever loadData stops early.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdView;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extracts banner data from {@link com.adcolony.sdk.AdColonyAdView}.
 */
public class AdColonyBannerInfo implements MetaDataExtractor<Object> {

    public String adSessionId;
    public String url;
    public String creativeId;
    /**
     * Size stays 0 until a load finds the keys; a missing "width" or "height" also gives 0.
     */
    public int width = 0;
    public int height = 0;
    public double serveTime;
    public final AdSdk sdk;

    public ViewAdConfig config;

    public AdColonyBannerInfo(AdSdk sdk) {
        this.sdk = sdk;
        loadConfig();
    }

    @Nullable
    public String getCreativeId() {
        return creativeId;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getAdSessionId() {
        return adSessionId;
    }


    public final void loadConfig() {
        config = (ViewAdConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.ADCOLONY, AdFormat.BANNER);
    }

    @Override
    public Object getData() {
        return url;
    }

    @Override
    public void refresh() {
        loadConfig();
    }

    @Override
    public void loadData(@NonNull WeakReference<Object> adView) {
        // An empty or cleared reference changes nothing.
        if (adView != null && adView.get() != null) {
            // Stops before AdColonyAdView is used when that class cannot be found at runtime, so
            // an app without the AdColony SDK keeps the fields as they were.
            if (!ClassUtils.isClassAvailable("com.adcolony.sdk.AdColonyAdView")) return;

            AdColonyAdView view = ObjectFactory.findObject(ObjectType.ADCOLONY_BANNER_OBJECT,
                    AdColonyAdView.class, adView.get(), config.getViewConfig().getMd()
            );

            if (view == null) return;

            JSONObject bannerData = JsonFinder.findJson(ObjectType.ADCOLONY_BANNER_JSON, view, config.getDataConfig().getMe(),
                    config.getDataConfig().getKeys(), config.getDataConfig().getActualMd(sdk, AdFormat.BANNER));


            try {
                if (bannerData != null) {
                    // optString with a null fallback leaves these fields null when a key is
                    // absent, rather than an empty string.
                    adSessionId = bannerData.optString("ad_session_id", null);
                    url = bannerData.optString("url", null);
                    width = bannerData.optInt("width", 0);
                    height = bannerData.optInt("height", 0);

                    // Serve time and creative id come only from the nested path info →
                    // device_info, so both levels must exist. When device_info lacks
                    // "raw_ad_creative_id", the creative id becomes "".
                    if (bannerData.has("info")) {
                        // getJSONObject throws when "info" is not an object. The catch below then
                        // ends the load, but the session id, url and size have already been
                        // written.
                        JSONObject adData = bannerData.getJSONObject("info");
                        if (adData.has("device_info")) {
                            adData = adData.getJSONObject("device_info");
                            serveTime = adData.optDouble("serve_time", 0);
                            creativeId = adData.optString("raw_ad_creative_id", "");
                        }
                    }

                }
            } catch (JSONException ignored) {
            }

        }
    }

}
