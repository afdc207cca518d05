/*
 * Adapter for AdMob rewarded ads. Its static factories build the request parameters, which include
 * an audio-track player handler, before the base constructor runs. The constructor then fetches
 * the rewarded config from the shared AdConfig2 registry and starts loading. When the ad loads, it
 * looks for a WebView in the ad object and hands it to the event tracker. Each time an activity is
 * displayed it starts a new PlayerDataPoller, and destroy stops that poller. bindAd creates the
 * adSession that resume refreshes.
 */
package p.haeg.mediation;


import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.Dispatchers;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class AdmobRewardedAd extends AbstractAdAdapter3 {
    public AdMobRewardedConfig rewardedConfig;
    public PlayerDataPoller viewabilityTracker;

    /**
     * The object type's string is also used as the player's name, and the AudioTrackHandler is
     * returned as the AdConfig3 passed on to the request.
     */
    public static AdConfig3 createAdSdkInfo(AdNetworkParams map) {
        PlayerParams playerParams = new PlayerParams(AdSdk.ADMOB,
                AdFormat.REWARDED, MarkupType.UNKNOWN, map.getScope(), ObjectType.ADMOB_REWARDED_AUDIO_TRACK,
                Dispatchers.getDefault(), Dispatchers.getMain(), ObjectType.ADMOB_REWARDED_AUDIO_TRACK.toString(),
                PlayerConfigOwner.AD, null);
        return new AudioTrackHandler(playerParams);
    }

    /**
     * Static so it can run inside the super(...) call, using only the params and the mediator's
     * extra data.
     */
    public static FeatureManager createAdInfo(AdNetworkParams map) {
        AdRequestParams adRequestParams = new AdRequestParams(
                map.getAdReference(),
                map.getMediationSdk(),
                AdSdk.ADMOB,
                AppStoreIdHelper.fromClassName("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED,
                map.getMediatorExtraData().getNetworkSdk(),
                map.getMediatorExtraData().getAdUnitId(),
                createAdSdkInfo(map));
        return new FeatureManager(adRequestParams);
    }

    public final void initRewardedConfig() {
        // Looked up again on resume so the adapter uses whatever config the registry holds at that
        // point.
        rewardedConfig = (AdMobRewardedConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.ADMOB, AdFormat.REWARDED);
    }

    public AdmobRewardedAd(@NonNull AdNetworkParams params) {
        super(params, createAdInfo(params), false);
        // The config is fetched before loading starts, because onAdLoaded and bindAd read
        // rewardedConfig.
        initRewardedConfig();
        loadAd(params.getAd(), params.getMediatorExtraData(), AdDataType.REWARDED_AD_HTML, null);
    }

    @Override
    public void resume() {
        initRewardedConfig();
        adSession.refresh();
    }

    @Override
    public void onAdLoaded(Object o) {
        super.onAdLoaded(o);
        ObjectType objectType = ObjectType.ADMOB_REWARDED_WEBVIEW;
        // The WebView search uses the md value that the webview config gives for the session's
        // network SDK and the rewarded format; a matching WebView is passed to
        // eventTracker.updateAdWebViewAndPrebid.
        Integer md = rewardedConfig.getWebViewConfig().getActualMd(adSession.getNetworkSdk(), AdFormat.REWARDED);
        ObjectFactory.findObject(objectType, WebView.class, o, md, eventTracker::updateAdWebViewAndPrebid);
    }

    @Override
    public void destroy() {
        // The poller is stopped and dropped before the base class tears down.
        if (viewabilityTracker != null) {
            viewabilityTracker.stopPolling();
            viewabilityTracker = null;
        }
        super.destroy();
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        try {
            super.onActivityDisplayed(activity);
            if (rewardedConfig != null) {
                // Any earlier poller is stopped before it is replaced, so this adapter keeps at
                // most one running poller.
                if (viewabilityTracker != null) {
                    viewabilityTracker.stopPolling();
                }
                viewabilityTracker = new PlayerDataPoller(rewardedConfig.getEpdpcConfig(), rewardedConfig.getEndpointConfig(),
                        getAdNetworkParams().getScope(), getEventDispatcher());
                viewabilityTracker.onActivityChanged(activity);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }


    @Override
    public void bindAd(Object ad, MediatorExtraData adWrapper) {
        // Each bind replaces the session with one built from the current rewardedConfig.
        adSession = new AdMobRewardedAdapter2(ad, getFeatureManager(),
                adWrapper, rewardedConfig, ObjectType.ADMOB_REWARDED_JSON, getSessionOptions());
    }
}
