/*
 * Posts the body built by BaseRequest to the "debug" endpoint in the foreground and reports the
 * outcome to the optional callback. Success passes the URL and the parsed ApiResponse, failure
 * passes neither.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DebugRequest extends BaseRequest<ApiResponse> {

    public DebugRequest(@NonNull AdResult2 adResult2,
                        @Nullable Class<ApiResponse> responseClass,
                        @Nullable EndPointCallback<ApiResponse> callback) {
        super(adResult2, responseClass, callback);
    }


    @Override
    @Nullable
    public Class<ApiResponse> getResponseClass() {
        // Always ApiResponse, whatever class was passed to the constructor.
        return ApiResponse.class;
    }

    @Override
    @NonNull
    public ApiRequest<ApiResponse> createRequest() {
        // The apiUrl value starts with "//" and ends with "/"; the endpoint name is appended.
        String url = SdkEndpoints.apiUrl("//gw.adverify.example/api/", "dbgEndpoint", "debug");
        return new ApiRequest<>(HttpVerb.POST, url, body(), new ApiResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(@NonNull String url, @NonNull String requestBody, @Nullable ApiResponse response) {
                if (callback != null) {
                    callback.onResult(EndPointResult.SUCCESS, url, response);
                }
            }

            @Override
            public void onFailure(String url, int responseCode, @Nullable String responseMessage) {
                if (callback != null) {
                    // The response code and message are dropped; the callback sees only FAILURE
                    // with a null URL and a null response.
                    callback.onResult(EndPointResult.FAILURE, null, null);
                }
            }
        });
    }

    @Override
    public boolean isBackground() {
        return false;
    }


}
