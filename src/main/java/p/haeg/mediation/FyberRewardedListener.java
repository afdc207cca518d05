/*
 * Receives the rewarded-ad callbacks for a FyberRewardedAdapter and forwards each one to the
 * adapter's outer listener, if there is one. On onAvailable it builds a fresh AdController for the
 * ad and stores it in both adController and adListener. onClick, onHide and onShow also inform
 * that controller, while the remaining callbacks are only forwarded.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.mediators.fyber.rewarded.FyberRewardedAd;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class FyberRewardedListener implements RewardedListener {

    public final FyberRewardedAdapter adapter;

    public FyberRewardedListener(FyberRewardedAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onAvailable(@NonNull String creativeId) {
        // The reload runs before the new controller is built, so the state it clears belongs to
        // the previous ad and the new controller survives.
        adapter.requestReload();

        FyberRewardedAd networkAd = (FyberRewardedAd) adapter.weakAd.get();

        // No ad unit id is given, so the request id on the extras is null. The creative id from
        // the callback is then set on them.
        MediatorExtraData extraData = adapter.createAdWrapper(networkAd, null, null);
        extraData.setCreativeId(creativeId);

        // The params reuse the adapter's tracker, weak ad reference and event bus under the names
        // the adapter exposes.
        AdController adResponse = new FyberRewardedLoader().createAdapter(new AdNetworkParams(adapter.adConfig, extraData, adapter.weakAd, adapter.adSettings, adapter.ahListener, null, adapter.inAppBidding));

        adapter.adController = adResponse;
        adapter.adListener = adapter.adController;

        if (adapter.adController != null) {
            adapter.adController.onAdLoaded(adapter.weakAd.get());
        }

        // The outer listener hears of availability only after the new controller has been told the
        // ad loaded.
        if (adapter.outerListener != null) {
            adapter.outerListener.onAvailable(creativeId);
        }

    }

    private void notifyListener() {

        if (adapter.adListener != null) {
            adapter.adListener.bindAd(null);
        }
    }

    @Override
    public void onClick(@NonNull String impressionId) {
        if (adapter.adListener != null) {
            adapter.adListener.onAdClicked();
        }
        if (adapter.outerListener != null) {
            adapter.outerListener.onClick(impressionId);
        }
    }

    @Override
    public void onCompletion(@NonNull String impressionId, boolean rewardCorrectly) {
        if (adapter.outerListener != null) {
            adapter.outerListener.onCompletion(impressionId, rewardCorrectly);
        }
    }

    @Override
    public void onHide(@NonNull String impressionId) {
        if (adapter.adListener != null) {
            adapter.adListener.onAdClosed();
        }
        if (adapter.outerListener != null) {
            adapter.outerListener.onHide(impressionId);
        }
    }

    @Override
    public void onRequestStart(@NonNull String creativeId, @NonNull String impressionId) {
        if (adapter.outerListener != null) {
            adapter.outerListener.onRequestStart(creativeId, impressionId);
        }
    }

    @Override
    public void onShow(@NonNull String impressionId, @NonNull ImpressionData data) {
        adapter.adConfig.reset();
        // bindAd(null) is posted rather than called, so it runs after onShow returns and uses
        // whatever adListener holds at that moment.
        ClassUtils.postRunnable(() -> notifyListener());


        if (adapter.outerListener != null) {
            adapter.outerListener.onShow(impressionId, data);
        }
    }

    @Override
    public void onShowFailure(@NonNull String impressionId, @NonNull ImpressionData data) {
        if (adapter.outerListener != null) {
            adapter.outerListener.onShowFailure(impressionId, data);
        }
    }

    @Override
    public void onUnavailable(@NonNull String creativeId) {
        if (adapter.outerListener != null) {
            adapter.outerListener.onUnavailable(creativeId);
        }
    }

}
