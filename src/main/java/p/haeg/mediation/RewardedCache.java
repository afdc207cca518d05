/*
 * Binds FormatCache to the "rewarded" key, passing on the SDK config, possibly null.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class RewardedCache extends FormatCache {
    public RewardedCache(@Nullable JSONObject sdkConfig) {
        super(sdkConfig, "rewarded");
    }
}
