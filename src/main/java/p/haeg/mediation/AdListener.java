/*
 * The adapter implements this and AdHelper calls it. onAdTypeExtracted comes on attach,
 * onAdBlocked on a blocking rule match, and onAdBlockedDetailed on a report-only match, with the
 * same reasons given for both sets. isAdBlocked is read whenever the result is fetched.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.Set;

/** What an ad's tracker (AdHelper) tells its adapter, and asks of it. */
public interface AdListener {
    void onAdBlocked(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> reasons);

    void onAdBlockedDetailed(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> reasons, @NonNull Set<AdBlockReason> cachedReasons);

    void onAdTypeExtracted();

    void onAdClosed();

    boolean isAdBlocked();

    boolean isAdShown();
}
