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
        return ApiResponse.class;
    }

    @Override
    @NonNull
    public ApiRequest<ApiResponse> createRequest() {
        ConfigManager config = ConfigManager.INSTANCE;
        // The apiUrl value is expected to start with "//", so that prefixing "https:" gives an
        // absolute URL. The endpoint name is appended directly, so apiUrl must end with "/".
        String url = "https:" + config.getBlockListHolder().getString("apiUrl", "//gw.adverify.example/api/")
                + config.getBlockListHolder().getString("dbgEndpoint", "debug");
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
                    // On failure the callback receives neither the url nor a response. When
                    // callback is null, the result is dropped.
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
