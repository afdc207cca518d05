/*
 * Copies two facts from Google's mediation into MediatorExtraData and logs each one.
 * logResponseInfo stores the response id as the request id, and logAdapterClass stores the
 * adapter's class name as the method name. logAd, logAdLoad, logAdEvent and logAdView each hand
 * straight to logAdapterClass, so they behave the same. Nothing is returned, so callers see the
 * result only in the extra data.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.ResponseInfo;

/**
 * Puts what Google's mediation says about a loaded ad into the mediator's data for the verification:
 * the response id as the request id, and the mediation adapter that served the ad.
 */
public final class AdEventLogger {
    private AdEventLogger() {
    }

    public static void logResponseInfo(@Nullable ResponseInfo responseInfo, @NonNull MediatorExtraData extraData) {
        // A null response leaves the extra data untouched and logs nothing.
        if (responseInfo == null) {
            return;
        }
        extraData.setRequestId(responseInfo.getResponseId());
        Logger.log("response " + responseInfo.getResponseId() + " for " + extraData.getAdFormat() + " ad " + extraData.getAdUnitId());
    }

    public static void logAdapterClass(@Nullable Object ad, @NonNull MediatorExtraData extraData, @Nullable String adapterClassName) {
        // The class name is passed on as given, null included.
        extraData.setMethodName(adapterClassName);
        // With no ad, the log says "no ad" instead of failing on getClass.
        Logger.log((ad == null ? "no ad" : ad.getClass().getSimpleName()) + " served through " + adapterClassName);
    }

    public static void logAd(@Nullable Object ad, @NonNull MediatorExtraData extraData, @Nullable String adapterClassName) {
        logAdapterClass(ad, extraData, adapterClassName);
    }

    public static void logAdLoad(@Nullable Object ad, @NonNull MediatorExtraData extraData, @Nullable String adapterClassName) {
        logAdapterClass(ad, extraData, adapterClassName);
    }

    public static void logAdEvent(@Nullable Object ad, @NonNull MediatorExtraData extraData, @Nullable String adapterClassName) {
        logAdapterClass(ad, extraData, adapterClassName);
    }

    public static void logAdView(@Nullable Object adView, @NonNull MediatorExtraData extraData, @Nullable String adapterClassName) {
        logAdapterClass(adView, extraData, adapterClassName);
    }
}
