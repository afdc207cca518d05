package p.haeg.mediation

/**
 * Where the bidding handlers find the ad object of a request: the network's ad object the params
 * carry, else the one the mediation passed with its data.
 */
internal object NimbusAdStore {

    val instance: NimbusAdStore get() = this

    fun findAdObject(adNetworkParams: AdNetworkParams): Any? =
        adNetworkParams.adObject ?: adNetworkParams.mediatorExtraData.adObject

    operator fun get(adNetworkParams: AdNetworkParams): Any? = findAdObject(adNetworkParams)

    fun wrapAdObject(adNetworkParams: AdNetworkParams): Any? = findAdObject(adNetworkParams)
}
