/*
 * Turns one ad unit's JSON config into five typed detail objects with Gson, and uses an empty
 * default object for any section that is missing. The constructor picks the entry keyed by
 * adUnitId out of the given JSON and stores it in configJson, then calls parseAll. parseAll lets
 * the base class parse first, then fills each section field from its own key of configJson. Each
 * section parser writes only its own field, so their order does not change the result.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

public abstract class AbstractAdNetworkConfig extends BaseNetworkConfig {

    public RefDynamicPollerConfigAdNetworksDetails dynamicPollerConfig;
    public RefGenericConfigAdNetworksDetails adConfig;
    public RefGenericConfigAdNetworksDetails dataConfig;
    public RefGenericConfigAdNetworksDetails webViewConfig;
    public RefGenericConfigAdNetworksDetails webViewPlayerConfig;

    public AbstractAdNetworkConfig(@Nullable JSONObject json, String adUnitId) {
        super(json, adUnitId);
        // configJson is replaced only when the top-level JSON has an entry for this ad unit;
        // otherwise it keeps what the base constructor left.
        if (json != null && json.has(adUnitId)) {
            this.configJson = json.optJSONObject(adUnitId);
        }
        // This runs after configJson is chosen, because every section parser reads from it.
        parseAll();
    }

    @Override
    public void parseAll() {
        super.parseAll();
        parseDynamicPollerConfig();
        parseWebViewConfig();
        parseWebViewPlayerConfig();
        parseDataConfig();
        parseAdConfig();
    }

    public final void parseDynamicPollerConfig() {
        // optJSONObject gives null when "dpc" is absent or is not an object, and then an empty
        // default is used, so the field is set either way.
        JSONObject json = configJson.optJSONObject("dpc");
        if (json == null) {
            dynamicPollerConfig = new RefDynamicPollerConfigAdNetworksDetails();
        } else {
            dynamicPollerConfig = gson.fromJson(json.toString(), RefDynamicPollerConfigAdNetworksDetails.class);
        }
    }


    private void parseWebViewConfig() {
        // Same pattern for the "wv" key; unlike the other section parsers, this one is private.
        JSONObject json = configJson.optJSONObject("wv");
        if (json == null) {
            webViewConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }


    public final void parseWebViewPlayerConfig() {
        JSONObject json = configJson.optJSONObject("wv_p");
        if (json == null) {
            webViewPlayerConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            webViewPlayerConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseDataConfig() {
        JSONObject json = configJson.optJSONObject("data");
        if (json == null) {
            dataConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            dataConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    public final void parseAdConfig() {
        JSONObject json = configJson.optJSONObject("ac");
        if (json == null) {
            adConfig = new RefGenericConfigAdNetworksDetails();
        } else {
            adConfig = gson.fromJson(json.toString(), RefGenericConfigAdNetworksDetails.class);
        }
    }

    /**
     * Non-null once parseAll has run, because parseWebViewConfig assigns the field on both
     * branches.
     */
    @NonNull
    public RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

}
