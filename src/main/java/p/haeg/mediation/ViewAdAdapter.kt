package p.haeg.mediation

/**
 * A handler for an ad shown in the publisher's view (a banner): binding the ad makes its session
 * through createSession, the name the AdColony banner handler gives that step.
 */
abstract class ViewAdAdapter(
    adNetworkParams: AdNetworkParams,
    featureManager: FeatureManager,
    setTsForValidatedEvent: Boolean,
) : AbstractAdAdapter3(adNetworkParams, featureManager, setTsForValidatedEvent) {

    abstract fun createSession(adObject: Any?, extraData: MediatorExtraData?)

    override fun bindAd(adInstance: Any?, extraData: MediatorExtraData?) = createSession(adInstance, extraData)
}
