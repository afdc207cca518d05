/*
 * Verifies Google Ad Manager banners by swapping the view's AdListener. setupAd saves the app's
 * listener and installs wrappedListener, and destroy puts the app's listener back. Clicks,
 * failures and impressions are forwarded to the app on the calling thread. Open and close events
 * run on the main thread, where they also update networkAd. On load, onAdAttached stops the
 * tracker and builds extra data, including the size when it is known. It then runs processAdLoaded
 * as a task, which logs the ad, checks for a reload and resolves networkAd. After the task, the
 * app's onAdLoaded is called on the main thread.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/**
 * Wraps the {@link AdListener} of an {@link AdManagerAdView} banner so its loaded ads get verified.
 */
public class GamBannerAd2 extends BaseAdAdapter2<AdManagerAdView> {

    /**
     * Null until setupAd or startLoading captures the app's listener; each forward checks for
     * null.
     */
    public AdListener externalListener = null;

    /**
     * One instance for the adapter's lifetime; startLoading and setupAd compare against it by
     * identity.
     */
    public final AdListener wrappedListener = new AdManagerListener(this);

    public GamBannerAd2(@NonNull MediationParams tf) {
        super(tf);
        refresh();
    }

    @NonNull
    public MediatorExtraData createVerification(AdManagerAdView ad, String code, Object view) {
        // Also stores the view's ad unit id in the adUnitId field as a side effect.
        adUnitId = ad.getAdUnitId();
        return new MediatorExtraData(AdSdk.GAM, ad, AdFormat.BANNER, adUnitId);
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return wrappedListener;
    }

    private void notifyAdLoaded(Object ad) {
        // The task's result is not used; this only posts the app notification to the main thread.
        ClassUtils.runOnMainThread(() -> dispatchLoaded());
    }

    private void dispatchLoaded() {
        if (externalListener != null) {
            externalListener.onAdLoaded();
        }
    }

    @Override
    public void onAdAttached(@Nullable Object ad) {
        // Tracking stops once a load has arrived.
        if (tracker != null) {
            tracker.stop();
        }

        // With the view gone, the app still hears onAdLoaded, directly on this thread and without
        // verification.
        if (contextRef.get() == null) {
            dispatchLoaded();
            return;
        }

        // Takes the mediation adapter class from the response info when it exists, otherwise the
        // GAM network name.
        String adapterClassName = contextRef.get().getResponseInfo() != null ? contextRef.get().getResponseInfo().getMediationAdapterClassName() : AdSdk.GAM.getName();
        MediatorExtraData extraData = createVerification(contextRef.get(), null, null);
        // The size factor is set only when the view reports an ad size; otherwise the extra data
        // carries none.
        if (contextRef.get().getAdSize() != null) {
            extraData.setFactor(new FactorOperand(AdFormat.BANNER, contextRef.get().getAdSize().getWidth(), contextRef.get().getAdSize().getHeight()));
        }
        // Verification runs as a task; the external listener is notified on the main thread afterwards
        TaskExecutor.getInstance()
                .execute(
                        new TaskWrapper(() -> processAdLoaded(extraData, adapterClassName)),
                        result -> notifyAdLoaded(result));
    }

    private void processAdLoaded(MediatorExtraData extraData, String adapterClassName) {
        // The view may have been collected between scheduling and running the task.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        AdEventLogger.logResponseInfo(contextRef.get().getResponseInfo(), extraData);
        AdEventLogger.logAd(contextRef.get(), extraData, adapterClassName);
        checkAndReload(contextRef.get(), extraData, adapterClassName);
        // Returns early when there is no usable result, so networkAd keeps its earlier value.
        if (handleMissingResult(adResult, AdFormat.BANNER)) return;

        networkAd = adResult.getAdController();
        if (networkAd != null) {
            networkAd.onAdLoaded(adResult.getAdData());
        }
    }

    @Override
    public void startLoading() {
        // refresh and startAd run setupAd first: the view's listener is then this adapter's own,
        // which is never taken for the app's (every event would come back to it).
        if (contextRef.get() == null || contextRef.get().getAdListener() == wrappedListener) return;
        externalListener = contextRef.get().getAdListener();
    }

    @Override
    public void setupAd() {
        if (contextRef != null && contextRef.get() != null) {
            // The app's listener is taken before this adapter's replaces it on the view.
            if (contextRef.get().getAdListener() != wrappedListener) externalListener = contextRef.get().getAdListener();
            contextRef.get().setAdListener(wrappedListener);
        }
    }

    @Override
    public void destroy() {
        if (contextRef != null && contextRef.get() != null) {
            // Gives the app's listener back to the view before base cleanup, so the view no longer
            // calls this adapter.
            contextRef.get().setAdListener(externalListener);
        }
        super.destroy();
    }

    public static class AdManagerListener extends AdListener {

        private final GamBannerAd2 owner;

        public AdManagerListener(GamBannerAd2 owner) {
            this.owner = owner;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            if (owner.externalListener != null) {
                owner.externalListener.onAdClicked();
            }

        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Close and open are moved to the main thread because they update networkAd as well as
            // notify the app.
            ClassUtils.runOnMainThread(owner::handleAdClosed);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            if (owner.externalListener != null) {
                owner.externalListener.onAdFailedToLoad(loadAdError);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            if (owner.externalListener != null) {
                owner.externalListener.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            owner.refreshAd();
            // Passes null because onAdAttached reads the view through contextRef.
            owner.onAdAttached((Object) null);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            ClassUtils.runOnMainThread(owner::handleAdOpened);
        }

    }

    private void handleAdClosed() {
        // Hides networkAd before the app is told the ad closed.
        refreshAd();
        if (networkAd != null) {
            networkAd.hide();
        }
        if (externalListener != null) {
            externalListener.onAdClosed();
        }
    }

    private void handleAdOpened() {
        if (networkAd != null) {
            // Binds the current view to networkAd before the app hears onAdOpened.
            networkAd.bindAd(contextRef.get());
        }
        if (externalListener != null) {
            externalListener.onAdOpened();
        }
    }

}
