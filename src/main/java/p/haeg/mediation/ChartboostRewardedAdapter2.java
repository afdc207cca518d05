/*
 * Adapts Chartboost rewarded ads. The constructor builds a feature manager whose request lists
 * Chartboost's impression and in-app browser activities and carries an ExoPlayer-based player
 * config for JSON markup, then loads the Chartboost rewarded config and binds the ad data. bindAd
 * wraps the ad in a RewardedAdWrapper that parses through the feature manager's data extractor.
 * Load and display callbacks are submitted to the event queue with the config's JSON metadata, and
 * when the ad's activity shows, a SurfaceView found in it is published as player data.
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

import org.json.JSONObject;

public class ChartboostRewardedAdapter2 extends AbstractAdAdapter2 {
    public RewardedConfig3 chartboostConfig;

    public ChartboostRewardedAdapter2(@NonNull AdNetworkParams params) {
        // The request must be built before this object exists, which is why createRewardedRequest
        // and createPlayerConfig are static and read only params.
        super(
            params,
            createRewardedRequest(params)
        );
        // reportEvent dereferences chartboostConfig without a null check, so it has to be set
        // before any callback reaches reportEvent.
        loadChartboostConfig();
        bindAdData(params.getAdObject(), params.getExtraData(), null);
    }

    @NonNull
    public static FeatureManager createRewardedRequest(@NonNull AdNetworkParams params) {
        return new FeatureManager(
            new AdRequestParams(
                params.getReporter(),
                params.getScope(),
                AdSdk.CHARTBOOST,
                AppStoreIdHelper.toList(new String[]{
                    "com.chartboost.sdk.view.CBImpressionActivity",
                    "com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity"
                }),
                AdFormat.REWARDED,
                params.getExtraData().getNetworkSdk(),
                params.getExtraData().getAdUnitId(),
                createPlayerConfig(params)
            )
        );
    }

    @NonNull
    public static AdConfig3 createPlayerConfig(
        AdNetworkParams params
    ) {
        return new ExoPlayerAdPlayer(
            new PlayerParams(
                AdSdk.CHARTBOOST,
                AdFormat.REWARDED,
                MarkupType.JSON,
                params.getScope(),
                ObjectType.CHARTBOOST_REWARDED_MEDIA_PLAYER,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null
            )
        );
    }


    @Override
    public void bindAd(Object o, MediatorExtraData extra) {
        // The cast requires the feature manager's extractor to be a VideoAdParser; any other
        // extractor throws ClassCastException here.
        this.sdkAdapter = new RewardedAdWrapper(o, getClassNames(), extra, AdDataType.REWARDED_AD_JSON, (VideoAdParser) getFeatureManager().getDataExtractor(), getEventBus());
    }

    @Override
    public void onAdLoaded(@Nullable Object o) {
        super.onAdLoaded(o);
        // The base class handles the load first; the event is then queued under the name
        // "onAdLoaded".
        reportEvent(o, "onAdLoaded");
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        // Nothing is published when the activity holds no SurfaceView.
        View surfaceView = ViewUtils.findView(activity, new String[]{"android.view.SurfaceView"});
        if (surfaceView != null) {
            getEventBus().publish(AdEvent.ON_AD_PLAYER_DATA_READY, surfaceView);
        }
    }

    @Nullable
    @Override
    public JSONObject buildVerificationJson(@NonNull Object o) {
        // A missing extractor or missing data gives null; data that is not a JSONObject would fail
        // the cast.
        MetaDataExtractor<Object> extractor = sdkAdapter.getAdConfig();
        Object data = extractor != null ? extractor.getData() : null;
        return data != null ? (JSONObject) data : null;
    }

    @Nullable
    @Override
    public Object resolveAdObject(@Nullable Object o, @Nullable String s) {
        // Both arguments are ignored; the result is whatever the feature manager's extractor
        // currently holds.
        MetaDataExtractor<?> metaDataExtractor = getFeatureManager().getDataExtractor();
        if (metaDataExtractor != null) {
            return metaDataExtractor.getData();
        }
        return null;
    }

    @Nullable
    @Override
    public Object extractAdObject(@Nullable Object o) {
        // Only reports the display event; no ad object is ever returned.
        reportEvent(o, "onAdDisplayedExcludeData");
        return null;
    }

    public final void loadChartboostConfig() {
        chartboostConfig = (RewardedConfig3) AdConfig2.getInstance().getAdapterObject(AdSdk.CHARTBOOST, AdFormat.REWARDED);
    }
    public final void reportEvent(Object rewardedAd, String method) {
        getEventQueue().submit(new EventMessage(getParams().getScope(), ObjectType.CHARTBOOST_REWARDED_JSON_WEBVIEW, rewardedAd, chartboostConfig.getJsonConfig().getJsonMD(), adViewTracker, ChartboostRewardedAdapter2.class, method, null));
    }

    // The classes of the request, under the name bindAd reads them.
    @Nullable
    public java.util.List<String> getClassNames() {
        return getAllowedClassNames();
    }
}
