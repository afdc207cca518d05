package p.haeg.mediation

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * GAM rewarded interstitial handler, as AdMob's: the ad shows in Google's AdActivity, its session
 * ([GamRewardedAdapter]) reads the request id from the response JSON that GAM's "ric" config names,
 * the ad's WebViews are searched as deep as that config's "wv" says, and the ad's player is found
 * on the shown activity and muted through its audio track.
 */
class GamRewardedInterstitialHandler(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(
        adNetworkParams,
        FeatureManager(
            AdRequestParams(
                adNetworkParams.getContext(),
                adNetworkParams.getAdUnitId(),
                AdSdk.GAM,
                listOf("com.google.android.gms.ads.AdActivity"),
                AdFormat.REWARDED_INTERSTITIAL,
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getRequestId(),
                AudioTrackHandler(
                    PlayerParams(
                        AdSdk.GAM,
                        AdFormat.REWARDED_INTERSTITIAL,
                        MarkupType.UNKNOWN,
                        adNetworkParams.getScope(),
                        ObjectType.UNCACHEABLE,
                        Dispatchers.Default,
                        Dispatchers.Main,
                        "${AdSdk.GAM}_${AdFormat.REWARDED_INTERSTITIAL}_AudioTrack",
                        PlayerConfigOwner.AD
                    )
                )
            )
        )
    ) {

    var gamRewardedConfig: GamRewardedInterstitialAd? = null

    /** The config is read first: the session and the WebView search use it. */
    init {
        loadConfig()
        loadAd(
            adNetworkParams.getAdObject(),
            adNetworkParams.getMediatorExtraData(),
            AdDataType.REWARDED_AD_HTML,
            null
        )
    }

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData) {
        adSession = GamRewardedAdapter(
            adInstance,
            getDisplayingActivities(),
            extraData,
            gamRewardedConfig,
            AdFormat.REWARDED_INTERSTITIAL,
            ObjectType.GAM_REWARDED_INTERSTITIAL_CID,
            getEventDispatcher()
        )
    }

    /** Each WebView found in the loaded ad goes to the tracker. */
    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        val config = gamRewardedConfig ?: return
        trackAdWebViews(ad, config.getWebViewConfig(), AdFormat.REWARDED_INTERSTITIAL, AdSdk.GAM)
    }

    fun loadConfig() {
        gamRewardedConfig = AdConfig2.getInstance()
            .getAdapterObject(AdSdk.GAM, AdFormat.REWARDED_INTERSTITIAL) as? GamRewardedInterstitialAd
    }

    /** The config is read again, so a refreshed SDK config applies before the session refreshes. */
    override fun resume() {
        loadConfig()
        adSession?.refresh()
    }

    /** On the shown activity the ad's player (its surface listener) is looked for, as for GAM interstitials. */
    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        activity ?: return
        ObjectFactory.findObject(
            ObjectType.UNCACHEABLE,
            TextureView.SurfaceTextureListener::class.java,
            activity,
            3
        ) { listener -> getEventDispatcher().post(AdEvent.ON_AD_PLAYER_DATA_READY, listener) }
    }
}
