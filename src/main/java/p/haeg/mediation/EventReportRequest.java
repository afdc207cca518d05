package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventReportRequest extends BaseRequest<EventResponse> {

    public EventReportRequest(
            @NonNull AdResult2 adResultHolder,
            @Nullable Class<EventResponse> responseType,
            @Nullable EndPointCallback<EventResponse> callback
    ) {
        super(adResultHolder, responseType, callback);
    }

    @NonNull
    @Override
    public NetworkRequest<EventResponse> createRequest() {
        SdkConfig configHolder = SdkConfig.instance;
        String baseURL = "https:"
                + configHolder.getBlockListHolder().getString("apiUrl", "//gw.adscan.example/api/")
                + configHolder.getBlockListHolder().getString("evEndpoint", "event");
        return new NetworkRequest<EventResponse>(
                HttpMethod.POST,
                baseURL,
                RequestConfig.getDefault(),
                new ResponseListener<EventResponse>() {
                    @Override
                    public void onSuccess(@NonNull String clientHash, @NonNull String url, @Nullable EventResponse response) {
                        // A null callback means results are dropped without notice.
                        if (callback != null) {
                            callback.onResult(EndPointResult.SUCCESS, clientHash, response);
                        }
                    }

                    @Override
                    public void onFailure(String clientHash, int code, @Nullable String message) {
                        if (callback != null) {
                            // The failure code, message and client hash are not passed on. The
                            // callback gets null for both.
                            callback.onResult(EndPointResult.FAILURE, null, null);
                        }
                    }
                }
        );
    }

    @Override
    public boolean isEnabled() {
        // Always enabled, whatever the config holds.
        return true;
    }

    @Nullable
    @Override
    public Class<EventResponse> getType() {
        return EventResponse.class;
    }
}
