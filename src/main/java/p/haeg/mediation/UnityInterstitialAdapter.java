/*
 * Sets up tracking for Unity interstitials. The static builders run before super and create
 * request params naming Unity's two full-screen activities, together with an MRAID video-player
 * config. The constructor then initializes. On load, Unity's current webview is attached to the
 * event tracker. bindAd creates the UnityAdSession that resume delegates to. Each displayed
 * activity is posted to the event bus as player data.
 */
package p.haeg.mediation;

import kotlinx.coroutines.Dispatchers;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;

public class UnityInterstitialAdapter extends AbstractAdAdapter3 {

    public UnityInterstitialAdapter(@NonNull AdNetworkParams adNetworkParams) {
        super(adNetworkParams, createAdData(adNetworkParams), false);
        initialize(adNetworkParams.getAdObject(), adNetworkParams.getAdConfig(), null, null);
    }

    //GENERAL - GENERAL PART BEGIN

    public static FeatureManager createAdData(AdNetworkParams adNetworkParams) {
        // Unlike AppLovin, the request carries the request id plus the config's timeout and retry
        // count.
        return new FeatureManager(new AdRequestParams(
                adNetworkParams.getAdUnitId(),
                adNetworkParams.getRequestId(),
                AdSdk.UNITY,
                AppStoreIdHelper.listOf(new String[]{"com.unity3d.services.ads.adunit.AdUnitActivity", "com.unity3d.ads.adplayer.FullScreenWebViewDisplay"}),
                AdFormat.INTERSTITIAL,
                adNetworkParams.getAdConfig().getTimeoutMillis(),
                adNetworkParams.getAdConfig().getRetryCount(),
                createAdConfig(adNetworkParams)));
    }

    public static AdConfig3 createAdConfig(AdNetworkParams adNetworkParams) {
        // The object type is uncacheable and no object type name is given.
        return new UnityVideoPlayerHandler(new PlayerParams(
                AdSdk.UNITY,
                AdFormat.INTERSTITIAL,
                MarkupType.MRAID,
                adNetworkParams.getScope(),
                ObjectType.UNCACHEABLE,
                Dispatchers.getDefault(),
                Dispatchers.getMain(),
                null,
                PlayerConfigOwner.AD,
                null));
    }

    @Override
    public void onAdLoaded(Object networkAd) {
        super.onAdLoaded(networkAd);
        // Uses the webview of Unity's current app at load time, not one taken from networkAd.
        WebView webview = WebViewApp.getCurrentApp().getWebView();
        eventTracker.attachWebView(webview);
    }

    //GENERAL - GENERAL PART END

    //AD SESSION SPECIFIC - AD SESSION SPECIFIC PART BEGIN

    @Override
    public void bindAd(Object object, MediatorExtraData mediatorExtraData) {
        try {
            // If construction throws, the error is logged and adSession keeps its previous value.
            adSession = new UnityAdSession(
                    object,
                    getAdContext(),
                    mediatorExtraData,
                    (AdContentBase) getAdParams().getContent(),
                    getEventBus(),
                    getAdNetworkParams().getRetryPolicy());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity activity) {
        super.onActivityDisplayed(activity);
        if (activity != null) {
            // The activity itself is posted; no player view is searched for.
            getEventBus().post(AdEvent.ON_AD_PLAYER_DATA_READY, activity);
        }
    }

    @Override
    public void resume() {
        // Needs a session created by bindAd.
        adSession.resume();
    }

    //AD SESSION SPECIFIC - AD SESSION SPECIFIC PART END

    /** Unity's full-screen activities the ad's session binds to. */
    @Nullable
    public java.util.List<String> getAdContext() {
        return getAllowedClassNames();
    }

    /** The request, whose content (getContent) the session reads the ad with. */
    @NonNull
    public AdNetworkParams getAdParams() {
        return getNetworkParams();
    }
}
