/*
 * Turns an ad into JSON only through a metadata extractor. The one-argument serialize always
 * returns null. The two-argument form returns the extractor's data when that data is already a
 * JSONObject.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataExtractor implements NativeAdSerializer {

    @Override
    @Nullable
    public JSONObject serialize(@NonNull Object adObject) {
        // Do nothing as JsonDataExtractor use MetaDataExtractor.
        return null;
    }

    @Override
    @Nullable
    public JSONObject serialize(@NonNull Object adObject, MetaDataExtractor<?> adConfig) {
        // adConfig must be non-null; the ad object itself is not read.
        Object metaData = adConfig.getData();
        // Data of any other type, or null data, gives null.
        if (metaData instanceof JSONObject) {
            return (JSONObject) metaData;
        } else {
            return null;
        }
    }
}
