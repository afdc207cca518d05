/*
 * Turns an InMobi native ad into JSON holding its call-to-action text, description, icon URL,
 * landing page and title. Any other object yields an empty JSONObject rather than null. The
 * two-argument form ignores the ad and returns the extractor's data only when that data is already
 * a JSONObject.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.InMobiNative;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiNativeJsonConverter implements NativeAdSerializer {

    @Nullable
    @Override
    public JSONObject serialize(@NonNull Object nativeAd) throws JSONException {
        JSONObject adJson = new JSONObject();
        if (nativeAd instanceof InMobiNative) {
            final InMobiNative inMobiNative = (InMobiNative) nativeAd;
            adJson.put("ctaText", inMobiNative.getAdCtaText());
            adJson.put("description", inMobiNative.getAdDescription());
            adJson.put("iconUrl", inMobiNative.getAdIconUrl());
            adJson.put("landingPage", inMobiNative.getAdLandingPageUrl());
            adJson.put("title", inMobiNative.getAdTitle());
        }
        return adJson;
    }

    @Nullable
    @Override
    public JSONObject serialize(@NonNull Object nativeAd, MetaDataExtractor<?> extractor) {
        // The extractor must be non-null; non-JSON data gives null.
        Object data = extractor.getData();

        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return null;
    }
}
