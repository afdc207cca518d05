/*
 * Reads IronSource banner settings. When the input has a "banner" key, that object replaces the
 * base's json. parseConfig then runs the base parse, followed by reading the "raw" node into
 * bannerConfig.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

public class IronSourceBannerConfig extends BannerConfigBase {

    public RefStringConfigAdNetworksDetails bannerConfig;

    public IronSourceBannerConfig(@Nullable JSONObject json) {
        super(ObjectType.IRONSOURCE_BANNER_OBJECT, null, null);
        if (json != null && json.has("banner")) {
            this.json = json.optJSONObject("banner");
        }
        parseConfig();
    }

    @Override
    public void parseConfig() {
        super.parseConfig();
        parseRawConfig();
    }

    @NonNull
    public RefStringConfigAdNetworksDetails getBannerConfig() {
        return bannerConfig;
    }

    public final void parseRawConfig() {
        JSONObject rawNode = json.optJSONObject("raw");
        // A missing "raw" node gives a default-constructed detail object, so getBannerConfig
        // returns a set value once parseConfig has run.
        if (rawNode == null) {
            bannerConfig = new RefStringConfigAdNetworksDetails();
        } else {
            bannerConfig = gson.fromJson(rawNode.toString(), RefStringConfigAdNetworksDetails.class);
        }
    }
}
