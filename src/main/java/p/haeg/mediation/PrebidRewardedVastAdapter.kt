/*
 * Rewarded Prebid VAST adapter whose feature manager carries an audio-track handler that uses
 * PrebidUtils to set the audio track and find player views. Both the player config and the remote
 * ad config come from a PlayerConfigSource built from the same params. Once an activity is
 * attached or the ad is displayed, startPoller uses the VAST player config's package keys and the
 * remote poller settings to poll the activity for player views. PollerDataCallback posts what the
 * poll finds on the event bus. On load the ad object is wrapped through NimbusAdStore before the
 * base handling, and the dialog config, if present, drives a WebView lookup.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidRewardedVastAdapter(adNetworkParams: AdNetworkParams) :
    BaseFullscreenAdapter(adNetworkParams, FeatureManager(AdRequestParams(adNetworkParams.context, adNetworkParams.placementId,
        AdSdk.PREBID, listOf("com.google.android.gms.ads.AdActivity"), AdFormat.REWARDED,
        adNetworkParams.mediatorExtraData.mediatorSdk, adNetworkParams.mediatorExtraData.adUnitId, AudioTrackHandler(
            PlayerParams(
                AdSdk.GAM,
                AdFormat.REWARDED,
                MarkupType.VAST,
                adNetworkParams.placementId,
                ObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK,
                PrebidUtils::setAudioTrack,
                PrebidUtils::getPlayerViews,
                ObjectType.GAM_PREBID_REWARDED_VAST_AUDIO_TRACK.toString(),
                PlayerConfigOwner.PREBID
            ))
        ))), AdConfigItem {

    private val playerAdapter = PlayerConfigSource(adNetworkParams)

    override fun getPlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? {
        return playerAdapter.getPlayerConfig(adDataType, playerConfigOwner)
    }

    init {
        // The as? cast yields null for any other extractor type, and the render callback set below
        // is then null.
        val prebidAdapter = adNetworkParams.metaDataExtractor as? PrebidAdMarkupImpl
        prepareAdRequest(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
        adMarkup.setRenderCallback(prebidAdapter?.renderCallback)
    }

    private fun startPoller(activity: Activity?) {
        if (activity != null) {
            val playerConfig = getPlayerConfig(MarkupType.VAST, PlayerConfigOwner.PREBID)
            val playerViews = playerConfig?.playerViewPackageKeys?.toTypedArray()
            // Nothing is started without poller settings or without an activity; null package keys
            // are passed to the view finder as null.
            val pollerDetails = prebidConfig.adPollerConfig ?: return

            Poller.WebViewLoaderInstance.startPolling(
                PollerConfig(
                    initialDelay = pollerDetails.initialDelayMS,
                    timeout = pollerDetails.timeoutMS,
                    timeoutMultiplier = pollerDetails.delayMultiplayer,
                    placementId = adNetworkParams.placementId,
                    containerName = PrebidRewardedVastAdapter::class.java.name,
                    boundedClassName = "Google Prebid Exoplayer DynamicPoller"
                ),
                PollerStartAction(activity, playerViews),
                PollerDataCallback(pollerDetails, this)
            )
        }
    }

    override fun onAdRequested(adObject: Any?, extraData: MediatorExtraData?) {
        // Stays null when no in-app bidding object was supplied; the extractor cast throws if the
        // extractor is not a PrebidMetaDataExtractor.
        nativeAdRequest = adNetworkParams.inAppBidding?.let {
            NativeAdRequest(
                it,
                this@PrebidRewardedVastAdapter.featureManager?.adSession?.allowedClassNames,
                adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
                extraData,
                AdDataType.REWARDED_AD_VAST,
                eventBus
            )
        }
    }

    override fun onAdDisplayed(adObject: Any?) {
        // The displayed object is taken as the activity; a non-null value of another type makes
        // this cast throw.
        startPoller(adObject as Activity?)
    }

    override fun reset() {
        super.reset()
        releasePlayer()
    }

    private fun releasePlayer() {
        playerAdapter.release()
    }

    override fun attachActivity(activity: Activity?) {
        super.attachActivity(activity)
        startPoller(activity)
    }

    override val prebidConfig: RemoteAdConfig
        get() = playerAdapter.prebidConfig

    override fun onAdLoaded(adObject: Any?) {
        val wrappedAdObject = NimbusAdStore.instance.wrapAdObject(adNetworkParams)
        super.onAdLoaded(wrappedAdObject)
        val dialogDetailsHolder = prebidConfig.adDialogConfig
        if (dialogDetailsHolder != null) {
            // The lookup gets the original adObject, not the wrapped one passed to the base class.
            ObjectFactory.create(
                ObjectType.PREBID_GAM_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adObject,
                dialogDetailsHolder.vastMD,
                adHelper::dispatchAd
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }
}
