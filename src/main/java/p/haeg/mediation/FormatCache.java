/*
 * Holds one format's JSON section of a network's SDK config, never null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/** One format's section ("banner", "interstitial" ...) of a network's remote SDK config. */
public class FormatCache {
    @NonNull
    private final JSONObject formatConfig;

    public FormatCache(@Nullable JSONObject sdkConfig, @NonNull String format) {
        JSONObject section = sdkConfig == null ? null : sdkConfig.optJSONObject(format);
        // A null config, or a section that is missing or is not an object, yields an empty
        // JSONObject.
        formatConfig = section == null ? new JSONObject() : section;
    }

    @NonNull
    public JSONObject getFormatConfig() {
        return formatConfig;
    }
}
