/*
 * Fullscreen adapter for Prebid interstitials delivered through a mediator. Its FeatureManager
 * player follows VAST playback through an ExoPlayer-based player. Init reads the Prebid
 * interstitial config before starting to load the view, and refreshConfig reads it again. On
 * display it refreshes the dialog force-close monitor and tracks the display event. When Prebid's
 * InterstitialVideo class is present, it also searches the displayed object for that video and
 * reports player-data-ready and dialog-displayed events. Loading only registers the force-close
 * helper's listener, and resetAdapter repeats that after the base reset.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.mediation.named.AdRequestParams
import p.haeg.mediation.named.PlayerParams
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidInterstitialAdapter3(
    adNetworkParams: AdNetworkParams
) : BiddingFullscreenAdapter(
    adNetworkParams = adNetworkParams,
    featureManager = FeatureManager(
        AdRequestParams(
            advertisingId = adNetworkParams.advertisingId,
            bundle = adNetworkParams.bundle,
            adSdk = AdSdk.PREBID,
            testModeAccountId = emptyList(),
            adFormat = AdFormat.INTERSTITIAL,
            mediationSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            enabledComponents = adNetworkParams.mediatorExtraData.enabledComponents,
            playerParams = PlayerParams(
                player = AdSdk.PREBID,
                format = AdFormat.INTERSTITIAL,
                markupType = MarkupType.VAST,
                packageName = adNetworkParams.bundle,
                objectType = ObjectType.PREBID_INTERSTITIAL_VAST_EXOPLAYER
            ).let { ExoPlayerAdPlayer(it) }
        )
    )
) {

    private val displayHelper = PrebidDialogForceCloseHandler(adNetworkParams)

    private var interstitialConfig: PrebidInterstitialConfig?

    init {
        // Set before setViewAndStartLoading, so the config is in place for any callback raised by
        // that call.
        interstitialConfig = loadPrebidConfig()
        setViewAndStartLoading(
            view = adNetworkParams.adObject,
            enabledComponents = adNetworkParams.mediatorExtraData,
            playerProvider = null
        )
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun resetAdapter() {
        super.resetAdapter()
        loadAd()
    }

    override fun setAdAdapter(adObjectBased: Any?, mediatorExtraData: MediatorExtraData?) {
        // The raw ad object is wrapped as markup and the data type is fixed to INTERSTITIAL_VAST;
        // identifiers are null without a feature manager or request params, and the extractor cast
        // throws unless it is a PrebidMetaDataExtractor.
        val prebidAdMarkup = InterstitialMarkup(adObjectBased)
        val identifiers = featureManager?.requestParams?.identifiers
        networkAd = InterstitialNetworkAd(
            prebidAdMarkup,
            identifiers,
            adNetworkParams.metaDataExtractor as PrebidMetaDataExtractor,
            mediatorExtraData,
            AdDataType.INTERSTITIAL_VAST,
            adEventDispatcher
        )
    }

    override fun onAdDisplayed(adObjectBased: Any?) {
        // The force-close monitor is refreshed with the mediator's settings before the display
        // event is tracked.
        refreshDialogForceCloseMonitor(
            adNetworkParams.mediatorExtraData.forceCloseSettings
        )
        adEventDispatcher.trackAdEvent(AdEvent.ON_AD_DISPLAYED, adObjectBased)

        // The class check guards the InterstitialVideo reference; without it, or without VAST
        // details, only the display event is tracked.
        if (ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"))
            interstitialConfig?.getVastDetails()?.let { config ->
                ObjectFactory.findObject(
                    ObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adObjectBased,
                    config.getVastMD(),
                    Callback<InterstitialVideo> { video ->
                        video?.let {
                            // Both events fire only for a found video, player data first, then the
                            // dialog display.
                            adEventDispatcher.trackAdEvent(AdEvent.ON_AD_PLAYER_DATA_READY, it)
                            adEventDispatcher.trackAdEvent(AdEvent.ON_AD_DIALOG_DISPLAYED, it)
                        }
                    }
                )
            }

    }

    override fun loadAd() {
        displayHelper.registerListener()
    }

    // The plain cast throws on a missing or mistyped config, so the nullable field is never
    // assigned null through this call.
    private fun loadPrebidConfig(): PrebidInterstitialConfig? =
        AdConfig2.getInstance()
            .getAdapterObject(AdSdk.PREBID, AdFormat.INTERSTITIAL) as PrebidInterstitialConfig

    override fun refreshConfig() {
        super.refreshConfig()
        interstitialConfig = loadPrebidConfig()
    }

    override fun onActivityCreated(activity: Activity) {

    }

}
