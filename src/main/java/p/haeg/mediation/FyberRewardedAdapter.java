package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
}
