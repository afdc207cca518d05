/*
 * Handles AdMob load results for AdMobRewardedAdapter. On success it resets the dismissal state
 * and stores the ad in the context. It then picks an adapter name and runs processLoadedAd on
 * TaskExecutor, which logs the load and sets networkAd. When that task completes, applyLoadedAd is
 * posted to the main thread: it notifies the app, saves the ad's callback and installs the
 * adapter's own. Load failures are only forwarded to the app.
 */
package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadListener extends RewardedAdLoadCallback {

    private final AdMobRewardedAdapter adapter;

    public RewardedLoadListener(AdMobRewardedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        super.onAdLoaded(rewardedAd);
        // A new ad starts undismissed, so its own dismissal gets handled.
        adapter.dismissedFlag.set(false);
        adapter.clearState();

        // With no context, the app is told about the ad but no logging or wrapping happens.
        if (adapter.contextRef.get() == null) {
            adapter.handleLoadedAd(rewardedAd);
            return;
        }
        adapter.contextRef.get().setRewardedAd(rewardedAd);

        String adapterClassName = null;
        // The first response without an error and with a non-empty class name wins. For example,
        // responses [error, empty name, named] give the third name; if none qualifies, AdMob's
        // name is used.
        for (AdapterResponseInfo info : rewardedAd.getResponseInfo().getAdapterResponses()) {
            if (info.getAdError() != null) continue;
            if (!TextUtils.isEmpty(info.getAdapterClassName())) {
                adapterClassName = info.getAdapterClassName();
                break;
            }
        }
        String adapterName = adapterClassName != null ? adapterClassName : AdSdk.ADMOB.getName();

        TaskExecutor.getInstance().execute(new FlowTask(() -> processLoadedAd(rewardedAd, adapterName)),
                result -> onFlowComplete(rewardedAd, result));
    }

    private void onFlowComplete(RewardedAd rewardedAd, Object result) {
        // The task result is ignored; this only moves the rest of the work to the main thread.
        ClassUtils.postToMainThread(() -> applyLoadedAd(rewardedAd));
    }

    private void applyLoadedAd(RewardedAd rewardedAd) {
        adapter.handleLoadedAd(rewardedAd);
        // Must be read before startLoading installs contentCallback, or the saved callback would
        // be contentCallback itself.
        adapter.fullScreenCallback = rewardedAd.getFullScreenContentCallback();
        adapter.startLoading();
    }

    private void processLoadedAd(RewardedAd rewardedAd, String adapterName) {
        // The context may have been cleared between the load and the moment this background task
        // runs.
        if (adapter.contextRef == null || adapter.contextRef.get() == null) {
            return;
        }
        MediatorExtraData data = adapter.createMediatorData(adapter.contextRef.get(), null, null);
        AdEventLogger.logResponseInfo(rewardedAd.getResponseInfo(), data);
        AdEventLogger.logAdLoad(rewardedAd, data, adapterName);

        adapter.checkAndReload(adapter.contextRef.get().getAdMobRewardedAd(), data, adapterName);

        // When the result is missing, networkAd keeps its old value, and startLoading installs
        // contentCallback only if that value is non-null.
        if (adapter.handleMissingResult(adapter.adResult, AdFormat.REWARDED)) return;

        adapter.networkAd = adapter.adResult.getHandler();
        if (adapter.networkAd != null) {
            adapter.networkAd.onAdLoaded(adapter.adResult.ensureAdObject());
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Only the app is told of the failure; the adapter state is left unchanged.
        if (adapter.externalLoadCallback != null) {
            adapter.externalLoadCallback.onAdFailedToLoad(loadAdError);
        }
    }
}
