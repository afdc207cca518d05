package p.haeg.mediation

import com.google.android.gms.ads.rewarded.RewardedAd
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd
import org.prebid.mobile.api.rendering.RewardedAdUnit
import org.prebid.mobile.rendering.bidding.data.bid.Bid

/** Logs the calling method (its class and name) to the SDK's log. */
object MethodLogger {
    @JvmStatic
    fun logMethod() {
        val caller = Throwable().stackTrace.getOrNull(1) ?: return
        Logger.log("${caller.className}.${caller.methodName}")
    }
}

/**
 * What the Prebid mediator adapters read in Prebid's objects: whether Prebid renders the unit's ad, the
 * bidder and the markup Prebid's event handlers hold (searched in the handler's fields).
 */
internal object PrebidHelper {
    private const val SEARCH_DEPTH = 3

    /** A Prebid-rendered ad: the unit's bid response has a winning bid with markup (else the ad server's ad won). */
    fun isPrebidAd(adUnit: RewardedAdUnit): Boolean = !adUnit.bidResponse?.winningBid?.adm.isNullOrBlank()

    /** The bidder of the bid the event handler holds: "hb_bidder" of the bid's targeting, as PrebidBidHandler reads it. */
    fun getBidderName(eventHandler: Any): String? =
        ObjectFactory.findMatching(ObjectType.UNCACHEABLE, eventHandler, SEARCH_DEPTH) {
            it is Map<*, *> && it["hb_bidder"] is String
        }?.let { (it.value as Map<*, *>)["hb_bidder"] as String }

    /** The markup (adm) of the bid the banner's event handler renders. */
    fun extractMarkup(eventHandler: Any): String? =
        ObjectFactory.findObject(Bid::class.java, eventHandler, SEARCH_DEPTH)?.adm
}

/** The Prebid banner mediator adapter's name for the reader of the event handler's markup. */
internal typealias MarkupExtractor = PrebidHelper

/** The Prebid rewarded config under the Prebid rewarded mediator adapter's name. */
internal typealias PrebidRewardedAdConfig = PrebidRewardedConfig

/** Where the ad server's rewarded ad sits in the Prebid rewarded unit ("obj": its depth). */
internal val PrebidRewardedConfig.rewardedAdDetails get() = objectDetails

/** Where Prebid's rewarded event handler sits in the unit ("handler": its depth). */
internal val PrebidRewardedConfig.eventHandlerDetails get() = detailsOf("handler")

/**
 * The params of another mediator adapter for the same ad: another publisher-side object (adContent) and
 * publisher's listener (fullscreenListener, by default the same); the format and result are kept.
 */
fun MediationParams.copy(adContent: Any, fullscreenListener: Any? = adListener): MediationParams =
    copy(adObject = adContent, adListener = fullscreenListener).also {
        it.adFormat = adFormat
        it.adResult = adResult
    }

/**
 * The GAM rewarded mediator adapter for a rewarded ad already loaded (GAM's ad behind a Prebid rewarded
 * unit): the AdMob rewarded adapter's flow under GAM's name, started with the loaded ad (handleAd).
 */
class GamRewardedAdHandler(mediationParams: MediationParams) : AdMobRewardedAdapter(mediationParams) {

    fun handleAd(ad: RewardedAd?) {
        if (ad != null) loadCallback?.onAdLoaded(ad)
    }

    override fun createMediatorData(adObject: AHAdMobRewardedAd, apiMdValue: String?, jsonMdValue: Any?): MediatorExtraData =
        super.createMediatorData(adObject, apiMdValue, jsonMdValue).also {
            it.setMediatorSdk(AdSdk.GAM)
            it.setAdNetworkSdk(AdSdk.GAM)
        }
}
