/*
 * Forwards AdMob full-screen events for AdMobRewardedAdapter: each event goes first to the
 * adapter's networkAd and then to the app's saved callback. Dismissal is guarded by the shared
 * dismissedFlag. Its cleanup waits for the exceeded-duration event, then clears the adapter state,
 * posts the app's dismiss callback to the main thread, and detaches the callback and the stored
 * ad. On show, a reward interceptor is created and the ad is bound to networkAd.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.ref.WeakReference;

public class RewardedFullScreenListener extends FullScreenContentCallback {

    /**
     * The adapter also holds this listener in contentCallback, so the two refer to each other
     * until destroy nulls that field.
     */
    private final AdMobRewardedAdapter adapter;

    public RewardedFullScreenListener(AdMobRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (adapter.networkAd != null) {
            adapter.networkAd.onAdClicked();
        }
        if (adapter.fullScreenCallback != null) {
            adapter.fullScreenCallback.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only the first dismissal is handled.
        if (adapter.dismissedFlag.get()) {
            return;
        }
        // The flag is set before any notification, so a dismissal that re-enters this method
        // returns at once.
        adapter.dismissedFlag.set(true);
        super.onAdDismissedFullScreenContent();
        if (adapter.networkAd != null) {
            adapter.networkAd.onAdClosed();
        }

        // Cleanup, including the app's dismiss callback, is deferred until the exceeded-duration
        // event is handled by blockingListener.
        // Once destroy has dropped the listener, it runs at once.
        if (adapter.blockingListener != null) {
            adapter.blockingListener.waitForEvents(new AdEvent[]{AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION}, () -> clearAdReferences());
        } else {
            clearAdReferences();
        }
    }

    private void dispatchDismissed() {
        // Read when the posted task runs, so if destroy has nulled the callback by then, the app
        // gets no dismiss.
        if (adapter.fullScreenCallback != null) {
            adapter.fullScreenCallback.onAdDismissedFullScreenContent();
        }
    }

    private kotlin.Unit clearAdReferences() {
        adapter.clearState();

        // Posted, so the app's dismiss runs on the main thread after this cleanup has returned.
        ClassUtils.postToMainThread(() -> dispatchDismissed());

        // Detaching the callback and clearing the stored ad stop further events and keep the ad
        // from being reused.
        if (adapter.contextRef.get() != null && adapter.contextRef.get().getAdMobRewardedAd() != null) {
            adapter.contextRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
        }

        if (adapter.contextRef.get() != null) {
            adapter.contextRef.get().setRewardedAd(null);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (adapter.fullScreenCallback != null) {
            adapter.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
        }

        // Same detach as on dismissal, but dismissedFlag and the adapter state are left as they
        // were.
        if (adapter.contextRef.get() != null && adapter.contextRef.get().getAdMobRewardedAd() != null) {
            adapter.contextRef.get().getAdMobRewardedAd().setFullScreenContentCallback(null);
        }

        if (adapter.contextRef.get() != null) {
            adapter.contextRef.get().setRewardedAd(null);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (adapter.fullScreenCallback != null) {
            adapter.fullScreenCallback.onAdImpression();
        }
    }

    public final void reportAdResult() {
        // Needs both networkAd and contextRef.get() to be non-null; the interceptor holds the ad
        // weakly.
        adapter.mediationHandler = RewardInterceptors.RewardFactory.create(
                new RewardInterceptorArgs<>(
                        new WeakReference<>(adapter.contextRef.get().getAdMobRewardedAd()),
                        adapter.networkAd.getRequest().getAdUnitId(),
                        adapter.networkAd.getRequest().getRequestId(),
                        adapter.mediatorAdapter,
                        null));
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // The show is tracked even when networkAd is absent.
        adapter.tracker.trackShow();
        if (adapter.networkAd != null) {
            // The interceptor is created before networkAd binds the ad.
            reportAdResult();
            adapter.networkAd.bindAd(adapter.contextRef.get().getAdMobRewardedAd());
        }
        if (adapter.fullScreenCallback != null) {
            adapter.fullScreenCallback.onAdShowedFullScreenContent();
        }
    }
}
