/*
 * Wraps an AdMob interstitial so the SDK sees its load and full-screen events before the app does.
 * LoadListener receives load results and stores the ad on the context. It then runs analysis on a
 * background task and, back on the main thread, reports the load to the app's callback and swaps
 * in FullScreenListener, keeping the ad's previous callback in fullScreenCallback.
 * FullScreenListener forwards each display event to networkAd and to that saved callback, and a
 * blocking-on-display event is turned into a dismissal. The dismissed flag lets one dismissal
 * through per load, and destroy restores the saved callback before releasing everything.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AdMobInterstitial2 is a specialized implementation for managing interstitial ads from the AdMob ad network.
 * It extends BaseAdAdapter2, providing essential functionalities for handling AdMob interstitial ads,
 * including loading, displaying, and event handling. The class also includes inner classes LoadListener
 * and FullScreenListener, which facilitate the interaction with AdMob's callback interfaces.
 */

public class AdMobInterstitial2 extends BaseAdAdapter2<AHAdMobInterstitialAd> {

    /**
     * Callback the AdMob ad carried before FullScreenListener replaced it; display events are
     * forwarded to it, and destroy puts it back on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    /**
     * The app's own load callback, taken from the mediation params in the constructor; both load
     * success and load failure are passed on to it.
     */
    public InterstitialAdLoadCallback externalLoadCallback;
    /**
     * Set by the first dismissal so that repeated dismissals, from AdMob or from a blocking event,
     * are ignored; it is reset on each new load and on destroy.
     */
    public final AtomicBoolean dismissed = new AtomicBoolean(false);
    /**
     * Subscriptions handed to blockingListener, kept so destroy can remove exactly the same set.
     */
    public List<EventSubscription<?>> callbacks;
    public InterstitialAdLoadCallback loadCallback = new LoadListener(this);
    public FullScreenContentCallback fullScreenListener = new FullScreenListener(this);

    @Override
    public void setupAd() {
    }

    /**
     * Runs the same path as a user dismissal, so blocking on display closes the ad through
     * FullScreenListener.
     */
    private void onAdDismissed() {
        fullScreenListener.onAdDismissedFullScreenContent();
    }


    /**
     * Returns the load listener, which is null once destroy has run.
     */
    @Nullable
    @Override
    public Object getAdObject() {
        return loadCallback;
    }

    @Override
    public void startLoading() {
        // Installs FullScreenListener only when the context holds an AdMob ad and handleLoaded has
        // set networkAd; otherwise AdMob keeps its existing callback.
        if (contextRef.get() != null && contextRef.get().getAdMobInterstitialAd() != null && networkAd != null) {
            contextRef.get().getAdMobInterstitialAd().setFullScreenContentCallback(fullScreenListener);
        }
    }

    public final void registerCallbacks() {
        // A fresh list is built on every call, so calling this again replaces the list that
        // destroy will unsubscribe.
        callbacks = new ArrayList<>();

        // A blocking event on display calls loadAdAsync, which dismisses the ad on the main
        // thread.
        callbacks.add(new EventSubscription<Boolean>(AdEvent.ON_AD_BLOCKING_ON_DISPLAY, this::loadAdAsync));

        if (blockingListener != null) {
            blockingListener.subscribeAll(callbacks);
        }
    }

    @NonNull
    public MediatorExtraData createAdInfo(AHAdMobInterstitialAd context, String action, Object params) {
        InterstitialAd adMobInterstitialAd = context.getAdMobInterstitialAd();

        if (adMobInterstitialAd != null) {
            adUnitId = adMobInterstitialAd.getAdUnitId();
        }

        return new MediatorExtraData(AdSdk.ADMOB, adMobInterstitialAd, AdFormat.INTERSTITIAL, adUnitId);
    }

    @Override
    public void destroy() {
        // Unsubscribes first so that no blocking event reaches the adapter while it is being torn
        // down.
        if (blockingListener != null) {
            blockingListener.unsubscribeAll(callbacks);
        }
        if (contextRef.get() != null) {
            InterstitialAd context = contextRef.get().getAdMobInterstitialAd();
            if (context != null && networkAd != null) {
                // Gives the saved app callback back to the AdMob ad, undoing startLoading.
                context.setFullScreenContentCallback(fullScreenCallback);
            }
            contextRef.get().releaseResources();
        }
        // From here on, no load or display event is forwarded to the app's callbacks, since every
        // forward checks for null.
        fullScreenCallback = null;
        loadCallback = null;
        fullScreenListener = null;
        externalLoadCallback = null;
        dismissed.set(false);
        super.destroy();
    }

