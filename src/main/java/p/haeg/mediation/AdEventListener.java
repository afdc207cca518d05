/*
 * Relays a tracker's ad events back to its AbstractAdAdapter3. A block marks the adapter blocked,
 * resumes it, posts ON_AD_BLOCKED and then goes through the detailed path, which marks the ad
 * shown and reports the reasons to the config holder. Type extraction posts the session's
 * verification status. On a background task it also reports the ad when the adapter is not valid
 * for the patterns matched against the request id.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class AdEventListener implements AdListener {
    public final AbstractAdAdapter3 adapter;

    public AdEventListener(AbstractAdAdapter3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdBlocked(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> reasons) {
        AbstractAdAdapter3.setAdBlocked(adapter, true);
        adapter.onResume();
        // The reasons are posted as an AdBlockReason[], the same payload shape that onForceClose
        // posts.
        adapter.getEventDispatcher().post(AdEvent.ON_AD_BLOCKED, reasons.toArray(new AdBlockReason[reasons.size()]));
        // A plain block has no cached reasons, so it passes an empty set.
        onAdBlockedDetailed(webViewRef, reasons, new HashSet<>());
    }

    @Override
    public void onAdBlockedDetailed(@NonNull WeakReference<WebView> webViewRef, @NonNull Set<AdBlockReason> reasons, @NonNull Set<AdBlockReason> cachedReasons) {
        AbstractAdAdapter3.setAdShown(adapter, true);
        if (adapter.getNetworkParams().getConfigHolder() != null) {
            // The WebView is held weakly, so resolveAdKey gets the view if it is still reachable
            // and null otherwise.
            adapter.getNetworkParams().getConfigHolder().report(adapter.getNetworkParams().getRequest().getContext(), adapter.format, adapter.adSession.getAdSdk(), adapter.adSession.resolveAdKey(webViewRef.get()), adapter.adSession.getAdUnitId(), adapter.getAllowedClassNames(), adapter.getNetworkParams().getNetworkName(), reasons, cachedReasons);
        }
    }

    @Override
    public void onAdTypeExtracted() {
        // The check runs on the TaskExecutor, so the post below can happen before it finishes.
        TaskExecutor.getInstance().execute(new SafeRunnable(() -> notifyAdHidden()));
        adapter.getEventDispatcher().post(AdEvent.ON_AD_TYPE_EXTRACTED, adapter.adSession.getVerificationStatus());
    }

    @Override
    public void onAdClosed() {
        adapter.onPause();
    }

    @Override
    public boolean isAdBlocked() {
        return AbstractAdAdapter3.isAdBlocked(adapter);
    }

    @Override
    public boolean isAdShown() {
        return AbstractAdAdapter3.isAdShown(adapter);
    }


    private void notifyAdHidden() {
        // An empty match set makes isValidFor return false, so the ad is then reported as well.
        if(!adapter.isValidFor(PatternMatcher.findMatches(adapter.adSession.getRequestId(), AdConfig2.getInstance().getPattern()))){
            if (adapter.getNetworkParams().getConfigHolder() != null && adapter.adSession != null) {
                adapter.getNetworkParams().getConfigHolder().report(adapter.getNetworkParams().getRequest().getContext(), adapter.format, adapter.adSession.getAdSdk(), adapter.adSession.getAdUnitId(), adapter.getNetworkParams().getNetworkName(), adapter.getAllowedClassNames());
            }
        }
    }

}
