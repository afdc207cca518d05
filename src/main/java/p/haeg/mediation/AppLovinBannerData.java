/*
 * Pulls an AppLovin banner's HTML markup, JSON metadata and ad id out of a wrapped ad object,
 * using search settings from AdNetworkConfig4. loadAd fills the fields once, the getters and
 * getData read them, and clear empties them so that the next loadAd searches again.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.sdk.AppLovinAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppLovinBannerData implements MetaDataExtractor<Object> {
    public final AdNetworkConfig4 config;
    public JSONObject json;
    public String html;
    public String adId;
    public final AdSdk adSdk;

    public AppLovinBannerData(AdNetworkConfig4 config, AdSdk adSdk) {
        this.config = config;
        this.adSdk = adSdk;
    }

    public String getAdId() {
        return adId;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public void release() {
    }

    public void clear() {
        json = null;
        adId = null;
        html = null;
    }

    @Override
    public void loadAd(@NonNull WeakReference<Object> adObjectWeakRef) {
        // Once JSON has been found, later calls do nothing until clear resets it.
        if (json != null) {
            return;
        }

        // Stops when the AppLovin SDK class is not present at runtime, before any AppLovin type is
        // touched.
        if (!ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinAd")) {
            return;
        }

        AppLovinAd object = ObjectFactory.findObject(ObjectType.APPLOVIN_BANNER_AD_OBJECT, AppLovinAd.class, adObjectWeakRef.get(), 9);

        SearchHit<String> holder = JsonValueExtractor.extract(
                ObjectType.APPLOVIN_BANNER_TAG,
                adObjectWeakRef.get(),
                config.getHtmlConfig().getKey(), false,
                config.getHtmlConfig().getMl(),
                config.getHtmlConfig().getActualMd(adSdk, AdFormat.BANNER));

        // Extracted HTML is kept only if it is non-empty and does not contain the configured reg
        // string.
        if (holder != null && !TextUtils.isEmpty(holder.getValue()) && !holder.getValue().contains(config.getHtmlConfig().getReg())) {
            html = holder.getValue();
        }

        JSONObject jsonObject = JsonFinder.find(ObjectType.APPLOVIN_BANNER_JSON, object, config.getTagConfig().getMe(), config.getTagConfig().getKeys(),
                config.getTagConfig().getActualMd(adSdk, AdFormat.BANNER));

        if (jsonObject != null) {
            json = jsonObject;
            // optString yields an empty string when "ad_id" is absent. HTML from the JSON is used
            // only when the extraction above found none.
            adId = json.optString("ad_id");
            if (TextUtils.isEmpty(html) && json.has("html") ) {
                html = json.optString("html");
            }
        }
    }

    @Override
    public Object getData() {
        return json;
    }
}
