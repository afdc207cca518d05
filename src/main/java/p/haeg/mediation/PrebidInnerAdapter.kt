package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/** A handler that gives its player trackers the player settings and its Prebid settings. */
interface PlayerConfigProvider {
    fun getPlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase?

    fun getConfig(): RemoteAdConfig
}

/**
 * The Prebid settings of the mediation's config for the ad's format (its AdConfigItem), read when
 * first asked and again after release (a resumed ad reads a refreshed SDK config); defaults where
 * the SDK config holds none.
 */
internal class PrebidInnerAdapter(private val adNetworkParams: AdNetworkParams) {

    private var configItem: AdConfigItem? = null

    private fun configItem(): AdConfigItem? = configItem ?: (AdConfig2.getInstance().getAdapterObject(
        adNetworkParams.mediatorExtraData.mediatorSdk,
        adNetworkParams.mediatorExtraData.mediatorFormat
    ) as? AdConfigItem)?.also { configItem = it }

    fun getConfig(): RemoteAdConfig = configItem()?.prebidConfig ?: RemoteAdConfig()

    fun getPlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase =
        configItem()?.getPlayerConfig(adDataType, playerConfigOwner) ?: RefPlayerConfigBase()

    fun release() {
        configItem = null
    }
}

// The Prebid banner handler's names for the bid markup (with its render callback) and the session.
internal typealias PrebidRenderSource = PrebidAdMarkup
internal typealias PrebidAdObject = PrebidAdWrapper

/** The first WebView in the view tree under the container (itself included). */
internal fun findWebView(container: ViewGroup?): WebView? {
    container ?: return null
    if (container is WebView) return container
    for (i in 0 until container.childCount) {
        when (val child = container.getChildAt(i)) {
            is WebView -> return child
            is ViewGroup -> findWebView(child)?.let { return it }
        }
    }
    return null
}

/** Hands a found WebView to the ad's tracker. */
internal fun AdHelper.attach(webView: WebView) = onWebViewFound(webView)

/**
 * AbstractAdAdapter2 with the params property the Prebid banner handler reads.
 */
abstract class BiddingAdAdapter2(
    adNetworkParams: AdNetworkParams,
    featureManager: FeatureManager
) : AbstractAdAdapter2(adNetworkParams, featureManager) {

    @get:JvmName("biddingAdNetworkParams")
    val adNetworkParams: AdNetworkParams = adNetworkParams
}

// The Prebid settings under the names the Prebid GAM banner and interstitial and the rewarded
// VAST handlers use.
internal typealias PrebidConfigHelper = PrebidInnerAdapter

/** The Prebid settings under the name the Prebid GAM banner handler makes them (ConfigHolder reads other configs). */
internal fun ConfigHolder(adNetworkParams: AdNetworkParams) = PrebidInnerAdapter(adNetworkParams)
internal typealias PlayerConfigSource = PrebidInnerAdapter

internal fun PrebidInnerAdapter.getRemoteConfig(): RemoteAdConfig = getConfig()
internal fun PrebidInnerAdapter.getRemoteAdConfig(): RemoteAdConfig = getConfig()
internal fun PrebidInnerAdapter.resolve(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner) =
    getPlayerConfig(adDataType, playerConfigOwner)
internal fun PrebidInnerAdapter.resolvePlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner) =
    getPlayerConfig(adDataType, playerConfigOwner)
internal fun PrebidInnerAdapter.reset() = release()

// The markup readers under the names the Prebid GAM handlers cast the ad's content to.
internal typealias PrebidBannerMetaDataExtractor = PrebidAdMarkup
internal typealias PrebidInterstitialMarkup = PrebidAdMarkup

/** The data enricher of the Prebid GAM interstitial: the ad's HTML parts. */
internal typealias AdLoadOptions = HtmlDataEnricher

/** Hands a found WebView to the ad's tracker. */
internal fun AdHelper.trackEvent(webView: WebView) = onWebViewFound(webView)
internal fun AdHelper.dispatchAd(webView: WebView) = onWebViewFound(webView)

// The Prebid rewarded handler's names for the ad's holder and its format config; the shown
// video's dialog is searched as the config's "vast" section says.
internal typealias PrebidBidWrapper = PrebidAdHolder
internal typealias PrebidAdNetworkRewardedConfig = PrebidRewardedConfig

internal val PrebidRewardedConfig.dialogDetails get() = detailsOf("vast")

