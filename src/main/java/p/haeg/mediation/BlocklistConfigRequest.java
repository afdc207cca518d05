/*
 * Defines the cached GET request for a site's blocklist. The URL comes from
 * SdkEndpoints.blocklistUrl with the stored site id, and results go to the callback held by the
 * ConfigEndPoint base. On success the callback gets the parsed data. On failure the error is
 * reported and the callback gets a message built from the code and text.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlocklistConfigRequest extends ConfigEndPoint<Object> {

    @NonNull
    public String siteId;

    public BlocklistConfigRequest(@NonNull String siteId, @NonNull RequestSettings dto, @Nullable Class<Object> responseType, @Nullable EndPointCallback<Object> callback) {
        super(dto, responseType, callback);
        this.setSiteId(siteId);
    }

    public void setSiteId(@NonNull String siteId) {
        // An empty id is ignored, which leaves any earlier value in place.
        if (siteId != null && !TextUtils.isEmpty(siteId)) {
            this.siteId = siteId;
        }
    }

    @Override
    public boolean shouldCache() {
        return true;
    }

    @Nullable
    @Override
    public Class<Object> getResponseClass() {
        // Returns no response class, whatever type was passed to the constructor.
        return null;
    }

    @NonNull
    @Override
    public ApiRequest<Object> buildRequest() {
        return new ApiRequest<>(HttpVerb.GET, SdkEndpoints.blocklistUrl(siteId), new ApiResponseListener<Object>() {
            @Override
            public void onSuccess(@NonNull String path, @NonNull String body, @Nullable Object data) {
                if (getCallback() != null) {
                    getCallback().onResult(EndPointResult.SUCCESS, path, data);
                }
            }

            @Override
            public void onFailure(String path, int errorCode, @Nullable String errorMessage) {
                reportError("Blocklist", "ge_bl_exist", errorCode, errorMessage);
                // Only 403 escalates to FAILURE_AND_STOP, and any other code, for example 500,
                // gives plain FAILURE.
                EndPointResult result = EndPointResult.FAILURE;
                // 403: the SDK is inactive or out of impressions
                if (errorCode == 403) {
                    result = EndPointResult.FAILURE_AND_STOP;
                    Logger.warn("Warning: MibeFen SDK is Inactive OR Arrived at Impressions Quota");
                }
                if (getCallback() != null) {
                    // On failure the path argument carries the error text, starting with a
                    // newline, and the data is null.
                    getCallback().onResult(result, "\nError Code: " + errorCode + ", message: " + errorMessage, null);
                }
            }
        });
    }
}