    /**
     * LoadListener is an inner class extending InterstitialAdLoadCallback from AdMob.
     * It handles the loading callbacks of the interstitial ad, providing custom behavior
     * for load success and failure scenarios.
     */

    private static class LoadListener extends InterstitialAdLoadCallback {

        private final AdMobInterstitial2 adapter;

        public LoadListener(AdMobInterstitial2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            super.onAdLoaded(ad);
            // A new load re-arms dismissal handling for the next show.
            adapter.dismissed.set(false);

            // Without a context there is nowhere to store the ad, so the load is only reported to
            // the app's callback.
            if (adapter.contextRef.get() == null) {
                adapter.clearState();
                adapter.onAdLoadedInternal(ad);
            } else {
                adapter.clearState();

                // Stored before the background task starts, because that task reads the context
                // and returns early if it has gone.
                adapter.contextRef.get().setInterstitialAd(ad);

                // Processes the loaded ad in a background task, then hands the result to postLoaded.
                TaskExecutor.getInstance().execute(
                        new BackgroundTask(() -> handleLoaded(ad)), result -> postLoaded(ad, result)
                );
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            // Failures are not analysed; they only reach the app's callback, and only if one was
            // given.
            super.onAdFailedToLoad(error);
            if (adapter.externalLoadCallback != null) {
                adapter.externalLoadCallback.onAdFailedToLoad(error);
            }
        }

        /**
         * The background result is ignored; only the ad is used, and the app-facing work is moved
         * to the main thread.
         */
        private void postLoaded(InterstitialAd ad, Object o) {
            ClassUtils.postOnMainThread(() -> handleLoadedWithCallbacks(ad));
        }

        private void handleLoaded(InterstitialAd ad) {
            // Guards against destroy or a released context while the task was queued.
            if (adapter.contextRef == null || adapter.contextRef.get() == null) {
                return;
            }

            String mediationAdapterClassName;
            // The mediating adapter's class name comes from the response info, with ADMOB's name
            // as the fallback.
            if (ad != null) {
                mediationAdapterClassName = ad.getResponseInfo().getMediationAdapterClassName();
            } else {
                mediationAdapterClassName = AdSdk.ADMOB.getName();
            }

            MediatorExtraData adInfo = adapter.createAdInfo(adapter.contextRef.get(), null, null);
            AdEventLogger.logResponseInfo(ad.getResponseInfo(),adInfo);
            AdEventLogger.logAdapterClass(ad, adInfo, mediationAdapterClassName);
            adapter.checkAndReload(adapter.contextRef.get().getAdMobInterstitialAd(), adInfo, mediationAdapterClassName);

            // When no result is available, handleMissingResult reports true and networkAd is not
            // set, so startLoading later leaves AdMob's callback untouched.
            if (adapter.handleMissingResult(adapter.adResult, AdFormat.INTERSTITIAL)) {
                return;
            }

            // The handler becomes networkAd, which FullScreenListener notifies of clicks, closes
            // and displays.
            adapter.networkAd = adapter.adResult.getHandler();

            if (adapter.networkAd != null) {
                adapter.networkAd.onAdLoaded(adapter.adResult.ensureAdObject());
            }
        }

        private void handleLoadedWithCallbacks(InterstitialAd ad) {
            // The app hears of the load first. The ad's current callback is then saved before
            // startLoading replaces it, because reading it afterwards would return
            // FullScreenListener itself and loop events back into it.
            adapter.onAdLoadedInternal(ad);
            adapter.fullScreenCallback = ad.getFullScreenContentCallback();
            adapter.startLoading();
        }

    }

    /**
     * FullScreenListener is an inner class extending FullScreenContentCallback from AdMob.
     * It manages the full-screen content callbacks, handling events such as ad dismissal
     * and display for the interstitial ad.
     */

    private static class FullScreenListener extends FullScreenContentCallback {

        private final AdMobInterstitial2 adapter;

        public FullScreenListener(AdMobInterstitial2 adapter) {
            this.adapter = adapter;
        }

