/*
 * An endpoint request that GETs a fixed script URL and reports the outcome to an optional
 * callback. On success the callback gets SUCCESS with the target URL and result. On failure an
 * error is reported first, then the callback gets FAILURE with a message built from the response
 * code and body.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GeoedgeSdkLoader extends BaseEndPointRequest<Object> {

    public GeoedgeSdkLoader(
            @Nullable AdResult2 adResult2,
            @Nullable Class<Object> tClass,
            @Nullable EndPointCallback<Object> endPointCallback
    ) {
        super(adResult2, tClass, endPointCallback);
    }

    @Override
    public boolean isRequired() {
        // Always marked as required.
        return true;
    }

    @Nullable
    @Override
    public Class<Object> getPayloadClass() {
        // No payload class is given, so the result is not parsed into a type here.
        return null;
    }

    @NonNull
    @Override
    public HttpRequest<Object> createRequest() {
        return new HttpRequest<>(
                HttpMethod.GET,
                "https://rumcdn.geoedge.be/sdk/v1/sdk.min.js",
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull String targetUrl, @NonNull String urlVersion, @Nullable Object result) {
                        // The callback is optional; without one, the success result is dropped.
                        if (GeoedgeSdkLoader.this.getCallback() != null) {
                            GeoedgeSdkLoader.this.getCallback().onResult(EndPointResult.SUCCESS, targetUrl, result);
                        }
                    }

                    @Override
                    public void onFailure(String targetUrl, int responseCode, @Nullable String result) {
                        // The error is reported even when no callback is set.
                        GeoedgeSdkLoader.this.reportError("Wrapper", "ge_sdk_w_exist", responseCode, result);
                        if (GeoedgeSdkLoader.this.getCallback() != null) {
                            // For example, code 404 with body "x" gives "\nError Code: 404,
                            // message: x" and a null result.
                            GeoedgeSdkLoader.this.getCallback().onResult(
                                    EndPointResult.FAILURE,
                                    "\nError Code: " + responseCode + ", message: " + result,
                                    null
                            );
                        }
                    }
                }
        );
    }
}
