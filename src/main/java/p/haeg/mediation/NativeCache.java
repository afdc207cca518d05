/*
 * Hands the SDK config to FormatCache under the "native" format key.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NativeCache extends FormatCache {
    public NativeCache(@Nullable JSONObject sdkConfig) {
        super(sdkConfig, "native");
    }
}
