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

    // The ad's data as it was when the request was made: the tracker reuses its AdResult2 for the ad's next report
    // (a native ad's block follows its AD_LOADED event at once), before this request goes out.
    private val data = adResult.toJson()

    /** The request body: the ad's data, with the time it is sent. */
    protected fun body(): String = data.put("timestamp", System.currentTimeMillis()).toString()
}
