package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a network's native ad object into the JSON that is verified. */
public interface NativeAdSerializer {
    @Nullable
    JSONObject serialize(@NonNull Object nativeAd) throws JSONException;

    /** With the data the handler extracted from the ad, when there is any. */
    @Nullable
    JSONObject serialize(@NonNull Object nativeAd, @Nullable MetaDataExtractor<?> extractor);

    /** The ad's UI data (its texts and images), checked against the block list; none by default. */
    @Nullable
    default JSONObject extractUiInfo(@NonNull Object nativeAd) {
        return null;
    }
}
