package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * What an ad's WebView tracker (AdHelper) tells an AbstractAdAdapter2, and asks of it: its
 * blocking and reporting verdicts, a found ad type, a pause while a block is handled, and the
 * reasons found in the ad's WebView. As an AdListener it is the tracker's listener.
 */
public interface WebViewListener extends AdListener {
    boolean hasReportingResult();

    boolean hasBlockingResult();

    void onPauseRequested();

    void onReasonsUpdated(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> blockNewReasons, @NonNull Set<AdBlockReason> blockAllReasons);

    @Override
    default void onAdBlockedDetailed(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> reasons, @NonNull Set<AdBlockReason> cachedReasons) {
        onReasonsUpdated(webViewRef, reasons, cachedReasons);
    }

    @Override
    default void onAdClosed() {
    }

    @Override
    default boolean isAdBlocked() {
        return hasBlockingResult();
    }

    @Override
    default boolean isAdShown() {
        return false;
    }
}
