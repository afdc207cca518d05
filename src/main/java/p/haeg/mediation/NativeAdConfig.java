/*
 * Native-format config that hands the JSON, possibly null, and the "native" label to
 * FormatConfigBase.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NativeAdConfig extends FormatConfigBase {
    public NativeAdConfig(@Nullable JSONObject json) {
        super(json, "native");
    }
}
