package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import java.util.List;

import p.haeg.mediation.ConfigAnnotations.ConfigKey;

/**
 * Each field carries the remote config key it is read from. Apart from the two list fields, every
 * field starts as null, so its getter returns null until that key has been set.
 */
public class RemoteAdConfig {


    @ConfigKey("adapters")
    public final List<String> adapters = Defaults.Lists.DEFAULT;

    @ConfigKey("ad_uuid")
    public RefGenericConfigAdNetworksDetails adUuidConfig;

    @ConfigKey("p_uuid")
    public RefGenericConfigAdNetworksDetails playerUuidConfig;

    @ConfigKey("a_dialog")
    public RefGenericConfigAdNetworksDetails adDialogConfig;

    @ConfigKey("wv")
    public RefGenericConfigAdNetworksDetails webViewConfig;

    @ConfigKey("p_data")
    public RefGenericConfigAdNetworksDetails playerDataConfig;

    @ConfigKey("ad_data")
    public RefJsonConfigAdNetworksDetails adDataConfig;

    @ConfigKey("ad_uuid_regex_list")
    public final List<RefStringConfigAdNetworksDetails> adUuidRegexList = (List<RefStringConfigAdNetworksDetails>) (List<?>) adapters;

    @ConfigKey("adpc")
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

}
