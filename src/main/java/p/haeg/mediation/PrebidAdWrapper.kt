package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import java.lang.ref.WeakReference

/** The ad object a Prebid session reads its bid from, held weakly. */
internal class PrebidAdHolder(adObject: Any?) {
    private val adRef = WeakReference(adObject)

    val adObject: Any? get() = adRef.get()
}

// The Prebid handlers' names for the ad's holder.
internal typealias UnitResult = PrebidAdHolder
internal typealias InterstitialMarkup = PrebidAdHolder

// The Prebid handlers' names for the bid markup they read (PrebidAdMarkup and its bid readers).
internal typealias PrebidMetaDataExtractor = PrebidAdMarkup

/**
 * The session of a Prebid ad: the bid read by the markup (its creative id is the ad's key, its
 * markup type the creative type), the mediation's data about the ad, and the ad's activities
 * (ActivityAwareAd) for the full-screen formats.
 */
internal class PrebidAdWrapper(
    adHolder: Any?,
    activityNames: List<String>?,
    private val markup: PrebidAdMarkup,
    private val mediatorExtraData: MediatorExtraData?,
    private val adDataType: AdDataType?,
    eventBus: EventBus?
) : ActivityAwareAd(activityNames, eventBus) {

    private val adObjectRef = WeakReference((adHolder as? PrebidAdHolder)?.adObject ?: adHolder)

    override fun getAdConfig(): MetaDataExtractor<*> = markup

    override fun refresh() = markup.loadConfig()

    /** The loaded ad (else the one the session was made with) is where the markup finds its bid. */
    override fun onAdLoaded(ad: Any?) {
        (ad ?: adObjectRef.get())?.let { markup.loadData(WeakReference(it)) }
    }

    override fun resolveAdKey(ad: Any?): String = markup.prebidKey

    override fun getAdSdk(): AdSdk = AdSdk.PREBID

    override fun getNetworkSdk(): AdSdk = mediatorExtraData?.mediatorSdk ?: AdSdk.NONE

    override fun getVerificationState(): CreativeType = markup.format

    override fun getAdUnitId(): String = mediatorExtraData?.adUnitId.orEmpty()

    override fun getRequestId(): String? = mediatorExtraData?.requestId

    override fun getPlacementId(): String? = mediatorExtraData?.placementId

    override fun getCreativeId(): String? = markup.prebidKey.ifEmpty { null }

    override fun getAdInfo(): AdSize2 = mediatorExtraData?.let { it.getAdSize(it.adFormat) }
        ?: AdSize2(mediatorExtraData?.adFormat ?: com.mibefen.sdk.engine.adformat.AdFormat.UNKNOWN)

    override fun getAdContainerView(): ViewGroup? = mediatorExtraData?.adView as? ViewGroup ?: super.getAdContainerView()

    override fun getJsonType(): AdDataType? = adDataType

    override fun getAdObject(): Any? = adObjectRef.get()

    override fun release() {
        super.release()
        adObjectRef.clear()
    }
}

// The Prebid handlers' names for the session.
internal typealias InterstitialNetworkAd = PrebidAdWrapper

// Prebid's dialog force-close handler under the name the interstitial handlers use.
internal typealias PrebidDialogForceCloseHandler = DefaultPrebidDialogForceCloseHandler

/** A data enricher that adds nothing: the ad's data is reported as loaded. */
internal class WebViewDynamicPollerPlaceholder : AdLoadCallback {
    override fun enrich(params: AdResult2, dataEnricherCallback: EnrichCallback) {
        dataEnricherCallback.onEnriched(params)
    }
}

// Where Prebid's interstitial config says the shown ad's dialog ("dialog") and VAST video
// dialog ("vast") are searched.
internal fun PrebidInterstitialConfig.dialogDetails() = detailsOf("dialog")
internal fun PrebidInterstitialConfig.getVastDetails() = detailsOf("vast")

/** Hands a found WebView to the ad's tracker. */
internal fun AdHelper.trackWebView(webView: android.webkit.WebView) = onWebViewFound(webView)
