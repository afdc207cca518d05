/*
 * Binds FormatCache to the "banner" key of the given SDK config JSON.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class BannerCache extends FormatCache {
    public BannerCache(@Nullable JSONObject sdkConfig) {
        super(sdkConfig, "banner");
    }
}