        /**
         * Dismissal reaches the app's saved callback only through here, posted to the main thread
         * by cleanup.
         */
        private void notifyDismissed() {
            if (adapter.fullScreenCallback != null) {
                adapter.fullScreenCallback.onAdDismissedFullScreenContent();
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();

            // Clicks go to the network ad and then to the app's callback, each only if present.
            if (adapter.networkAd != null) {
                adapter.networkAd.onAdClicked();
            }

            if (adapter.fullScreenCallback != null) {
                adapter.fullScreenCallback.onAdClicked();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Second and later dismissals return here, so onAdClosed and cleanup run once per
            // load; for example, a blocking event after the user has closed the ad does nothing.
            if (adapter.dismissed.get()) {
                return;
            }

            adapter.dismissed.set(true);
            super.onAdDismissedFullScreenContent();
            if (adapter.networkAd != null) {
                adapter.networkAd.onAdClosed();
            }
            // Cleanup and the app's dismissal notice are deferred to the blocking listener, tied
            // to the full-screen duration limit event.
            // Once destroy has dropped the listener, they run at once.
            if (adapter.blockingListener != null) {
                adapter.blockingListener.waitForEvents(
                        new AdEvent[]{AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION},
                        this::cleanup);
            } else {
                cleanup();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            // On a failed show the app is told at once and the ad is detached from the context,
            // but clearState is not called and dismissed stays unchanged.
            super.onAdFailedToShowFullScreenContent(adError);
            if (adapter.fullScreenCallback != null) {
                adapter.fullScreenCallback.onAdFailedToShowFullScreenContent(adError);
            }

            if (adapter.contextRef.get() != null) {
                InterstitialAd context = adapter.contextRef.get().getAdMobInterstitialAd();
                if (context != null) {
                    context.setFullScreenContentCallback(null);
                }
            }

            if (adapter.contextRef.get() != null) {
                adapter.contextRef.get().setInterstitialAd(null);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (adapter.fullScreenCallback != null) {
                adapter.fullScreenCallback.onAdImpression();
            }
        }

        /**
         * Returns Unit so that it can serve as the Kotlin callback given to waitForEvents.
         */
        private kotlin.Unit cleanup() {
            // Adapter state is cleared and the app's dismissal is queued for the main thread; then
            // the AdMob ad is detached from its callback and from the context.
            adapter.clearState();

            ClassUtils.postOnMainThread(this::notifyDismissed);

            if (adapter.contextRef.get() != null) {
                InterstitialAd context = adapter.contextRef.get().getAdMobInterstitialAd();
                if (context != null) {
                    context.setFullScreenContentCallback(null);
                }
            }

            if (adapter.contextRef.get() != null) {
                adapter.contextRef.get().setInterstitialAd(null);
            }

            return kotlin.Unit.INSTANCE;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            // The display tracker is told first, then the network ad is bound to the result's ad
            // object, and then the app's callback runs.
            adapter.tracker.onAdDisplayed();

            if (adapter.networkAd != null && adapter.adResult != null) {
                adapter.networkAd.bindAd(adapter.adResult.ensureAdObject());
            }

            if (adapter.fullScreenCallback != null) {
                adapter.fullScreenCallback.onAdShowedFullScreenContent();
            }
        }

    }

    /**
     * Shared by both load paths in LoadListener; does nothing when the app gave no load callback.
     */
    public final void onAdLoadedInternal(@NonNull InterstitialAd ad) {
        if (externalLoadCallback != null) {
            externalLoadCallback.onAdLoaded(ad);
        }
    }

    /**
     * The boolean from the event is ignored, and any exception from dismissing on the main thread
     * is logged instead of reaching the event source.
     */
    public final kotlin.Unit loadAdAsync(boolean isUrlInjectionSupported) {
        try {
            ClassUtils.runOnMainThread(this::onAdDismissed);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Field initialisers have already created both listeners when the body runs. Callbacks are
     * registered next, then the app's listener is cast to InterstitialAdLoadCallback, which throws
     * ClassCastException for any other type.
     */
    public AdMobInterstitial2(@NonNull MediationParams params) {
        super(params);
        registerCallbacks();
        externalLoadCallback = (InterstitialAdLoadCallback) params.getAdListener();
        refresh();
    }

}
