/*
 * Adapts a Chartboost rewarded ad to the mediation layer. Static helpers build a FeatureManager
 * whose request params carry the two Chartboost activity class names and a VAST ExoPlayer config.
 * The constructor then loads the rewarded adapter config into vastAd and initializes with the
 * mediator's ad object. On each activity resume, any SurfaceView found is published as player
 * data, and for a non-null activity an EventMessage naming onAdDisplayed is sent through the JS
 * bridge.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class ChartboostRewardedAd extends BaseFullscreenAdapter {

    public RewardedConfig3 vastAd;

    public ChartboostRewardedAd(@NonNull AdNetworkParams mediationParams) {
        // createChartboostAd is static because it runs as a super constructor argument, before
        // this object's fields exist.
        super(mediationParams, createChartboostAd(mediationParams));
        // vastAd is set after the super constructor and before initialize, and reportDisplayed
        // later reads its VAST config.
        initVastAd();
        initialize(mediationParams.getAdObject(), mediationParams.getMediatorExtraData(), null);
    }

    @Override
    public void startLoad(Object instance, MediatorExtraData adInfo) {
        // Each call replaces adSession with a new wrapper. The feature manager's content parser
        // must actually be a VideoAdParser, or the cast throws ClassCastException.
        adSession = new RewardedAdWrapper(instance, getOmidList(), adInfo, AdDataType.REWARDED_AD_VAST,
                (VideoAdParser) getFeatureManager().getContentParser(), getEventBus());
    }

    @Override
    public void handleAdLoaded(@Nullable Object ad) {
        reportLoaded(ad);
    }

    @Override
    public void onActivityResumed(@Nullable Activity activity) {
        super.onActivityResumed(activity);
        // The SurfaceView lookup runs before the null check, so attachSurfaceView can receive a
        // null activity.
        attachSurfaceView(activity);
        if (activity == null) {
            return;
        }
        reportDisplayed(activity);
    }

    public final void reportDisplayed(Activity activity) {
        getJsBridge().send(new EventMessage(getNetworkParams().getCoroutineScope(),
                ObjectType.CHARTBOOST_REWARDED_VAST_WEBVIEW, activity,
                vastAd.getVastConfig().getVastMD().intValue(), adEventListener, ChartboostRewardedAd.class,
                "onAdDisplayed", null));
    }

    public final void attachSurfaceView(Activity activity) {
        View player = ViewUtils.findView(activity, "android.view.SurfaceView");
        if (player != null) {
            getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, player);
        }
    }

    public static FeatureManager createChartboostAd(AdNetworkParams mediationParams) {
        var set = AppStoreIdHelper.setOf("com.chartboost.sdk.view.CBImpressionActivity",
                "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity");
        var adInfo = new AdRequestParams(mediationParams.getRequestData(), mediationParams.getSessionData(),
                AdSdk.CHARTBOOST, set,
                AdFormat.REWARDED, mediationParams.getMediatorExtraData().getAdSdk(),
                mediationParams.getMediatorExtraData().getAdUnitId(),
                createPlayerConfig(mediationParams));
        return new FeatureManager(adInfo);
    }

    public static AdConfig3 createPlayerConfig(AdNetworkParams mediationParams) {
        // Fixes Chartboost, rewarded format and VAST markup, uses the default and main
        // dispatchers, and sets AD as the config owner.
        var playerParams = new PlayerParams(AdSdk.CHARTBOOST, AdFormat.REWARDED, MarkupType.VAST,
                mediationParams.getScope(), ObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                Dispatchers.getDefault(), Dispatchers.getMain(),
                null, PlayerConfigOwner.AD, null);
        return new ExoPlayerAdPlayer(playerParams);
    }

    public final void initVastAd() {
        vastAd = (RewardedConfig3) AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }
}
