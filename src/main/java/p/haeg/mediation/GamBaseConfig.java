package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/** GAM's rewarded interstitial config: the creative id lookups and web view of its "ric" section. */
public abstract class GamBaseConfig extends BannerConfigBase {
    public GamBaseConfig(@Nullable JSONObject sdkConfig, @NonNull ObjectType cidType) {
        super(cidType, sdkConfig, "ric");
        if (sdkConfig != null && sdkConfig.has("ric")) {
            json = sdkConfig.optJSONObject("ric");
        }
        parseConfig();
    }
}
