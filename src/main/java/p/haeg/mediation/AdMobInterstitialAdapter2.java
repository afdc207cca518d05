/*
 * Wires an AdMob interstitial into the ad-tracking pipeline. The constructor builds a
 * FeatureManager whose request names AdMob's ad activity and an audio-track player handler, loads
 * the AdMob interstitial config from the AdConfig2 singleton, then calls setup. bindAd creates the
 * session from the ad, its activities and the current config. onAdLoaded searches the ad for a
 * WebView and gives it to the event tracker. onActivityDisplayed searches the shown activity for a
 * surface texture listener and dispatches it as player data.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.TextureView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.Dispatchers;

import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

public class AdMobInterstitialAdapter2 extends AbstractAdAdapter3 {

    /**
     * AdMob interstitial settings read from AdConfig2; replaced on every loadAdmobConfig call and
     * read by bindAd and onAdLoaded.
     */
    public AdMobInterstitialConfig adConfig;

    @Override
    public void bindAd(Object ad, MediatorExtraData adData) {
        // resume and onAdLoaded call methods on adSession, so they expect a session to exist
        // already.
        this.adSession = new AdMobInterstitialAd(ad, getAdActivities(), adData, adConfig, getEventDispatcher());
    }

    public final void setupSurfaceListener(Activity activity) {
        // With no activity there is nothing to search, so no listener is dispatched.
        if (activity == null) {
            return;
        }
        // Looks in the activity for the ExoPlayer object type as a SurfaceTextureListener and
        // hands any result to bindSurfaceListener.
        ObjectFactory.findObject(
                ObjectType.ADMOB_INTERSTITIAL_EXO_PLAYER,
                TextureView.SurfaceTextureListener.class,
                activity,
                3,
                this::bindSurfaceListener
        );
    }

    private void bindSurfaceListener(TextureView.SurfaceTextureListener surfaceTextureListener) {
        // Only a found listener is dispatched as ON_AD_PLAYER_DATA_READY; a null result is dropped
        // silently.
        if (surfaceTextureListener != null) {
            getEventDispatcher().dispatch(
                    AdEvent.ON_AD_PLAYER_DATA_READY,
                    surfaceTextureListener
            );
        }
    }

    @Override
    public void resume() {
        // The config field is refreshed before the session; the session keeps the config object it
        // was built with.
        loadAdmobConfig();
        adSession.refresh();
    }

    public AdMobInterstitialAdapter2(@NonNull AdNetworkParams adNetworkParams) {
        // The request names only AdMob's ad activity and uses an audio-track handler with unknown
        // markup, running on the default and main coroutine dispatchers.
        super(
                adNetworkParams,
                new FeatureManager(
                        new AdRequestParams(
                                adNetworkParams.getRequestContext(),
                                adNetworkParams.getAdReference(),
                                AdSdk.ADMOB,
                                AppStoreIdHelper.asList("com.google.android.gms.ads.AdActivity"),
                                AdFormat.INTERSTITIAL,
                                adNetworkParams.getExtraData().getSdk(),
                                adNetworkParams.getExtraData().getAdUnitId(),
                                new AudioTrackHandler(
                                        new PlayerParams(
                                                AdSdk.ADMOB,
                                                AdFormat.INTERSTITIAL,
                                                MarkupType.UNKNOWN,
                                                adNetworkParams.getAdReference(),
                                                ObjectType.ADMOB_INTERSTITIAL_AUDIO_TRACK,
                                                Dispatchers.getDefault(),
                                                Dispatchers.getMain(),
                                                ObjectType.ADMOB_INTERSTITIAL_AUDIO_TRACK.toString(),
                                                PlayerConfigOwner.AD,
                                                null
                                        )
                                )
                        )
                ),
                false
        );
        // adConfig is set before setup runs, so anything reached from setup already sees a loaded
        // config.
        loadAdmobConfig();
        setup(adNetworkParams.getAdObject(),adNetworkParams.getExtraData(),null,null);
    }

    public static void bindListener(AdMobInterstitialAdapter2 adapter, TextureView.SurfaceTextureListener surfaceListener) {
        // Lets outside code feed a listener through the same null check and dispatch as the
        // activity search.
        adapter.bindSurfaceListener(surfaceListener);
    }

    @Override
    public void onActivityDisplayed(@Nullable Activity currentActivity) {
        super.onActivityDisplayed(currentActivity);
        setupSurfaceListener(currentActivity);
    }

    @Override
    public void onAdLoaded(Object ad) {
        super.onAdLoaded(ad);
        // The search value comes from the config's details for the session's network SDK; a found
        // WebView goes to eventTracker.updateWebView.
        ObjectFactory.findObject(
                ObjectType.ADMOB_INTERSTITIAL_WEBVIEW,
                WebView.class,
                ad,
                adConfig.getMdDetails().getActualMd(adSession.getNetworkSdk(), AdFormat.INTERSTITIAL),
                eventTracker::updateWebView
        );
    }

    public final void loadAdmobConfig() {
        // The cast expects AdConfig2 to hold an AdMobInterstitialConfig for the ADMOB and
        // INTERSTITIAL pair.
        adConfig = (AdMobInterstitialConfig) AdConfig2.getInstance().getAdapterObject(AdSdk.ADMOB, AdFormat.INTERSTITIAL);
    }

}
