package p.haeg.mediation

import android.app.Activity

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

    open fun onActivityCreated(activity: Activity) = super.onActivityDisplayed(activity)

    override fun refresh() = refreshConfig()

    open fun refreshConfig() = super.refresh()

    override fun destroy() = resetAdapter()

    open fun resetAdapter() = super.destroy()

    open fun loadAd() {
    }

    /** The mediation's ad object is reported as consumed by the user (a shown full-screen ad). */
    fun refreshDialogForceCloseMonitor(adObject: Any?) = dispatchUserConsumed(adObject)
}
