package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/*
 * The Vungle interstitial handlers InterstitialHandlerFactory picks (a Vungle interstitial served
 * through ironSource or a mediator): the factory reads the ad's Vungle content (AdDataProvider) and
 * puts it on the request; a video ad gets VideoInterstitialHandler, any other HtmlInterstitialHandler.
 */

/** The request's Vungle content, as InterstitialHandlerFactory puts it on the params (setAdContent). */
fun AdNetworkParams.setAdContent(content: MetaDataExtractor<*>?) = setMetaDataExtractor(content)

/**
 * A Vungle interstitial on AbstractAdAdapter2: its session is AdInstanceWrapper on the request's
 * Vungle content, bound to Vungle's ad activity; what is verified is the content's verification
 * JSON; when the ad activity shows, its WebView is searched as deep as the Vungle interstitial
 * config's "wv" section says and handed to the tracker.
 */
internal abstract class VungleInterstitialHandler(private val params: AdNetworkParams) :
    AbstractAdAdapter2(params, createFeatureManager(params)) {

    private var config: VungleInterstitialConfig? = null

    init {
        loadConfig()
        bindAdData(params.adObject, params.mediatorExtraData, null)
    }

    /** The verified data read out of the content; null when there is none. */
    abstract fun verificationJson(content: AdDataProvider): JSONObject?

    protected val content: AdDataProvider?
        get() = params.metaDataExtractor as? AdDataProvider

    override fun bindAd(adObject: Any?, extraData: MediatorExtraData?) {
        // Without the ad, its data or the factory's content there is no session.
        val adContent = content ?: return
        if (adObject == null || extraData == null) return
        sdkAdapter = AdInstanceWrapper(adObject, getAdSession(), extraData, AdFormat.INTERSTITIAL, adContent, eventBus)
    }

    override fun bindAd(adObject: Any?) = notifyLoaded(adObject)

    override fun resolveAdObject(parentAd: Any?, fieldName: String?): Any? = parentAd

    override fun extractAdObject(parentAd: Any?): Any? = null

    override fun buildVerificationJson(adObject: Any): JSONObject? = content?.let { verificationJson(it) }

    override fun onActivityDisplayed(activity: Activity?) {
        super.onActivityDisplayed(activity)
        if (activity != null) {
            eventHandler.send(
                EventMessage(
                    params.scope, ObjectType.UNCACHEABLE, activity, config?.webViewDetails?.md ?: 0,
                    adViewTracker, javaClass, "onActivityDisplayed"
                )
            )
        }
    }

    override fun resume() {
        super.resume()
        loadConfig()
    }

    private fun loadConfig() {
        config = AdConfig2.getInstance().getAdapterObject(AdSdk.VUNGLE, AdFormat.INTERSTITIAL) as? VungleInterstitialConfig
    }

    companion object {
        fun createFeatureManager(params: AdNetworkParams) = FeatureManager(
            AdRequestParams(
                params.placementId, params.networkId, AdSdk.VUNGLE,
                listOf("com.vungle.ads.internal.ui.VungleActivity"), AdFormat.INTERSTITIAL,
                params.mediatorExtraData.mediatorSdk, params.mediatorExtraData.adUnitId, null
            )
        )
    }
}

/** A Vungle video interstitial: the video's data (landing page, video and icon URLs, trackers) is verified. */
internal class VideoInterstitialHandler(params: AdNetworkParams) : VungleInterstitialHandler(params) {
    override fun verificationJson(content: AdDataProvider): JSONObject? = content.getData()
}

/** A Vungle markup interstitial: the ad's HTML is verified. */
internal class HtmlInterstitialHandler(params: AdNetworkParams) : VungleInterstitialHandler(params) {
    override fun verificationJson(content: AdDataProvider): JSONObject? =
        content.getHtml()?.let { JSONObject().put("html", it) }
}
