package p.haeg.mediation

/**
 * AbstractAdAdapter3 under the argument names, the params property and the session step
 * (setAdAdapter) the in-app bidding handlers (Nimbus banner) use.
 */
abstract class BiddingAdAdapter3(
    adNetworkParams: AdNetworkParams,
    featureManager: FeatureManager,
    setTsForValidatedEvent: Boolean
) : AbstractAdAdapter3(adNetworkParams, featureManager, setTsForValidatedEvent) {

    @get:JvmName("biddingAdNetworkParams")
    val adNetworkParams: AdNetworkParams = adNetworkParams

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) = setAdAdapter(adInstance, extraData)
}
