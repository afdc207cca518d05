/*
 * Gson model of a network's remote ad config. Each field's SerializedName key maps a JSON member
 * onto a typed detail object, and plain getters expose them. Fields without an initializer stay
 * null when their key is absent from the JSON, so their getters can return null.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RemoteAdConfig {


    @SerializedName("adapters")
    public final List<String> adapters = java.util.Collections.emptyList();

    @SerializedName("ad_uuid")
    public RefGenericConfigAdNetworksDetails adUuidConfig;

    @SerializedName("p_uuid")
    public RefGenericConfigAdNetworksDetails playerUuidConfig;

    @SerializedName("a_dialog")
    public RefGenericConfigAdNetworksDetails adDialogConfig;

    @SerializedName("wv")
    public RefGenericConfigAdNetworksDetails webViewConfig;

    @SerializedName("p_data")
    public RefGenericConfigAdNetworksDetails playerDataConfig;

    /**
     * The ad_data node uses the JSON-typed detail class, unlike the generic detail fields around
     * it.
     */
    @SerializedName("ad_data")
    public RefJsonConfigAdNetworksDetails adDataConfig;

    @SerializedName("ad_uuid_regex_list")
    public final List<RefStringConfigAdNetworksDetails> adUuidRegexList = (List<RefStringConfigAdNetworksDetails>) (List<?>) adapters;

    @SerializedName("adpc")
    public RefDynamicPollerConfigAdNetworksDetails adPollerConfig;


    public final RefDynamicPollerConfigAdNetworksDetails getAdPollerConfig() {
        return adPollerConfig;
    }

    public final RefJsonConfigAdNetworksDetails getAdDataConfig() {
        return adDataConfig;
    }

    public final RefGenericConfigAdNetworksDetails getAdUuidConfig() {
        return adUuidConfig;
    }

    public final RefGenericConfigAdNetworksDetails getAdDialogConfig() {
        return adDialogConfig;
    }

    /**
     * Returns the list field itself, not a copy.
     */
    public final List<String> getAdapters() {
        return adapters;
    }

    public final RefGenericConfigAdNetworksDetails getPlayerDataConfig() {
        return playerDataConfig;
    }

    public final RefGenericConfigAdNetworksDetails getPlayerUuidConfig() {
        return playerUuidConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }

    // The mediation's ad units whose ads the Prebid loaders handle (AdLoaderFactory.isAdUnitSupported).
    @SerializedName("ad_units")
    public AdUnitsConfig adUnitsConfig;

    public final AdUnitsConfig getAdUnitsConfig() {
        return adUnitsConfig;
    }
}
