/*
 * Maps the "banner" object of a JSON configuration into four Gson-mapped detail objects, under
 * "event", "data", "wv" and "view". The constructor selects the object and runs parseAllConfigs.
 * Each step reads only bannerJson and writes its own field. An absent or non-object sub-key gives
 * a default-constructed object, which is how the @NonNull getters avoid returning null for a
 * missing section.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ViewAdConfig {

    /**
     * Starts empty, so without a "banner" key every parser falls back to defaults.
     */
    public JSONObject bannerJson = new JSONObject();

    @NonNull
    public final Gson gson = new com.google.gson.Gson();

    public RefStringConfigAdNetworksDetails eventConfig;
    public RefJsonConfigAdNetworksDetails dataConfig;

    public RefGenericConfigAdNetworksDetails viewConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;


    public ViewAdConfig(@Nullable JSONObject bannerJson) {
        // Only the key's presence is checked here, and the value is then taken with optJSONObject.
        if (bannerJson != null && bannerJson.has("banner")) {
            this.bannerJson = bannerJson.optJSONObject("banner");
        }
        parseAllConfigs();
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getViewConfig() {
        return viewConfig;
    }

    @NonNull
    public RefJsonConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    public final void parseViewConfig() {
        JSONObject viewObject = bannerJson.optJSONObject("view");
        if (viewObject == null) {
            viewConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        viewConfig = gson.fromJson(viewObject.toString(), RefGenericConfigAdNetworksDetails.class);
    }

    public final void parseDataConfig() {
        JSONObject dataObject = bannerJson.optJSONObject("data");
        if (dataObject == null) {
            dataConfig = new RefJsonConfigAdNetworksDetails();
            return;
        }
        // Gson maps the sub-object through its JSON text.
        dataConfig = gson.fromJson(dataObject.toString(), RefJsonConfigAdNetworksDetails.class);
    }

    public final void parseEventConfig() {
        JSONObject eventObject = bannerJson.optJSONObject("event");
        if (eventObject == null) {
            eventConfig = new RefStringConfigAdNetworksDetails();
            return;
        }
        eventConfig = gson.fromJson(eventObject.toString(), RefStringConfigAdNetworksDetails.class);
    }

    /**
     * Runs once from the constructor. A later call replaces all four fields from bannerJson.
     */
    public final void parseAllConfigs() {
        parseEventConfig();
        parseDataConfig();
        parseWebViewConfig();
        parseViewConfig();
    }

    /**
     * Not final, so a subclass override runs from this class's constructor, before that subclass's
     * own fields are initialised.
     */
    public void parseWebViewConfig() {
        JSONObject wvObject = bannerJson.optJSONObject("wv");
        if (wvObject == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
            return;
        }
        webViewConfig = gson.fromJson(wvObject.toString(), RefGenericConfigAdNetworksDetails.class);
    }
}
