package p.haeg.mediation

/**
 * A native ad's tracker: the serializer that turns the network's native ad into JSON and the
 * handler that provides that ad and its extracted data.
 */
class AdCallback(private val parser: NativeAdSerializer?, private val dataProvider: Any?) {
    fun getParser(): NativeAdSerializer? = parser

    fun getDataProvider(): Any? = dataProvider
}
