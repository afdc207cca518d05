package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase

/**
 * AbstractAdAdapter3 under the argument names, the params property and the steps the in-app
 * bidding handlers (Nimbus banner, Prebid MRAID interstitial) use: setAdAdapter makes the ad's
 * session, onAdDisplayed is the shown ad (its default the engine's step).
 */
abstract class BiddingAdAdapter3(
    adNetworkParams: AdNetworkParams,
    featureManager: FeatureManager,
    setTsForValidatedEvent: Boolean
) : AbstractAdAdapter3(adNetworkParams, featureManager, setTsForValidatedEvent) {

    @get:JvmName("biddingAdNetworkParams")
    val adNetworkParams: AdNetworkParams = adNetworkParams

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) = setAdAdapter(adInstance, extraData)

    override fun bindAd(finalAd: Any?) = onAdDisplayed(finalAd)

    open fun onAdDisplayed(adObject: Any?) = super.bindAd(adObject)

    /** The mediation's ad object is reported as consumed by the user (a shown full-screen ad). */
    fun configureFromDetails(adObject: Any?) = dispatchUserConsumed(adObject)

    /** loadAd under the argument names the Prebid GAM banner handler passes. */
    override fun loadAd(
        adInstance: Any?,
        extraData: MediatorExtraData,
        adDataType: AdDataType?,
        adDataEnrichment: AdLoadCallback?
    ) = super.loadAd(adInstance, extraData, adDataType, adDataEnrichment)

    // AdConfigItem's members for the handlers that are one (Prebid GAM banner and interstitial):
    // each default reads the Prebid settings of the mediation's config for the format.
    private val innerConfig by lazy { PrebidInnerAdapter(adNetworkParams) }

    open val prebidConfig: RemoteAdConfig
        get() = getPlayerState()

    open fun getPlayerState(): RemoteAdConfig = innerConfig.getConfig()

    open fun getPlayerConfig(markupType: MarkupType, owner: PlayerConfigOwner): RefPlayerConfigBase? =
        resolvePlayerConfig(markupType, owner)

    open fun resolvePlayerConfig(adDataType: MarkupType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? =
        innerConfig.getPlayerConfig(adDataType, playerConfigOwner)

    /** The settings are read again when next asked. */
    open fun releaseConfig() = innerConfig.release()
}

/**
 * BaseFullscreenAdapter under the argument names, the params property and the steps the Prebid
 * VAST handlers use: onAdDisplayed is the shown ad, onActivityCreated the ad's activity in front,
 * refreshConfig the resume and resetAdapter the end of the ad (each default the engine's step),
 * loadAd what a handler registers again once the ad ends.
 */
abstract class BiddingFullscreenAdapter(
    adNetworkParams: AdNetworkParams,
    featureManager: FeatureManager
) : BaseFullscreenAdapter(adNetworkParams, featureManager) {

    @get:JvmName("biddingAdNetworkParams")
    val adNetworkParams: AdNetworkParams = adNetworkParams

    override fun bindAd(finalAd: Any?) = onAdDisplayed(finalAd)

    open fun onAdDisplayed(adObject: Any?) = setAdObject(adObject)

    override fun onActivityDisplayed(activity: Activity?) {
        activity?.let { onActivityCreated(it) }
    }

    open fun onActivityCreated(activity: Activity) = attachActivity(activity)

    open fun attachActivity(activity: Activity?) = super.onActivityDisplayed(activity)

    override fun refresh() = refreshConfig()

    open fun refreshConfig() = reset()

    open fun reset() = super.refresh()

    /** The session step under the name the Prebid rewarded handler overrides. */
    override fun setAdAdapter(adInstance: Any?, extraData: MediatorExtraData?) = onAdRequested(adInstance, extraData)

    open fun onAdRequested(adObject: Any?, extraData: MediatorExtraData?) {
    }

    /** Binds the ad and reports it (initAd). */
    fun prepareAdRequest(adObject: Any?, extraData: MediatorExtraData, adLoadCallback: AdLoadCallback?) =
        initAd(adObject, extraData, adLoadCallback)

    /** The ad's session. */
    var nativeAdRequest: AdWrapper2?
        get() = adWrapper
        set(value) {
            adWrapper = value
        }

    /** The ad's tracker. */
    val adHelper: AdHelper
        get() = eventTracker

    override fun destroy() = resetAdapter()

    open fun resetAdapter() = super.destroy()

    open fun loadAd() {
    }

    /** The mediation's ad object is reported as consumed by the user (a shown full-screen ad). */
    fun refreshDialogForceCloseMonitor(adObject: Any?) = dispatchUserConsumed(adObject)
}
