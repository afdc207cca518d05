package p.haeg.mediation;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks one shown ad for its adapter: attached to the ad's session once the ad is reported, it
 * tells the adapter the ad's data type is known, and while it runs it keeps the addresses of the
 * ad's WebViews that the handler finds, against which the ad is checked to be the one loaded.
 */
public class AdHelper implements Callback<WebView> {
    @NonNull
    private final AdListener listener;
    @NonNull
    private final AdResult result = new AdResult(AdStateResult.UNKNOWN);
    private final List<String> webViewUrls = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    public AdHelper(@NonNull AdListener listener, @NonNull AdFormat format, @Nullable Context context,
                    @Nullable Object webViewConfig, boolean setTsForValidatedEvent) {
        this.listener = listener;
    }

    public void attach(@Nullable AdWrapper2 adSession, @Nullable AdReporter reporter) {
        running = true;
        result.changeAdStateIfNeeded(AdStateResult.VERIFIED);
        listener.onAdTypeExtracted();
    }

    public void onWebViewFound(@Nullable WebView webView) {
        String url = webView == null ? null : webView.getUrl();
        checkWebView(webView);
        if (running && url != null) {
            webViewUrls.add(url);
        }
    }

    public void trackWebView(@Nullable WebView webView) {
        onWebViewFound(webView);
    }

    public void attachWebView(@Nullable WebView webView) {
        onWebViewFound(webView);
    }

    /** True while no WebView address is known, or when one holds any of the patterns. */
    public boolean isValidFor(@NonNull Set<String> patterns) {
        if (webViewUrls.isEmpty()) {
            return true;
        }
        for (String url : webViewUrls) {
            for (String pattern : patterns) {
                if (url.contains(pattern)) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    public AdResult getResult() {
        if (listener.isAdBlocked()) {
            result.changeAdStateIfNeeded(AdStateResult.BLOCKED);
        }
        return result;
    }

    /** Tracking again from the given time (a force close restarts it). */
    public void start(@Nullable Long fromTime) {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void pause() {
        running = false;
    }

    public void release() {
        running = false;
        webViewUrls.clear();
    }

    // The shape AbstractAdAdapter2 uses (its WebViewListener, the block list's rules, its AdTracker).
    @Nullable
    private ResultNode parser;
    @Nullable
    private java.lang.ref.WeakReference<WebView> lastWebView;
    private boolean loaded;

    public AdHelper(@NonNull AdListener listener, @NonNull AdFormat format, @Nullable String placementId,
                    @Nullable ResultNode parser, boolean setTsForValidatedEvent) {
        this(listener, format, (Context) null, null, setTsForValidatedEvent);
        this.parser = parser;
    }

    /**
     * A found WebView is kept and its address checked against the rules; a blocking match pauses the
     * adapter and tells it the ad is blocked, a report-only match updates its reasons.
     */
    private void checkWebView(@Nullable WebView webView) {
        if (webView == null) {
            return;
        }
        lastWebView = new java.lang.ref.WeakReference<>(webView);
        String url = webView.getUrl();
        if (parser == null || url == null || !running) {
            return;
        }
        Set<com.mibefen.sdk.engine.AdBlockReason> blockReasons = new java.util.HashSet<>();
        Set<com.mibefen.sdk.engine.AdBlockReason> reportReasons = new java.util.HashSet<>();
        try {
            for (VerificationResult found : parser.parse(new org.json.JSONObject().put("url", url))) {
                (found.getActionType(false) == VerificationResult.Action.BLOCK_AND_SEND ? blockReasons : reportReasons)
                        .add(found.getBlockReason());
            }
        } catch (org.json.JSONException e) {
            Logger.logException(e);
        }
        if (!blockReasons.isEmpty()) {
            if (listener instanceof WebViewListener) {
                ((WebViewListener) listener).onPauseRequested();
            }
            result.changeAdStateIfNeeded(AdStateResult.BLOCKED);
            listener.onAdBlocked(lastWebView, blockReasons);
        } else if (!reportReasons.isEmpty()) {
            result.changeAdStateIfNeeded(AdStateResult.REPORTED);
            listener.onAdBlockedDetailed(lastWebView, reportReasons, reportReasons);
        }
    }

    /** Tracks the shown ad once its AdTracker is made. */
    public void attach(@Nullable AdWrapper2 adSession, @Nullable AdTracker adTracker) {
        running = true;
        listener.onAdTypeExtracted();
    }

    public void markLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Nullable
    public WebView getWebView() {
        return lastWebView == null ? null : lastWebView.get();
    }

    /** Stops tracking and lets go of the ad's WebView. */
    public void detach() {
        running = false;
        lastWebView = null;
    }

    @NonNull
    public AdResult getAdResult() {
        return getResult();
    }

    /** A WebView a handler's search found for the shown ad. */
    @Override
    public void invoke(WebView webView) {
        onWebViewFound(webView);
    }

    public void track(@Nullable WebView webView) {
        onWebViewFound(webView);
    }

    // onWebViewFound under the names the AdMob interstitial and rewarded handlers pass it.
    public void updateWebView(@Nullable WebView webView) {
        onWebViewFound(webView);
    }

    public void updateAdWebViewAndPrebid(@Nullable WebView webView) {
        onWebViewFound(webView);
    }

    /** onWebViewFound under the name the AdColony banner handler passes it. */
    public void registerOnWebView(@Nullable WebView webView) {
        onWebViewFound(webView);
    }
}
