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
public class AdHelper {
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
}
