package p.haeg.mediation

/** A request to the SDK's server about one ad (report, event, debug): its body is the ad's AdResult2. */
abstract class BaseRequest<T>(
    @JvmField protected val adResult: AdResult2,
    responseType: Class<T>?,
    callback: EndPointCallback<T>?,
) : ConfigEndPoint<T>(RequestSettings(true), responseType, callback) {

    abstract fun createRequest(): ApiRequest<T>

    override fun buildRequest(): ApiRequest<T> = createRequest()

    open fun isBackground(): Boolean = true

    open fun isEnabled(): Boolean = true

    /** The request body: the ad's data, with the time it is sent. */
    protected fun body(): String = adResult.toJson().put("timestamp", System.currentTimeMillis()).toString()
}
