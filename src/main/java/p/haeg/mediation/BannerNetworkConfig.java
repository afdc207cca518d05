/*
 * Parses the banner section of a network config JSON with Gson into three detail objects, one for
 * each of the data, wv and fview subsections. The constructor runs parseAll once, so all three
 * fields are set before any getter can be called. A subsection that is absent becomes a
 * default-constructed object rather than null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class BannerNetworkConfig {

    public final Gson gson = new com.google.gson.Gson();
    public JSONObject bannerJson = new JSONObject();
    public RefJsonConfigAdNetworksDetails dataConfig;
    public RefGenericConfigAdNetworksDetails webviewConfig;
    public RefGenericConfigAdNetworksDetails fviewConfig;

    public BannerNetworkConfig(JSONObject jsonObject) {
        // When the input is null or has no banner key, bannerJson keeps its empty JSONObject, so
        // every parse step below falls back to defaults.
        if (jsonObject != null) {
            if (jsonObject.has("banner")) {
                bannerJson = jsonObject.optJSONObject("banner");
            }
        }
        // Field initializers have already run at this point, so gson and the initial bannerJson
        // are available to the parse steps.
        parseAll();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getFviewConfig() {
        return fviewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webviewConfig;
    }

    /**
     * Reads the same webviewConfig field as getWebViewConfig, just under a different name.
     */
    public RefGenericConfigAdNetworksDetails getWebviewConfig() {
        return webviewConfig;
    }

    public final void parseData() {
        JSONObject data = bannerJson.optJSONObject("data");
        if (data == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
        } else {
            // The subsection is handed to Gson as JSON text because Gson reads strings, not
            // org.json objects.
            dataConfig = gson.fromJson(data.toString(), RefJsonConfigAdNetworksDetails.class);
        }
    }

    public final void parseFview() {
        JSONObject fview = bannerJson.optJSONObject("fview");
        if (fview == null) {
            fviewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            fviewConfig = gson.fromJson(fview.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    /**
     * Each step reads only bannerJson and writes its own field, so the order of the three calls
     * does not change the result.
     */
    public final void parseAll() {
        parseData();
        parseWebview();
        parseFview();
    }

    public final void parseWebview() {
        JSONObject wv = bannerJson.optJSONObject("wv");
        if (wv == null) {
            webviewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webviewConfig = gson.fromJson(wv.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }
}
