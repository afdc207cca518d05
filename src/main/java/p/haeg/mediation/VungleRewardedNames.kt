package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/*
 * Names the Vungle rewarded handlers (AdapterFactory2, VungleRewardedHandler, RewardedAdapter) use
 * for classes and members the build has under other names.
 */

/** The Vungle ad's content (creative id, video payload, markup): AdDataProvider. */
internal typealias VungleMetaDataExtractor = AdDataProvider

/** The Vungle rewarded config (its "wv_dpc" section says how to poll for the ad's WebView). */
internal typealias VungleRewardedPollerConfig = VungleRewardedConfig

internal fun AdNetworkConfigBase.getDynamicPollerDetails(): RefDynamicPollerConfigAdNetworksDetails = dynamicPollerDetails

/** The request's content, as AdapterFactory2 puts it on the params. */
fun AdNetworkParams.attachAdData(content: MetaDataExtractor<*>?) = setAdContent(content)

/** The handler's request params, which hold the ad's content (metaDataExtractor) and its placement (dmpData). */
internal val AbstractAdAdapter2.metaDataProvider: AdNetworkParams get() = adParams
internal val AbstractAdAdapter2.dmpProvider: AdNetworkParams get() = adParams
internal val AdNetworkParams.dmpData: String? get() = placementId

/**
 * PollerConfig under the argument names VungleRewardedHandler passes: the dynamic poller settings,
 * the polled placement, and the poll's id (prefKey) and log name (modelInfo).
 */
fun PollerConfig(
    initialDelay: Long,
    timeoutMS: Long,
    multiplier: Double,
    dmpData: Any?,
    prefKey: String?,
    modelInfo: String?
): PollerConfig = PollerConfig(initialDelay, timeoutMS, multiplier, dmpData?.toString(), prefKey, modelInfo)

/** Finds the WebView of Vungle's ad activity, as deep as the Vungle rewarded config's "wv" section says. */
internal object VungleWebViewFinder {
    fun findWebView(activity: Activity?): WebView? {
        if (activity == null) return null
        val config = AdConfig2.getInstance().getAdapterObject(AdSdk.VUNGLE, AdFormat.REWARDED) as? VungleRewardedConfig
        return ObjectFactory.findObject(WebView::class.java, activity, config?.webViewDetails?.md ?: 0)
    }
}

/**
 * A Vungle rewarded ad that is not a video (AdapterFactory2): the ad's HTML is verified; session
 * AdInstanceWrapper on the request's Vungle content, bound to Vungle's ad activity.
 */
internal class RewardedAdapter(private val params: AdNetworkParams) :
    AbstractAdAdapter2(params, VungleRewardedHandler.createMediatorParams(params)) {

    init {
        initAd(params.adObject, params.mediatorExtraData, null)
    }

    private val content: AdDataProvider?
        get() = params.metaDataExtractor as? AdDataProvider

    override fun bindAd(adObj: Any?) = onAdObjectReady(adObj)

    override fun bindAd(adNetworkObj: Any?, data: MediatorExtraData?) {
        val adContent = content ?: return
        if (adNetworkObj == null || data == null) return
        sdkAdapter = AdInstanceWrapper(adNetworkObj, getAdSession(), data, AdFormat.REWARDED, adContent, eventBus)
    }

    override fun resolveAdObject(adNetworkObj: Any?, methodName: String?): Any? = adNetworkObj

    override fun extractAdObject(adNetworkObj: Any?): Any? = null

    override fun buildVerificationJson(data: Any): JSONObject? =
        content?.getHtml()?.let { JSONObject().put("html", it) }
}
