/*
 * Turns the "banner" section of an optional JSON config into four Gson-built detail objects, one
 * each for the "wv", "cid", "tag" and "urls" nodes. The constructor picks the banner object, then
 * parseAllConfigs runs the four parse methods. Each parse method reads only bannerJson and writes
 * only its own field, so their order has no effect. A missing node yields a default-constructed
 * detail object, so the getters find all four fields set after construction.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AdConfigParser2 {

    /**
     * Starts as an empty object, so a null or banner-less input still lets every parse run and
     * fall back to defaults.
     */
    public JSONObject bannerJson = new JSONObject();

    public final Gson gson = new com.google.gson.Gson();

    public RefStringConfigAdNetworksDetails cidConfig;
    public RefStringConfigAdNetworksDetails tagConfig;
    public RefGenericConfigAdNetworksDetails urlsConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;

    public AdConfigParser2(@Nullable JSONObject json) {
        // A null input, or an input whose "banner" is absent or not an object, keeps the empty
        // default.
        if (json != null && json.optJSONObject("banner") != null) {
            bannerJson = json.optJSONObject("banner");
        }
        parseAllConfigs();
    }


    @NonNull
    public RefStringConfigAdNetworksDetails getCidConfig() {
        return cidConfig;
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getTagConfig() {
        return tagConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getUrlsConfig() {
        return urlsConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }

    public final void parseCidConfig() {
        JSONObject cidNode = bannerJson.optJSONObject("cid");
        if (cidNode == null) {
            cidConfig = new RefStringConfigAdNetworksDetails();
        } else {
            // Gson maps the node's JSON text onto the detail class. Calling a parse method again
            // re-reads bannerJson and replaces the field.
            cidConfig = gson.fromJson(cidNode.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseAllConfigs() {
        parseWvConfig();
        parseCidConfig();
        parseTagConfig();
        parseUrlsConfig();
    }

    public final void parseTagConfig() {
        JSONObject tagConfig = bannerJson.optJSONObject("tag");
        if (tagConfig == null) {
            this.tagConfig = new RefStringConfigAdNetworksDetails();
        } else {
            this.tagConfig = gson.fromJson(tagConfig.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseUrlsConfig() {
        JSONObject urlsConfig = bannerJson.optJSONObject("urls");
        if (urlsConfig == null) {
            this.urlsConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            this.urlsConfig = gson.fromJson(urlsConfig.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseWvConfig() {
        JSONObject wvConfig = bannerJson.optJSONObject("wv");
        if (wvConfig == null) {
            this.wvConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            this.wvConfig = gson.fromJson(wvConfig.toString(), RefGenericConfigAdNetworksDetails.class);

        }
    }
}
