/*
 * Monitors Fyber rewarded VAST ads. The request params name the Inneractive fullscreen activity
 * and an audio-track player tracker for VAST markup. The constructor loads the Fyber rewarded
 * config into vastManager and initializes with a FyberAdDataHandler. After load, it searches the
 * ad object for the VAST WebView using that config's metadata. When the activity is shown, it
 * looks for the player view by the VAST package keys and dispatches a player-ready event if one is
 * found.
 */
package p.haeg.mediation;

import M7.P_2;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class FyberRewardedAdapter2 extends BaseFullscreenAdapter {

    public FyberRewardedConfig vastManager;

    public FyberRewardedAdapter2(@NonNull AdNetworkParams adInfo) {
        super(
                adInfo,
                new FeatureManager(
                        new AdRequestParams(
                                adInfo.getAdId(),
                                adInfo.getMediationSdk(),
                                AdSdk.FYBER,
                                CollectionUtils.listOf(
                                        "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity"
                                ),
                                AdFormat.REWARDED,
                                adInfo.getAdInfo().getAdUnitId(),
                                adInfo.getAdInfo().getNetworkName(),
                                new AudioTrackHandler(
                                        new PlayerParams(
                                                AdSdk.FYBER,
                                                AdFormat.REWARDED,
                                                MarkupType.VAST,
                                                adInfo.getMediationSdk(),
                                                ObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK,
                                                P_2.a,
                                                R7.n_2.a,
                                                ObjectType.FYBER_REWARDED_VAST_AUDIO_TRACK.toString(),
                                                PlayerConfigOwner.AD,
                                                null
                                        )
                                )
                        )
                )
        );
        // Loaded in the constructor because onAdLoaded and onActivityDisplayed read vastManager
        // without a null check.
        loadManager();
        initialize(adInfo.getAdObject(), adInfo.getAdInfo(), new FyberAdDataHandler());
    }

    @Override
    public void bindAd(Object ad, AdSessionListener listener) {
        adSession = new FyberRewardedSession(
                ad,
                getSessionContext(),
                listener,
                (FyberVastMetaData) getAdParams().getMetaDataExtractor(),
                getEventDispatcher()
        );
    }

    private void onWebViewReady(WebView webview) {
        // Only a non-null result is passed to the event tracker.
        if (webview != null) {
            eventTracker.trackWebView(webview);
        }
    }

    public final void loadManager() {
        vastManager = (FyberRewardedConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.FYBER, AdFormat.REWARDED);
    }

    @Override
    public void attachAdObject(@Nullable Object ad) {
        // Routes the ad object through processAdObject instead of the superclass's attachAdObject.
        processAdObject(ad);
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        View view = ViewUtils.findPlayerView(activity,
                vastManager.getPlayerConfig(MarkupType.VAST).getPlayerViewPackageKeys().toArray(new String[0]));
        if (view != null) {
            getEventDispatcher().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, view);
        }
    }

    @Override
    public void onAdLoaded(@Nullable Object objectRef) {
        super.onAdLoaded(objectRef);
        ObjectFactory.findObject(
                ObjectType.FYBER_REWARDED_VAST_WEBVIEW,
                WebView.class,
                objectRef,
                vastManager.getVastConfig().getVastMD(),
                this::onWebViewReady
        );
    }
}
