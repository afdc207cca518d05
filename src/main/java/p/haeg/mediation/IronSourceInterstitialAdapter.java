/*
 * Reads the ironSource interstitial config. The constructor takes the "interstitial" object from
 * the extra data when present. parseConfig then runs the base parsing and uses Gson to deserialize
 * that object's "raw" child into RefStringConfigAdNetworksDetails.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class IronSourceInterstitialAdapter extends BannerConfigBase {
    public RefStringConfigAdNetworksDetails config;

    public IronSourceInterstitialAdapter(@Nullable JSONObject extraData) {
        super(ObjectType.IRONSOURCE_INTERSTITIAL_CID, null, null);
        if (extraData != null && extraData.has("interstitial")) {
            json = extraData.optJSONObject("interstitial");
        }
        // Runs after json is set, so parsing sees the interstitial object; without that key json
        // keeps the value the base class gave it.
        parseConfig();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        parseRawConfig();
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getConfig() {
        return config;
    }

    public final void parseRawConfig() {
        JSONObject rawJson = json.optJSONObject("raw");
        if (rawJson == null) {
            // A missing "raw" object gives empty default details, so config is set on both paths.
            config = new RefStringConfigAdNetworksDetails();
            return;
        }
        String rawString = rawJson.toString();
        RefStringConfigAdNetworksDetails configAdNetworksDetails = gson.fromJson(rawString, RefStringConfigAdNetworksDetails.class);
        config = configAdNetworksDetails;
    }
}
