/*
 * Contract for a verifier that works on an ad's WebView. It attaches the view, injects scripts and
 * scans loaded resources. It also reports block reasons, takes urls, and exposes verified and
 * blocked state until release. WebViews arrive as weak references, which may be null except when
 * reporting block reasons.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public interface WebViewAdVerifier {

    void attachWebView(@Nullable WeakReference<WebView> markupWebView);

    void injectScript(@Nullable WeakReference<WebView> webViewRef, @NonNull String script);

    void scanResources(@Nullable WeakReference<WebView> webViewRef, @NonNull List<ResourceInfo> resources, @NonNull TaskWrapper task);

    void scanResourcesWithFlags(@Nullable WeakReference<WebView> webViewRef, @NonNull List<ResourceInfo> resources, boolean isFinalResource, boolean isLoadFailed);

    void reportBlockedReasons(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> blockedReasonsToReport);

    /**
     * Takes the reasons already reported alongside the new set.
     */
    void reportBlockedReasonsDiff(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> blockedReasonsToReport, @NonNull Set<AdBlockReason> reportedBlockReasons);

    void notifyUrl(@Nullable String url);

    boolean isVerified();

    boolean isBlocked();

    void release();

}
