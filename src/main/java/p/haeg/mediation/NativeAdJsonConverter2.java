/*
 * Turns Google Mobile Ads native ads into flat JSON. A NativeAd gives its icon URI, advertiser,
 * body, call to action, headline, price, star rating, store and its image URIs keyed by position.
 * A NativeCustomFormatAd gives each asset's text and image under keys built from the asset name.
 * Any other object gives null. extractUiInfo wraps serialize and turns a JSONException into null,
 * and the two-argument form returns the extractor's data only when it is a JSONObject.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdJsonConverter2 implements NativeAdSerializer {

    @Override
    @Nullable
    public JSONObject serialize(@NonNull Object nativeAd) throws JSONException {
        if (nativeAd instanceof NativeAd) {
            return nativeAdToJson((NativeAd) nativeAd);
        } else if (nativeAd instanceof NativeCustomFormatAd) {
            return customFormatAdToJson((NativeCustomFormatAd) nativeAd);
        }
        return null;
    }

    public final JSONObject nativeAdToJson(@NonNull NativeAd imageNativeAd) throws JSONException {
        JSONObject adJson = new JSONObject();
        // Putting null removes the key in org.json, so missing fields such as an absent icon are
        // left out rather than stored as null.
        adJson.put("icon", imageNativeAd.getIcon() != null ? imageNativeAd.getIcon().getUri() : null);
        adJson.put("advertiser", imageNativeAd.getAdvertiser());
        adJson.put("body", imageNativeAd.getBody());
        adJson.put("callToActionText", imageNativeAd.getCallToAction());
        adJson.put("headline", imageNativeAd.getHeadline());
        adJson.put("price", imageNativeAd.getPrice());
        adJson.put("starRating", imageNativeAd.getStarRating());
        adJson.put("store", imageNativeAd.getStore());

        List<NativeAd.Image> images = imageNativeAd.getImages();
        if (images != null) {
            for (int index = 0; index < images.size(); index++) {
                final NativeAd.Image image = images.get(index);
                // Images are keyed by position next to the named fields: two images add keys "0"
                // and "1".
                adJson.put(String.valueOf(index), image.getUri());
            }
        }
        return adJson;
    }

    public final JSONObject customFormatAdToJson(NativeCustomFormatAd customFormatAd) throws JSONException {
        JSONObject adJson = new JSONObject();

        List<String> assetNames = customFormatAd.getAvailableAssetNames();
        for (int index = 0; index < assetNames.size(); index++) {
            // An asset named "Headline" adds "Headline_text" and, if it has an image,
            // "Headline_image"; a null text leaves its key out.
            adJson.put(assetNames.get(index) + "_text", customFormatAd.getText(assetNames.get(index)));
            final NativeAd.Image image = customFormatAd.getImage(assetNames.get(index));
            if (image != null) {
                adJson.put(assetNames.get(index) + "_image", image.getUri());
            }
        }
        return adJson;
    }

    @Nullable
    @Override
    public JSONObject serialize(@NonNull Object nativeAd, MetaDataExtractor<?> extractor) {
        Object data = extractor.getData();

        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        return null;
    }

    /** The ad's assets (texts and images), as serialize gives them. */
    @Nullable
    @Override
    public JSONObject extractUiInfo(@NonNull Object nativeAd) {
        try {
            return serialize(nativeAd);
        } catch (JSONException e) {
            // A serialization failure looks the same to callers as an unsupported ad type: both
            // give null.
            return null;
        }
    }
}
