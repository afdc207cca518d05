/*
 * Turns a single target object into a deferred action: the constructor records the target and
 * kind, and run() casts the target to the type that kind expects and calls one static method on
 * it. Thirteen branches cover dismissals, cleanup, load notifications and state changes across
 * several ad wrappers. Because target is an Object, pairing kind with the right target type is a
 * contract the caller must keep; a mismatch surfaces as ClassCastException at run time, not at
 * construction.
 */
package app.dispatch;

import sdk.core.mediation.AdManagerInterstitial;
import sdk.core.mediation.AdManagerInterstitialListener;
import p.haeg.mediation.AdMobBannerAdapter;
import p.haeg.mediation.AdMobInterstitial;
import p.haeg.mediation.AdMobListenerProxy;
import sdk.core.mediation.AdStateTracker;
import p.haeg.mediation.FullScreenListener;
import p.haeg.mediation.FyberRewardedListener;
import sdk.core.mediation.ImpressionTracker;
import sdk.core.mediation.LifecycleCallback;
import sdk.core.mediation.RewardedAdLoader;
import sdk.core.mediation.RewardedAdLoaderListener;
import p.haeg.mediation.RewardedFullScreenListener;

/** Runs the action selected by {@code kind} on the given target. */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the action; 0 to 11 are explicit, and every other value runs the full-screen dismiss
     * handler.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the chosen kind casts to.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RewardedFullScreenListener.dispatchDismissed((RewardedFullScreenListener) target);
                break;
            case 1:
                AdManagerInterstitial.cleanup((AdManagerInterstitial) target);
                break;
            case 2:
                AdManagerInterstitialListener.onDismissed((AdManagerInterstitialListener) target);
                break;
            case 3:
                ImpressionTracker.flush((ImpressionTracker) target);
                break;
            case 4:
                LifecycleCallback.onEvent((LifecycleCallback) target);
                break;
            case 5:
                FyberRewardedListener.notifyListenerStatic((FyberRewardedListener) target);
                break;
            case 6:
                AdStateTracker.onStateChanged((AdStateTracker) target);
                break;
            case 7:
                AdMobBannerAdapter.notifyExternalLoadedStatic((AdMobBannerAdapter) target);
                break;
            case 8:
                AdMobListenerProxy.handleClosed((AdMobListenerProxy) target);
                break;
            case 9:
                RewardedAdLoader.releaseLoader((RewardedAdLoader) target);
                break;
            case 10:
                RewardedAdLoaderListener.onLoadFinished((RewardedAdLoaderListener) target);
                break;
            case 11:
                AdMobInterstitial.onLoadAd((AdMobInterstitial) target);
                break;
            // Any unlisted kind lands here, so a wrong kind value becomes a dismiss call that
            // fails only if target is not a FullScreenListener.
            default:
                FullScreenListener.handleDismiss((FullScreenListener) target);
                break;
        }
    }
}
