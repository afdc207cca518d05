package p.haeg.mediation

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference

/*
 * Names the AdColony full-screen handlers (AdColonyRewardedAdapter, AdColonyInterstitialWrapper2)
 * use for classes and members the build has under other names.
 */


/** The ad's placement, as the AdColony rewarded handler names it on its request. */
val AdNetworkParams.placement: String? get() = placementId

/** The network's ad unit of the ad (the mediator data's ad unit). */
val MediatorExtraData.networkAdUnitId: String? get() = adUnitId

/** The ad activities' class names of the request. */
val AdRequestParams.sdkNames: List<String> get() = classNames

/** The dynamic poller settings under the name the AdColony rewarded handler passes them. */
typealias PollerParams = PollerConfig

/**
 * The AdColony rewarded ad's session: NetworkAdSession reported as AdColony on the ad's content
 * (creative id); none without the ad or its mediation data.
 */
fun RewardedAdSession(
    ad: Any?,
    activityNames: List<String>?,
    extraData: MediatorExtraData?,
    content: AdContentBase<Any>,
    eventBus: EventBus,
): AdWrapper2? {
    if (ad == null || extraData == null) return null
    return NetworkAdSession(ad, activityNames, AdFormat.REWARDED, extraData, content, eventBus, AdSdk.ADCOLONY)
}

/**
 * The ad's WebView was not found by the poll (elapsed: the poll's start minus now, negative): logged,
 * as ReflectionTracker logs a search that found none; the ad is then checked when it displays.
 */
fun AdReporter.scheduleDisplayCheck(ad: Any?, md: Int, container: Class<*>, method: String, elapsedMs: Long) =
    reportMissing(ad, md, container, method, elapsedMs)

/**
 * Tells the publisher's listener that the ad is verified when it shows, not at load. AHListener has
 * no callbacks in this build, so the notice is logged.
 */
@Suppress("UNUSED_PARAMETER")
fun AHListener.dispatchAdValidated(
    adUnitId: String?,
    adFormat: AdFormat,
    adSdk: AdSdk,
    placementId: String?,
    reason: DirectMediationAdNotVerifyReason,
    ad: Any?,
    classNames: List<String>?,
) {
    Logger.log("$adSdk $adFormat $adUnitId/$placementId: $reason")
}

/** The ad activities the request allows: the params do not know them (the handler's FeatureManager does), so none. */
val AdNetworkParams.allowedClassNames: List<String>? get() = null

/**
 * A direct mediation's VerificationCallback for a not-verified notice that names the network and the ad
 * unit (AdColonyInterstitialWrapper2): the callback hears the ad, format, reason and network, now.
 */
class DirectMediationListener(private val callback: VerificationCallback) {
    @Suppress("UNUSED_PARAMETER")
    fun onAdNotVerified(
        ad: Any?,
        adFormat: AdFormat?,
        adSdk: AdSdk,
        adUnitId: String?,
        reason: DirectMediationAdNotVerifyReason?,
        verificationInfo: Any?,
        extraInfo: Any?,
    ) = callback.onAdNotVerified(ad, adFormat, reason, adSdk.id, adSdk.name, System.currentTimeMillis())
}

/** The AdColony interstitial's session: NetworkAdSession reported as AdColony on the ad's content (creative id). */
class AdColonyInterstitialSession(
    ad: Any,
    activityNames: List<String>?,
    extraData: MediatorExtraData,
    content: AdContentBase<Any>,
    eventBus: EventBus,
) : NetworkAdSession(ad, activityNames, AdFormat.INTERSTITIAL, extraData, content, eventBus, AdSdk.ADCOLONY)

/**
 * An AdColony full-screen ad's content: its creative id, read from the ad's JSON (found as the
 * config's "cid" section says: its keys within its depth for the network and format) at
 * info.metadata.raw_ad_creative_id.
 */
class CreativeIdResolver(
    private val adFormat: AdFormat,
    private val config: AdConfigHolder2?,
    private val objectType: ObjectType,
) : AdContentBase<Any>() {
    private var creativeId = ""

    override fun load(adView: WeakReference<Any>) {
        val ad = adView.get() ?: return
        val details = config?.cidDetails ?: return
        JsonFinder.findJson(objectType, ad, details.me, details.keys, details.getActualMd(AdSdk.ADCOLONY, adFormat))
            ?.optJSONObject("info")?.optJSONObject("metadata")
            ?.let { creativeId = it.optString("raw_ad_creative_id", "") }
    }

    override fun getCreativeType(): CreativeType = CreativeType.NORMAL

    override fun getData(): Any? = null

    override fun getCreativeId(): String = creativeId
}
