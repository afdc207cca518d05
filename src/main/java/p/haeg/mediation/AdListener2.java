/*
 * Listens to a MAX interstitial for MaxInterstitialAdapter, which owns all the state these
 * callbacks read and write: the displayed and hiddenHandled flags, the weakly held loaded ad, the
 * click timestamp and the SDK handler in adCallback. Each callback first updates the SDK side and
 * then forwards the event to the publisher's listener when one exists. A load clears the adapter's
 * state, hands handler resolution to TaskExecutor, and posts the publisher's loaded event to the
 * UI thread from the completion callback.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AdListener2 implements MaxAdListener {

    public final MaxInterstitialAdapter adapter;

    public AdListener2(MaxInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing once the referenced MAX interstitial is gone. Otherwise it builds extra data
     * from the loaded MaxAd, picks the network adapter class name, has the adapter resolve a
     * handler and reports the load to that handler.
     */
    private void handleAdLoaded(MaxAd ad) {
        if (adapter.contextRef != null && adapter.contextRef.get() != null) {
            final MediatorExtraData extraData = adapter.createAdData(adapter.contextRef.get(), null, null);
            extraData.setCreativeId(ad.getCreativeId());
            extraData.setNetworkPlacement(ad.getNetworkPlacement());
            extraData.setAdInfo(FeatureFlags2.INSTANCE.getAdInfo(ad));
            String className;
            // With in-app bidding, an extras value under adapter_class wins. A missing key gives
            // null and falls back to the MaxAd's own class name, while absent extras give an empty
            // string, which is passed on as it is.
            if (adapter.inAppBidding != null) {
                className = extraData.getExtras() != null ? extraData.getExtras().getString("adapter_class") : "";
                if (className == null) {
                    className = FeatureFlags2.INSTANCE.getAdapterClassName(ad);
                }
            } else {
                className = FeatureFlags2.INSTANCE.getAdapterClassName(ad);
            }

            adapter.bindAd(ad, extraData, className);

            // True means handleMissingResult found no handler and dealt with the ad, so adCallback
            // keeps its earlier value.
            if (adapter.processAdData(adapter.adLoader, AdFormat.INTERSTITIAL)) {
                return;
            }
            adapter.adCallback = adapter.adLoader.getHandler();
            if (adapter.adCallback != null) {
                adapter.adCallback.onAdLoaded(adapter.adLoader.ensureAdObject());
            }
        }
    }

    private void notifyLoaded(MaxAd ad) {
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdLoaded(ad);
        }
    }

    private void notifyHidden(MaxAd ad) {
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdHidden(ad);
        }
    }

    public final long getHideDelay() {
        // 1000 ms when canShowAd is true, otherwise 0, so the publisher's hidden event is delayed
        // only in that case.
        return adapter.canShowAd()
                ? TimeUnit.SECONDS.toMillis(1)
                : 0;
    }

    private void postAdLoaded(MaxAd ad, Object ignored) {
        ClassUtils.runOnUiThread(() -> notifyLoaded(ad));
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        // Resets displayed, hiddenHandled and loadedAd, so flags left over from the previous show
        // cannot suppress events for this ad.
        adapter.clearState();
        adapter.loadedAd = new WeakReference<>(ad);

        TaskExecutor.getInstance().execute(
                new DispatchCallbackWrapper(() -> {
                    handleAdLoaded(ad);
                    return null;
                }),
                result -> postAdLoaded(ad, result)
        );
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        adapter.displayed.set(true);
        adapter.adContext.markDisplayed();
        if (adapter.adCallback != null) {
            adapter.adCallback.bindAd(adapter.contextRef.get());
        }
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdDisplayed(ad);
        }
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        // createdTime starts as the adapter's construction time, so a click within 200 ms of
        // construction is also dropped.
        long now = System.currentTimeMillis();
        // Ignores clicks arriving within 200 ms of the previous one.
        if (now - adapter.createdTime < 200) {
            return;
        }
        adapter.createdTime = now;
        if (adapter.adCallback != null) {
            adapter.adCallback.onAdClicked();
        }
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // Both MAX and the adapter's own notifyAdHidden arrive here. The two flags let only the
        // first hidden after a display through, until the next load clears them.
        if (!adapter.displayed.get()) {
            return;
        }
        if (adapter.hiddenHandled.get()) {
            return;
        }
        adapter.hiddenHandled.set(true);

        if (adapter.adCallback != null) {
            adapter.adCallback.onAdClosed();
            adapter.adCallback.hide();
        }
        ClassUtils.runOnUiThreadDelayed(() -> notifyHidden(ad), getHideDelay());
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdDisplayFailed(ad, error);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        if (adapter.externalListener != null) {
            adapter.externalListener.onAdLoadFailed(adUnitId, error);
        }
    }

}
