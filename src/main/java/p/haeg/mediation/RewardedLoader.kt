package p.haeg.mediation

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * A Prebid-rendered rewarded VAST ad preloaded under AdMob or MAX mediation. The session
 * ([NativeAdRequest]) reads the bid through the request's Prebid markup reader; the ad's WebViews
 * are searched in the loaded ad ([PrebidMediationRefIdParams.webView]) and in the ad's dialog on the
 * shown activity ([PrebidMediationRefIdParams.androidDialog]), as deep as Prebid's rewarded config
 * ("wv") says; the ad's player is found under [PrebidMediationRefIdParams.exoPlayer] and muted
 * through its audio track.
 */
class RewardedLoader(
    adNetworkParams: AdNetworkParams,
    private val refIds: PrebidMediationRefIdParams
) : BaseFullscreenAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            adNetworkParams.getContext(),
            adNetworkParams.getAdUnitId(),
            AdSdk.PREBID,
            activityNames(adNetworkParams.getMediationSdk()),
            AdFormat.REWARDED,
            adNetworkParams.getMediationSdk(),
            adNetworkParams.getAdUnitId(),
            AudioTrackHandler(
                PlayerParams(
                    AdSdk.PREBID,
                    AdFormat.REWARDED,
                    MarkupType.VAST,
                    adNetworkParams.getScope(),
                    refIds.exoPlayer,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    refIds.exoPlayer.toString(),
                    PlayerConfigOwner.PREBID
                )
            )
        )
    )
) {

    init {
        loadAd(adNetworkParams.getAdObject(), adNetworkParams.getMediatorExtraData(), AdDataType.REWARDED_AD_VAST, null)
    }

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData) {
        adSession = NativeAdRequest(
            adInstance,
            getDisplayingActivities(),
            getAdNetworkParams().getMetaDataExtractor() as? PrebidAdMarkup,
            extraData,
            AdDataType.REWARDED_AD_VAST,
            getEventDispatcher()
        )
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        ObjectFactory.findObject(refIds.webView, WebView::class.java, ad, searchDepth(), eventTracker::onWebViewFound)
    }

    /** The ad's dialog on the shown activity: its WebViews go to the tracker, its player to the player tracker. */
    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        activity ?: return
        ObjectFactory.findObject(refIds.androidDialog, Dialog::class.java, activity, searchDepth()) { dialog ->
            val decor = dialog.window?.decorView ?: return@findObject
            ObjectFactory.findAll(WebView::class.java, decor, searchDepth()).forEach(eventTracker::onWebViewFound)
            getEventDispatcher().post(AdEvent.ON_AD_PLAYER_DATA_READY, dialog)
        }
    }

    private fun searchDepth(): Int =
        (AdConfig2.getInstance().getAdapterObject(AdSdk.PREBID, AdFormat.REWARDED) as? PrebidRewardedConfig)
            ?.webViewDetails?.getActualMd(getAdNetworkParams().getMediationSdk(), AdFormat.REWARDED) ?: DEFAULT_DEPTH

    companion object {
        private const val DEFAULT_DEPTH = 3

        /** The activities the mediation shows a rewarded ad in. */
        private fun activityNames(mediation: AdSdk): List<String> = when (mediation) {
            AdSdk.MAX -> listOf(
                "com.applovin.adview.AppLovinFullscreenActivity",
                "com.applovin.adview.AppLovinFullscreenThemedActivity"
            )
            else -> listOf("com.google.android.gms.ads.AdActivity")
        }
    }
}
