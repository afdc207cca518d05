package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.fyber.rewarded.FyberRewardedAd;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

/**
 * Wraps a Fyber rewarded ad. Fyber events go to adControllerInstance, which passes them on to the
 * app's own listener held in outerListener.
 */
public class FyberRewardedAdapter extends BaseAdAdapter2<FyberRewardedAd> {

    public AdController adListener;
    public final RewardedListener adControllerInstance;
    public final RewardedListener outerListener;

    /**
     * Instantiates a new FyberRewardedAdapter.
     *
     * @param adRequestParams the wrapper
     */
    public FyberRewardedAdapter(@NonNull MediationParams adRequestParams) {
        super(adRequestParams);
        adControllerInstance = new FyberRewardedListener(this);
        // The cast requires the params to carry a Fyber RewardedListener; any other listener type
        // throws ClassCastException here.
        outerListener = (RewardedListener) adRequestParams.getAdListener();
        refresh();
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void setupAd() {

    }

    @NonNull
    public MediatorExtraData createAdWrapper(FyberRewardedAd ad, String adUnitId, Object extraAdObject) {
        // The placement id comes from the ad itself; adUnitId is stored only as the request id and
        // may be null.
        MediatorExtraData extraData = new MediatorExtraData(AdSdk.FYBER, ad, AdFormat.REWARDED, ad.getPlacementId());
        extraData.setRequestId(adUnitId);
        return extraData;
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return adControllerInstance;
    }

    // The run's tracker, the ad's reference and the adapter's bus under the names FyberRewardedListener
    // passes them to the handler's AdNetworkParams (adConfig hides the base's bus of that name).
    public final AdConfigHolder adConfig = reporter;
    public final java.lang.ref.WeakReference<FyberRewardedAd> weakAd = contextRef;
    public final EventBus adSettings = blockingListener;

    /** The handler of the latest available ad (the listener's name for networkAd). */
    public AdController adController;

    /** A new ad is available: the previous ad's state and handler go (the base's clearState). */
    public void requestReload() {
        refreshAd();
    }

    // The listener keeps the handler in adController, not networkAd: it goes with the ad's state and
    // takes the adapter's pause/resume as networkAd would.
    @Override
    public void clearState() {
        AdController previous = adController;
        adController = null;
        adListener = null;
        super.clearState();
        if (previous != null) {
            previous.destroy();
        }
    }

    @Override
    public void pauseAd() {
        super.pauseAd();
        if (networkAd == null && adController != null) {
            adController.pause();
        }
    }

    @Override
    public void resumeAd() {
        super.resumeAd();
        if (networkAd == null && adController != null) {
            adController.resume();
        }
    }

    @NonNull
    @Override
    public AdResult getAdStatus() {
        return adController != null ? adController.getAdStatus() : super.getAdStatus();
    }
}
