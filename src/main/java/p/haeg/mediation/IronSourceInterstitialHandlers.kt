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
 * A markup handed with the ad (AdNetworkParams' payload) as the ad's content: JSON when it is a JSON
 * object, VAST when it holds a VAST document, else MRAID/HTML markup.
 */
class AdPayload(private val adFormat: AdFormat) : AdContentBase<Any>() {
    private var payload: String? = null

    override fun parseAd(adView: WeakReference<Any>) {
        payload = adView.get()?.toString()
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
 * An ironSource interstitial on AbstractAdAdapter2: its session is NetworkAdSession (reported as
 * ironSource) on the request's content, bound to ironSource's ad activities; what is verified is
 * the content's data as the subclass reads it.
 */
internal abstract class IronSourceInterstitialHandler(private val params: AdNetworkParams) :
    AbstractAdAdapter2(params, createFeatureManager(params)) {

    init {
        bindAdData(params.adObject, params.mediatorExtraData, null)
    }

    @Suppress("UNCHECKED_CAST")
    protected val content: AdContentBase<Any>?
        get() = params.metaDataExtractor as? AdContentBase<Any>

    abstract fun verificationJson(content: AdContentBase<Any>, adObject: Any): JSONObject?

    override fun bindAd(adObject: Any?, extraData: MediatorExtraData?) {
        val adContent = content ?: return
        if (adObject == null || extraData == null) return
        sdkAdapter = NetworkAdSession(
            adObject, getAdSession(), AdFormat.INTERSTITIAL, extraData, adContent, eventBus, AdSdk.IRONSOURCE
        )
    }

    override fun bindAd(adObject: Any?) = notifyLoaded(adObject)

    override fun resolveAdObject(parentAd: Any?, fieldName: String?): Any? = parentAd

    override fun extractAdObject(parentAd: Any?): Any? = null

    override fun buildVerificationJson(adObject: Any): JSONObject? = content?.let { verificationJson(it, adObject) }

    companion object {
        fun createFeatureManager(params: AdNetworkParams) = FeatureManager(
            AdRequestParams(
                params.placementId, params.networkId, AdSdk.IRONSOURCE,
                AdSdkResolver.getIronSourceActivities(), AdFormat.INTERSTITIAL,
                params.mediatorExtraData.mediatorSdk, params.mediatorExtraData.adUnitId, null
            )
        )
    }
}

/** JSON markup: the bid (IronSourceInterstitialResponse) or the payload's JSON is verified. */
internal class JsonAdController(params: AdNetworkParams) : IronSourceInterstitialHandler(params) {
    override fun verificationJson(content: AdContentBase<Any>, adObject: Any): JSONObject? =
        (content as? IronSourceInterstitialResponse)?.bidObject ?: content.getData() as? JSONObject
}

/** Any other markup: the markup (an MRAID ad's URL) is verified as `{"html": ...}`. */
internal class DefaultAdController(params: AdNetworkParams) : IronSourceInterstitialHandler(params) {
    override fun verificationJson(content: AdContentBase<Any>, adObject: Any): JSONObject? =
        content.getAdMarkup(adObject)?.let { JSONObject().put("html", it) }
}
