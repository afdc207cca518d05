package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * The report side of a native ad that BaseAdAdapter verifies: AdTracker under the names the native
 * base calls. The loaded ad goes to the event endpoint once, with its serialized details; each
 * block-list rule it matched goes at once as an AD_BLOCKED report (a native ad has no WebView whose
 * address to wait for). Paused or released, it sends nothing.
 */
public class AdLoader<T> extends AdTracker {

    /** The ad object and callback config are the native base's arguments; the reports need neither. */
    public AdLoader(@NonNull AdRequestData request, @Nullable AdEventHandler handler, @Nullable AdCallbackConfig callbackConfig,
                    @NonNull AdFormat format, @Nullable T adObject, @Nullable AdEventBus eventBus,
                    boolean hasVerificationCallback, boolean directMediation) {
        super(request, handler, null, format, null, eventBus, hasVerificationCallback, directMediation);
    }

    /** Starts tracking the ad of the session (its creative id and key name the reports). */
    public void configure(@Nullable String placementId, @Nullable AdEventHandler handler, @Nullable Object extraData,
                          @Nullable AdCallbackConfig callbackConfig) {
        start(handler == null ? null : handler.getCreativeId(), handler, placementId, null);
    }

    /** Sends the loaded ad with its serialized details. */
    public void start(@Nullable T adObject, @Nullable JSONObject details) {
        recordResponse(adObject, details);
        markLoaded();
    }

    /** Reports one rule the ad matched; blocking says whether the rule blocks the ad. */
    public void reportRuleResult(@Nullable T adObject, @Nullable JSONObject details, @NonNull RuleResult result,
                                 boolean blocking, boolean onDisplay) {
        recordBlock(adObject, details, result, blocking, onDisplay);
        reportDirect();
    }

    public void trackShown() {
        resume();
    }

    public void pauseTracking() {
        pause();
    }

    public void releaseTracking() {
        release();
    }
}
