package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report side of an AbstractAdAdapter2's ad: the ad's request (its unit, SDKs, format and
 * creative) goes to the event endpoint once loaded, with the data the handler read from the ad; a
 * rule the ad matched is kept and sent as an AD_BLOCKED report, at once in direct-report mode or
 * with the address of the ad's WebView once that is handed over.
 */
public class AdTracker {
    @NonNull
    private final AdResult2 request;
    @Nullable
    private AdWrapper2 adSession;
    @NonNull
    private final AdFormat format;
    @Nullable
    private JSONObject adResponse;
    @Nullable
    private JSONObject pendingBlock;
    @Nullable
    private String creativeId;
    private boolean loadedSent;
    private volatile boolean running;

    public AdTracker(@NonNull AdResult2 request, @Nullable AdWrapper2 adSession, @Nullable VerificationCallback callback,
                     @NonNull AdFormat format, @Nullable String placementId, @Nullable EventBus eventBus,
                     boolean hasVerificationCallback, boolean directMediation) {
        this.request = request;
        this.adSession = adSession;
        this.format = format;
    }

    public void start(@Nullable String creativeId, @Nullable AdWrapper2 adSession, @Nullable String networkAdId,
                      @Nullable VerificationCallback callback) {
        this.creativeId = creativeId;
        this.adSession = adSession;
        running = true;
    }

    /** Sends the loaded ad to the event endpoint, once. */
    public void markLoaded() {
        if (!running || loadedSent) {
            return;
        }
        loadedSent = true;
        request.setReport(ReportType.AD_LOADED, creativeId, null, null);
        if (adResponse != null) {
            request.setContent(adResponse);
        }
        EndPointDispatcher.getInstance().dispatch(new EventReportRequest(request, ApiResponse.class, null));
    }

    /** Keeps the data the handler read from the ad, sent with its reports. */
    public void recordResponse(@Nullable Object ad, @Nullable JSONObject adResponse) {
        this.adResponse = adResponse;
    }

    /** Keeps a matched rule until the block is reported (a later rule of the same kind is not kept). */
    public void recordBlock(@Nullable Object ad, @Nullable JSONObject adResponse, @Nullable VerificationResult result,
                            boolean blocking, boolean onDisplay) {
        if (result == null || pendingBlock != null) {
            return;
        }
        try {
            pendingBlock = new JSONObject()
                    .put("reason", result.getBlockReason().name())
                    .put("action", result.getActionType(!blocking).name())
                    .put("matched", result.getMatchedValue())
                    .put("format", format.name());
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /** Direct-report mode: sends the kept block now. */
    public void reportDirect() {
        sendBlock(null);
    }

    /** Sends the kept block with the address of the ad's WebView, when it is still there. */
    public void trackWebView(@NonNull WeakReference<WebView> webViewRef) {
        WebView webView = webViewRef.get();
        sendBlock(webView == null ? null : webView.getUrl());
    }

    private void sendBlock(@Nullable String url) {
        JSONObject block = pendingBlock;
        if (block == null) {
            return;
        }
        pendingBlock = null;
        try {
            if (url != null) {
                block.put("url", url);
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // The network's key for the ad where its session reads one, else the creative id.
        String key = adSession != null ? adSession.resolveAdKey(null) : null;
        ReportSender.send(key != null ? key : String.valueOf(creativeId), ReportType.AD_BLOCKED, block.toString(), null, request);
    }

    /** The ad was closed by the time limit after the given time: nothing more is tracked. */
    public void onForceClose(@Nullable Long duration) {
        running = false;
        pendingBlock = null;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = adSession != null;
    }

    public void release() {
        running = false;
        adSession = null;
        adResponse = null;
        pendingBlock = null;
    }

    /** The kind of data the ad's content holds, once the handler knows it. */
    @Nullable
    private AdDataType dataType;

    public void setDataType(@Nullable AdDataType dataType) {
        this.dataType = dataType;
    }

    @Nullable
    public AdDataType getDataType() {
        return dataType;
    }

    // The winning Prebid bid behind the ad, sent with the ad's reports (Prebid handlers set it).
    @Nullable
    public RenderCallback getRenderCallback() {
        return renderCallback;
    }

    public void setRenderCallback(@Nullable RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
        request.setBid(renderCallback);
    }

    @Nullable
    private RenderCallback renderCallback;
}
