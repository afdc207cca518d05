package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class IronSourceInterstitialAdapter extends BannerConfigBase {
    public RefStringConfigAdNetworksDetails config;

    public IronSourceInterstitialAdapter(@Nullable JSONObject extraData) {
        super(ObjectType.IRONSOURCE_INTERSTITIAL_CID, null, null);
        // Only an "interstitial" section replaces configJson. reload() runs either way.
        if (extraData != null && extraData.has("interstitial")) {
            configJson = extraData.optJSONObject("interstitial");
        }
        reload();
    }

    @Override
    public void reload() {
        super.reload();
        parseConfig();
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getConfig() {
        return config;
    }

    public final void parseConfig() {
        // When "raw" is missing, an empty config is built instead of null.
        JSONObject rawJson = configJson.optJSONObject("raw");
        if (rawJson == null) {
            config = new RefStringConfigAdNetworksDetails();
            return;
        }
        String rawString = rawJson.toString();
        RefStringConfigAdNetworksDetails configAdNetworksDetails = gson.fromJson(rawString, RefStringConfigAdNetworksDetails.class);
        config = configAdNetworksDetails;
    }
}
