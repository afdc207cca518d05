package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import java.lang.ref.WeakReference

/*
 * The ironSource interstitial handlers InterstitialLoaderFactory picks (for AdNetworkObjectResolver):
 * the factory reads the ad's content (IronSourceInterstitialResponse, or AdPayload for a markup handed
 * with the ad) and puts it on the request; JSON markup gets JsonAdController, any other DefaultAdController.
 */

/** The ad's access to ironSource's ad behind a MAX ad (AdNetworkObjectResolver): see findIronSourceAd. */
internal fun FeatureFlags2.resolve(maxAd: Any?): Any? = findIronSourceAd(maxAd)

/** The same for the ironSource rewarded resolver (AdObjectResolver). */
internal fun FeatureFlags.getMaxLoadAd(maxAd: Any?): Any? = findIronSourceAd(maxAd)

/** ironSource's object inside a mediation's ad (the first whose class names ironSource), or null. */
internal fun findIronSourceAd(ad: Any?): Any? = ObjectFactory.findAdapter(ad, "IronSource", 4)?.value

/** Whether the network's ad was found behind the mediation's ad (AdNetworkParams.isEnabled). */
internal var AdNetworkParams.resolved: Boolean
    get() = isEnabled
    set(value) {
        isEnabled = value
    }

internal fun <T> findInheritedFieldValue(obj: Any, name: String, depth: Int, type: Class<T>): T? =
    ReflectionUtils.findInheritedFieldValue(obj, name, depth, type)

/**
 * A markup handed with the ad (AdNetworkParams' payload, or the ad itself when it is a String or JSON) as
 * the ad's content: JSON when it is a JSON object, VAST when it holds a VAST document, else MRAID/HTML markup.
 */
class AdPayload(private val adFormat: AdFormat) : AdContentBase<Any>() {
    private var payload: String? = null

    override fun parseAd(adView: WeakReference<Any>) {
        payload = when (val ad = adView.get()) {
            is String -> ad
            is JSONObject -> ad.toString()
            else -> null
        }
    }

    private fun json(): JSONObject? = payload?.let { runCatching { JSONObject(it) }.getOrNull() }

    override fun getMarkupType(): MarkupType = when {
        payload.isNullOrEmpty() -> MarkupType.UNKNOWN
        json() != null -> MarkupType.JSON
        payload!!.contains("<VAST") -> MarkupType.VAST
        else -> MarkupType.MRAID
    }

    override fun getCreativeType(): CreativeType = CreativeType.UNKNOWN

    override fun getData(): Any? = json() ?: payload

    override fun getMarkup(): String? = payload

    override fun getCreativeId(): String? = json()?.let { it.optString("creativeId").ifEmpty { it.optString("crid") } }

    override fun getAdDataType(): AdDataType? =
        if (adFormat == AdFormat.REWARDED) AdDataType.REWARDED_AD_JSON else AdDataType.INTERSTITIAL_AD_JSON
}

/**
 * A full-screen ad read through a content (the request's metaDataExtractor) on AbstractAdAdapter2:
 * its session is NetworkAdSession (reported as the network) on that content, bound to the network's
 * ad activities. What is verified: for JSON markup the content's data (the bid, or the payload's
 * JSON); for any other markup the markup (an MRAID ad's URL, the HTML) as `{"html": ...}`.
 */
internal abstract class MarkupAdHandler(
    private val params: AdNetworkParams,
    private val adSdk: AdSdk,
    activities: List<String>,
    private val adFormat: AdFormat,
    private val jsonMarkup: Boolean,
) : AbstractAdAdapter2(params, createFeatureManager(params, adSdk, activities, adFormat)) {

    init {
        bindAdData(params.adObject, params.mediatorExtraData, null)
    }

    @Suppress("UNCHECKED_CAST")
    protected val content: AdContentBase<Any>?
        get() = params.metaDataExtractor as? AdContentBase<Any>

    override fun bindAd(adObject: Any?, extraData: MediatorExtraData?) {
        val adContent = content ?: return
        if (adObject == null || extraData == null) return
        sdkAdapter = NetworkAdSession(adObject, getAdSession(), adFormat, extraData, adContent, eventBus, adSdk)
    }

    override fun bindAd(adObject: Any?) = notifyLoaded(adObject)

    override fun resolveAdObject(parentAd: Any?, fieldName: String?): Any? = parentAd

    override fun extractAdObject(parentAd: Any?): Any? = null

    override fun buildVerificationJson(adObject: Any): JSONObject? {
        val adContent = content ?: return null
        return if (jsonMarkup) {
            adContent.getData() as? JSONObject
        } else {
            adContent.getAdMarkup(adObject)?.let { JSONObject().put("html", it) }
        }
    }

    companion object {
        fun createFeatureManager(params: AdNetworkParams, adSdk: AdSdk, activities: List<String>, adFormat: AdFormat) =
            FeatureManager(
                AdRequestParams(
                    params.placementId, params.networkId, adSdk, activities, adFormat,
                    params.mediatorExtraData.mediatorSdk, params.mediatorExtraData.adUnitId, null
                )
            )
    }
}

/** An ironSource interstitial or rewarded ad (ironSource's ad activities). */
internal abstract class IronSourceAdHandler(params: AdNetworkParams, adFormat: AdFormat, jsonMarkup: Boolean) :
    MarkupAdHandler(params, AdSdk.IRONSOURCE, AdSdkResolver.getIronSourceActivities(), adFormat, jsonMarkup)

/** ironSource interstitial, JSON markup (InterstitialLoaderFactory). */
internal class JsonAdController(params: AdNetworkParams) : IronSourceAdHandler(params, AdFormat.INTERSTITIAL, true)

/** ironSource interstitial, any other markup (InterstitialLoaderFactory). */
internal class DefaultAdController(params: AdNetworkParams) : IronSourceAdHandler(params, AdFormat.INTERSTITIAL, false)

/** ironSource rewarded, JSON markup (IronSourceRewardedHandlerFactory). */
internal class IronSourceRewardedJsonHandler(params: AdNetworkParams) : IronSourceAdHandler(params, AdFormat.REWARDED, true)

/** ironSource rewarded, any other markup (IronSourceRewardedHandlerFactory). */
internal class IronSourceRewardedWebHandler(params: AdNetworkParams) : IronSourceAdHandler(params, AdFormat.REWARDED, false)
