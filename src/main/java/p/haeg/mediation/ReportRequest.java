package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReportRequest extends ConfigEndPoint<ReportResponse> {

    public ReportRequest(@NonNull AdResult2 adResult) {
        super(adResult, ReportResponse.class, null);
    }

    @Override
    @NonNull
    public ApiRequest<ReportResponse> createRequest() {
        SdkConfig config = SdkConfig.INSTANCE;

        return new ApiRequest<>(HttpMethod.POST,
                "https:" + config.getBlockListHolder().getString("apiUrl", "//reports.example/api/") +
                        config.getBlockListHolder().getString("reportEndpoint", "report"),
                AdRequestUtils.getHeaders(),
                new ResponseCallback<ReportResponse>() {
                    @Override
                    public void onSuccess(@NonNull String requestBody, @NonNull String url, @Nullable ReportResponse response) {
                    }

                    @Override
                    public void onFailure(String requestBody, int code, @Nullable String errorMessage) {
                    }
                });
    }

    @Override
    @Nullable
    public Class<ReportResponse> getModelClass() {
        return ReportResponse.class;
    }

    /**
     * Reports are never served from the cache.
     */
    @Override
    public boolean usesCache() {
        return false;
    }
}
