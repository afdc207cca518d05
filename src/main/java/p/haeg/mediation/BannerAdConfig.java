/*
 * Turns the "banner" object of a JSON configuration into six Gson-mapped detail objects, one for
 * each of the sub-keys "wv", "ba", "raw", "cid", "lat" and "res". The constructor picks out the
 * "banner" object and then runs parseAllConfigs. Each parse step reads only bannerJson and writes
 * only its own field, so the order of the steps does not matter. A missing sub-key gives a
 * default-constructed details object, so an absent section does not leave its field null.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BannerAdConfig {

    /**
     * Starts empty, so that with no usable "banner" object every parse step finds nothing and
     * falls back to defaults.
     */
    public JSONObject bannerJson = new JSONObject();

    public final Gson gson = new com.google.gson.Gson();

    public RefGenericConfigAdNetworksDetails bannerConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails resConfig;

    public RefStringConfigAdNetworksDetails rawConfig;
    public RefStringConfigAdNetworksDetails cidConfig;
    public RefStringConfigAdNetworksDetails latConfig;


    /**
     * A null argument, or one whose "banner" value is absent or is not a JSON object, leaves the
     * empty default in place.
     */
    public BannerAdConfig(@Nullable JSONObject bannerJson) {
        if (bannerJson != null && bannerJson.optJSONObject("banner") != null) {
            this.bannerJson = bannerJson.optJSONObject("banner");
        }
        parseAllConfigs();
    }

    @Nullable
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    /** The WebView search config, under the name the banner handlers read it. */
    @Nullable
    public RefGenericConfigAdNetworksDetails getConfig() {
        return webViewConfig;
    }

    /**
     * Unlike the other parsers this one is not final, so a subclass override would run from this
     * class's constructor before the subclass's own fields are set.
     */
    public void parseBannerConfig() {
        JSONObject baObject = bannerJson.optJSONObject("ba");
        if (baObject == null) {
            bannerConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        // Gson maps the sub-object by round-tripping it through its JSON text.
        bannerConfig = gson.fromJson(baObject.toString(), RefGenericConfigAdNetworksDetails.class);
    }

    public final void parseCidConfig() {
        JSONObject cidObject = bannerJson.optJSONObject("cid");
        if (cidObject == null) {
            cidConfig = new RefStringConfigAdNetworksDetails();
            return;
        }
        cidConfig = gson.fromJson(cidObject.toString(), RefStringConfigAdNetworksDetails.class);
    }

    public final void parseLatConfig() {
        JSONObject latObject = bannerJson.optJSONObject("lat");
        if (latObject == null) {
            latConfig = new RefStringConfigAdNetworksDetails();
            return;
        }
        latConfig = gson.fromJson(latObject.toString(), RefStringConfigAdNetworksDetails.class);
    }

    /**
     * Called once from the constructor. Calling it again re-reads bannerJson and replaces all six
     * fields.
     */
    public final void parseAllConfigs() {
        parseWebViewConfig();
        parseBannerConfig();
        parseRawConfig();
        parseCidConfig();
        parseLatConfig();
        parseResConfig();
    }

    public final void parseRawConfig() {
        JSONObject rawObject = bannerJson.optJSONObject("raw");
        if (rawObject == null) {
            rawConfig = new RefStringConfigAdNetworksDetails();
            return;
        }
        rawConfig = gson.fromJson(rawObject.toString(), RefStringConfigAdNetworksDetails.class);
    }

    public final void parseResConfig() {
        JSONObject resObject = bannerJson.optJSONObject("res");
        if (resObject == null) {
            resConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        resConfig = gson.fromJson(resObject.toString(), RefGenericConfigAdNetworksDetails.class);
    }

    public final void parseWebViewConfig() {
        JSONObject wvObject = bannerJson.optJSONObject("wv");
        if (wvObject == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        webViewConfig = gson.fromJson(wvObject.toString(), RefGenericConfigAdNetworksDetails.class);
    }
}
