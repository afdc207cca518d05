/*
 * Holds the per-network ad configuration as one typed details object per named section. The
 * constructor picks the JSON object stored under the given key, then parseAllConfigs reads each
 * section by its own key and maps it with Gson onto RefStringConfigAdNetworksDetails, or onto
 * RefGenericConfigAdNetworksDetails for the wv and mapH sections. A missing section yields a
 * default-constructed object, so after construction every field is set and the getters return
 * those objects. The parse steps are final; only parseAllConfigs can be overridden.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public abstract  class AdNetworkConfig extends BaseConfig {

    /**
     * The section of the full config chosen by the constructor's key; each parse method reads its
     * own named child from it.
     */
    public JSONObject configJson;

    /**
     * Instance initialisers run right after super(config, key) returns, so gson is ready when the
     * constructor calls parseAllConfigs.
     */
    public final Gson gson = new com.google.gson.Gson();

    public RefStringConfigAdNetworksDetails unitTypeConfig;
    public RefGenericConfigAdNetworksDetails wvConfig;
    public RefStringConfigAdNetworksDetails adTypeConfig;
    public RefStringConfigAdNetworksDetails fsConfig;
    public RefStringConfigAdNetworksDetails unitIdConfig;
    public RefStringConfigAdNetworksDetails tagHtmlViewConfig;
    public RefStringConfigAdNetworksDetails tagVastConfig;
    public RefStringConfigAdNetworksDetails tagVastEsConfig;
    public RefStringConfigAdNetworksDetails cidConfig;
    public RefStringConfigAdNetworksDetails resIdConfig;
    public RefGenericConfigAdNetworksDetails mapHConfig;

    public AdNetworkConfig(@Nullable JSONObject config, String key) {
        super(config, key);
        // Starts empty, so a null config or an absent key still gives every parse method an object
        // to read from.
        configJson = new JSONObject();

        // has(key) guards the lookup. With config {"x": {...}} and key "x", the inner object is
        // used; with key "y", the empty object stays and all eleven fields get defaults.
        if (config != null && config.has(key)) {
            configJson = config.optJSONObject(key);
        }

        // Because this runs inside the constructor, an override in a subclass executes before that
        // subclass's own field initialisers.
        parseAllConfigs();
    }

    /**
     * Each step reads a different key and writes a different field, so their order does not change
     * the result.
     */
    public void parseAllConfigs() {        parseWv();
        parseUnitType();
        parseAdType();
        parseUnitId();
        parseFs();
        parseTagHtmlView();
        parseTagVast();
        parseTagVastEs();
        parseCid();
        parseResId();
        parseMapH();
    }

    public final void parseResId() {
        // optJSONObject returns null both when the key is absent and when its value is not a JSON
        // object; either case falls back to an empty details object rather than failing.
        JSONObject jsonObject = configJson.optJSONObject("resId");
        if (jsonObject == null) {
            resIdConfig = new RefStringConfigAdNetworksDetails();
        } else {
            // Gson re-parses the object's text into the details class. Since toString gives at
            // least "{}", the result is non-null, and JSON names with no matching field are
            // ignored.
            resIdConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseCid() {
        JSONObject jsonObject = configJson.optJSONObject("cid");
        if (jsonObject == null) {
            cidConfig = new RefStringConfigAdNetworksDetails();
        } else {
            cidConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseTagVastEs() {
        JSONObject jsonObject = configJson.optJSONObject("tagVastEs");
        if (jsonObject == null) {
            tagVastEsConfig = new RefStringConfigAdNetworksDetails();
        } else {
            tagVastEsConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseTagVast() {
        JSONObject jsonObject = configJson.optJSONObject("tagVast");
        if (jsonObject == null) {
            tagVastConfig = new RefStringConfigAdNetworksDetails();
        } else {
            tagVastConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseTagHtmlView() {
        JSONObject jsonObject = configJson.optJSONObject("tagHtmlView");
        if (jsonObject == null) {
            tagHtmlViewConfig = new RefStringConfigAdNetworksDetails();
        } else {
            tagHtmlViewConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseUnitId() {
        JSONObject jsonObject = configJson.optJSONObject("unitId");
        if (jsonObject == null) {
            unitIdConfig = new RefStringConfigAdNetworksDetails();
        } else {
            unitIdConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseFs() {
        JSONObject jsonObject = configJson.optJSONObject("fs");
        if (jsonObject == null) {
            fsConfig = new RefStringConfigAdNetworksDetails();
        } else {
            fsConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseAdType() {
        JSONObject jsonObject = configJson.optJSONObject("adType");
        if (jsonObject == null) {
            adTypeConfig = new RefStringConfigAdNetworksDetails();
        } else {
            adTypeConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseUnitType() {
        JSONObject jsonObject = configJson.optJSONObject("unitType");
        if (jsonObject == null) {
            unitTypeConfig = new RefStringConfigAdNetworksDetails();
        } else {
            unitTypeConfig = gson.fromJson(jsonObject.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }

    public final void parseWv() {
        // wv and mapH are the two sections mapped onto the generic details type; the other nine
        // use the string type.
        JSONObject jsonObject = configJson.optJSONObject("wv");
        if (jsonObject == null) {
            wvConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            wvConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseMapH() {
        JSONObject jsonObject = configJson.optJSONObject("mapH");
        if (jsonObject == null) {
            mapHConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            mapHConfig = gson.fromJson(jsonObject.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    // Getters for each config
    @NonNull public RefStringConfigAdNetworksDetails getUnitTypeConfig() {
        return unitTypeConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getAdTypeConfig() {
        return adTypeConfig;
    }

    /**
     * parseFs assigns this field on both branches, so it is non-null after construction unless the
     * public field is reassigned.
     */
    @Nullable public RefStringConfigAdNetworksDetails getFsConfig() {
        return fsConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getUnitIdConfig() {
        return unitIdConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getTagHtmlViewConfig() {
        return tagHtmlViewConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getTagVastConfig() {
        return tagVastConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getTagVastEsConfig() {
        return tagVastEsConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getCidConfig() {
        return cidConfig;
    }

    @NonNull public RefStringConfigAdNetworksDetails getResIdConfig() {
        return resIdConfig;
    }

    @NonNull public RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }

    /**
     * Returns the object built from the mapH section, or an empty one when that section was
     * missing or not an object.
     */
    @NonNull public RefGenericConfigAdNetworksDetails getMapHConfig() {
        return mapHConfig;
    }
}
