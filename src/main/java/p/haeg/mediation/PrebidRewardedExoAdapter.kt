/*
 * Rewarded Prebid adapter whose feature manager is built with an ExoPlayer player for VAST markup.
 * On construction it loads the Prebid rewarded config and prepares the ad request, which reaches
 * onAdRequested and wraps the ad object as a bid. When the ad loads and when it is displayed, the
 * web-view and dialog sections of that config, if present, drive ObjectFactory.create to look for
 * the matching WebView or InterstitialVideo. The results go to adHelper.dispatchAd or to
 * onDialogVideoReady. reset reloads the config, so a later ad uses the current one.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidRewardedExoAdapter(adNetworkParams: AdNetworkParams) : BiddingFullscreenAdapter(
    adNetworkParams, FeatureManager(
        AdRequestParams(
            adNetworkParams.context,
            adNetworkParams.placementId,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.REWARDED,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            ExoPlayerAdPlayer(
                PlayerParams(
                    AdSdk.PREBID,
                    AdFormat.REWARDED,
                    MarkupType.VAST,
                    adNetworkParams.placementId,
                    ObjectType.PREBID_REWARDED_VAST_EXOPLAYER
                )
            )
        )
    )
) {
    /**
     * Each section read from this config may be null, and the matching lookup is then skipped.
     */
    private var rewardedConfig: PrebidAdNetworkRewardedConfig? = null

    override fun onAdRequested(adObject: Any?, extraData: MediatorExtraData?) {
        nativeAdRequest = NativeAdRequest(
            PrebidBidWrapper(adObject),
            this@PrebidRewardedExoAdapter.featureManager?.adSession?.allowedClassNames,
            PrebidWinningBidAdapter(adNetworkParams),
            extraData,
            AdDataType.REWARDED_AD_VAST,
            eventBus
        )
    }

    init {
        loadConfig()
        prepareAdRequest(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdDisplayed(adObject: Any?) {
        setAdObject(adNetworkParams.mediatorExtraData.adObject)
        eventBus.post(AdEvent.ON_AD_DISPLAYED, adObject)
        // The class is checked first because InterstitialVideo is referenced below.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")) {
            this.rewardedConfig?.dialogDetails?.let {
                ObjectFactory.create(
                    ObjectType.PREBID_REWARDED_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adObject,
                    it.vastMD,
                    ::onDialogVideoReady
                )
            }
        }
    }

    override fun reset() {
        super.reset()
        loadConfig()
    }

    private fun onDialogVideoReady(value: InterstitialVideo?) {
        value?.let {
            // The same video object is posted both as player data and as the dialog-displayed
            // event.
            eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, value)
            eventBus.post(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
        }
    }

    override fun attachActivity(activity: Activity?) {
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)
        this.rewardedConfig?.webViewDetails?.let {
            ObjectFactory.create(
                ObjectType.PREBID_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adObject,
                it.vastMD,
                adHelper::dispatchAd
            )
        }
    }

    private fun loadConfig() {
        // The `as` cast throws if the stored object is null or is not a
        // PrebidAdNetworkRewardedConfig.
        this.rewardedConfig =
            AdConfig2.getInstance().getAdapterObject(AdSdk.PREBID, AdFormat.REWARDED) as PrebidAdNetworkRewardedConfig
    }
}
