/*
 * Sends an event report as a POST to the event endpoint and forwards the outcome to the optional
 * callback. Success passes the client hash and the parsed ApiResponse. Failure passes only the
 * FAILURE result with nulls, whatever the code or message. The request is always enabled.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventReportRequest extends BaseRequest<ApiResponse> {

    public EventReportRequest(
            @NonNull AdResult2 adResultHolder,
            @Nullable Class<ApiResponse> responseType,
            @Nullable EndPointCallback<ApiResponse> callback
    ) {
        super(adResultHolder, responseType, callback);
    }

    @NonNull
    @Override
    public ApiRequest<ApiResponse> createRequest() {
        // The URL is built by SdkEndpoints from a default base, a config key name and the event
        // path.
        String baseURL = SdkEndpoints.apiUrl("//gw.adscan.example/api/", "evEndpoint", "event");
        return new ApiRequest<ApiResponse>(
                HttpVerb.POST,
                baseURL,
                body(),
                new ApiResponseListener<ApiResponse>() {
                    @Override
                    public void onSuccess(@NonNull String clientHash, @NonNull String url, @Nullable ApiResponse response) {
                        if (callback != null) {
                            callback.onResult(EndPointResult.SUCCESS, clientHash, response);
                        }
                    }

                    @Override
                    public void onFailure(String clientHash, int code, @Nullable String message) {
                        if (callback != null) {
                            // The HTTP code, message and client hash are dropped, so callers see
                            // only that the request failed.
                            callback.onResult(EndPointResult.FAILURE, null, null);
                        }
                    }
                }
        );
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Nullable
    @Override
    public Class<ApiResponse> getResponseClass() {
        return ApiResponse.class;
    }
}
