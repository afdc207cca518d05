/*
 * Wraps AdMob rewarded ads so the mediation layer sees their load and full-screen events. The
 * constructor reads the AdMob rewarded config, subscribes to the blocking-on-display event, keeps
 * the app's load callback and calls refresh. The load listener is the object this adapter exposes,
 * so AdMob reports loads to it. After a load, the ad's own callback is saved in fullScreenCallback
 * and contentCallback is installed in its place to forward each event. The listeners share
 * dismissedFlag, and destroy puts the app's callback back before dropping every reference.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdMobRewardedAdapter extends BaseAdAdapter2<AHAdMobRewardedAd> {

    /**
     * Set by RewardedFullScreenListener on the first dismissal so that later dismissals return
     * early; reset on each load and in destroy.
     */
    public final AtomicBoolean dismissedFlag = new AtomicBoolean(false);
    public RewardedAdLoadCallback loadCallback = new RewardedLoadListener(this);
    public FullScreenContentCallback contentCallback = new RewardedFullScreenListener(this);
    /**
     * The app's load listener, which gets every load result after this adapter has seen it.
     */
    public RewardedAdLoadCallback externalLoadCallback;
    /**
     * The callback the ad carried before contentCallback replaced it; events are forwarded to it,
     * and destroy restores it on the ad.
     */
    public FullScreenContentCallback fullScreenCallback;
    public AdMobRewardedConfig mediatorAdapter;
    public List<EventSubscription<?>> pendingEvents;

    public AdMobRewardedAdapter(@NonNull MediationParams mediationParams) {
        super(mediationParams);
        loadAdapter();
        initEvents();
        // Assumes the params' listener is a RewardedAdLoadCallback; any other type throws
        // ClassCastException here.
        externalLoadCallback = (RewardedAdLoadCallback) mediationParams.getAdListener();
        refresh();
    }

    public final void loadAdapter() {
        mediatorAdapter = (AdMobRewardedConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    @Override
    public void setupAd() {
        // no-op for rewarded
    }

    @Nullable
    @Override
    public Object getAdContent() {
        // The exposed content is the load listener, not an ad, so whoever receives it reports
        // AdMob load results to RewardedLoadListener.
        return loadCallback;
    }

    @Override
    public void startAd() {
        super.startAd();
        // Runs after super.startAd so mediatorAdapter holds the config current at start.
        loadAdapter();
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return getAdContent();
    }

    @Override
    public void startLoading() {
        // The ad's callback is replaced only once an ad is stored and networkAd exists; otherwise
        // the app's callback stays in place.
        if (contextRef.get() != null && contextRef.get().getAdMobRewardedAd() != null && networkAd != null) {
            contextRef.get().getAdMobRewardedAd().setFullScreenContentCallback(contentCallback);
        }
    }

    /**
     * The app hears of the ad before it is stored in the context.
     */
    public final void handleLoadedAd(@NonNull RewardedAd ad) {
        if (externalLoadCallback != null) {
            externalLoadCallback.onAdLoaded(ad);
        }
        if (contextRef.get() != null) {
            contextRef.get().setRewardedAd(ad);
        }
    }

    public final void initEvents() {
        pendingEvents = new ArrayList<>();
        pendingEvents.add(new EventSubscription<>(AdEvent.ON_AD_BLOCKING_ON_DISPLAY, (Boolean blocked) -> onBlockingOnDisplay(blocked)));

        // With no blocking listener at this point, the subscription list is built but nothing is
        // subscribed.
        if (blockingListener != null) {
            blockingListener.subscribeAll(pendingEvents);
        }
    }

    // A blocked ad is closed by reporting it as dismissed.
    public final kotlin.Unit onBlockingOnDisplay(boolean blocked) {
        try {
            // Dismissal is posted to the UI thread, and any exception from posting is logged
            // rather than thrown into the event bus.
            ClassUtils.runOnUiThread(() -> notifyDismissed());
        } catch (Exception e) {
            Logger.logError(e);
        }
        return kotlin.Unit.INSTANCE;
    }

    private void notifyDismissed() {
        // Going through contentCallback lets dismissedFlag stop a second dismissal if the user has
        // already closed the ad.
        contentCallback.onAdDismissedFullScreenContent();
    }

    @Override
    public void destroy() {
        // The saved app callback goes back on the ad before the references below are cleared.
        if (contextRef.get() != null && contextRef.get().getAdMobRewardedAd() != null && networkAd != null) {
            contextRef.get().getAdMobRewardedAd().setFullScreenContentCallback(fullScreenCallback);
        }
        fullScreenCallback = null;
        loadCallback = null;
        contentCallback = null;
        externalLoadCallback = null;
        dismissedFlag.set(false);
        super.destroy();
    }

    @NonNull
    public MediatorExtraData createMediatorData(AHAdMobRewardedAd adObject, @Nullable String apiMdValue, @Nullable Object jsonMdValue) {
        // adUnitId changes only when the context holds an ad; otherwise the previous value goes
        // into the returned data.
        var rewardedAd = adObject.getAdMobRewardedAd();
        if (rewardedAd != null) {
            adUnitId = rewardedAd.getAdUnitId();
        }
        return new MediatorExtraData(AdSdk.ADMOB, rewardedAd, AdFormat.REWARDED, adUnitId);
    }
}
