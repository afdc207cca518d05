package p.haeg.mediation

/**
 * A native ad's tracker: the serializer that turns the network's native ad into JSON and the
 * handler that provides that ad and its extracted data.
 */
class AdCallback(private val parser: NativeAdSerializer?, private val dataProvider: Any?) : AdCallback2 {
    override fun getParser(): NativeAdSerializer? = parser

    fun getDataProvider(): Any? = dataProvider

    /** The data provider as the session the native verifiers (BaseAdAdapter) run the ad's verification on. */
    override fun getAdHandler(): AdEventHandler? = dataProvider as? AdEventHandler

    /** getAdHandler under the name the Mintegral native verifier reads it. */
    fun getHandler(): AdEventHandler? = getAdHandler()
}

/** A native ad's tracker as the AdMob native verifier reads it (BaseAdHandler.getCallback): its serializer and session. */
interface AdCallback2 {
    fun getParser(): NativeAdSerializer?

    fun getAdHandler(): AdEventHandler?
}
