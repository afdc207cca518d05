/*
 * Sends an ad result to the report endpoint as a POST. The body is the result's JSON with a
 * timestamp added, and the timestamp defaults to construction time. A successful response is
 * ignored, while a failure is logged with its code and message. Requests are neither cached nor
 * run in the background.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

public class ReportRequest extends BaseRequest<ApiResponse> {
    public final long timestamp;

    public ReportRequest(@NonNull AdResult2 adResult) {
        this(System.currentTimeMillis(), adResult);
    }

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
    public ApiRequest<ApiResponse> createRequest() {
        // apiUrl with a leading "//" and a trailing "/", followed by the report endpoint name.
        String url = SdkEndpoints.apiUrl("//gw.adverify.example/api/", "reportEndpoint", "report");
        String body;
        try {
            // If adding the timestamp throws, the body falls back to the result's JSON without it,
            // calling toJson a second time.
            body = adResult.toJson().put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            body = adResult.toJson().toString();
        }
        return new ApiRequest<>(HttpVerb.POST, url, body, new ApiResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(@NonNull String url, @NonNull String requestBody, @Nullable ApiResponse response) {
            }

            @Override
            public void onFailure(String url, int responseCode, @Nullable String responseMessage) {
                Logger.log("Report not sent: " + responseCode + " " + responseMessage);
            }
        });
    }

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public boolean isBackground() {
        return false;
    }
}
