package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReportRequest extends BaseRequest<ApiResponse> {
    /**
     * Passed into the report body when the request is built.
     */
    public final long timestamp;

    public ReportRequest(long timeStamp,
                         @NonNull AdResult2 adResult2) {
        super(adResult2, ApiResponse.class, null);
        this.timestamp = timeStamp;
    }


    @Override
    @Nullable
    public Class<ApiResponse> getResponseClass() {
        return ApiResponse.class;
    }

    @Override
    @NonNull
    public HttpRequest<ApiResponse> createRequest() {
        SdkConfig config = SdkConfig.INSTANCE;
        // Follows the same URL rule: apiUrl with a leading "//" and a trailing "/", followed by
        // the report endpoint name.
        String url = "https:" + config.getBlockListHolder().getString("apiUrl", "//gw.adverify.example/api/")
                + config.getBlockListHolder().getString("reportEndpoint", "report");
        return new HttpRequest<>(HttpMethod.POST, url, RequestBodyBuilder.buildReportBody(timestamp), new ResponseCallback<ApiResponse>() {
            // Both outcomes are ignored here, and no callback is given to the base class, so
            // callers learn nothing about the result.
            @Override
            public void onSuccess(@NonNull String url, @NonNull String requestBody, @Nullable ApiResponse response) {

            }

            @Override
            public void onFailure(String url, int responseCode, @Nullable String responseMessage) {

            }
        });
    }

    @Override
    public boolean isBackground() {
        return false;
    }


}
