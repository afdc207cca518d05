package p.haeg.mediation

/*
 * The request framework GeoedgeSdkLoader is written against (another version's names) on the
 * build's BaseRequest/ApiRequest: a request is built as an HttpRequest (an ApiRequest) with an
 * HttpMethod and a RequestCallback (an ApiResponseListener).
 */

/** HTTP methods under this framework's name (HttpVerb). */
enum class HttpMethod(val verb: HttpVerb) {
    GET(HttpVerb.GET),
    POST(HttpVerb.POST),
}

/** Told how the request ended (ApiResponseListener). */
interface RequestCallback<T> : ApiResponseListener<T>

/** One HTTP request without a body (ApiRequest). */
open class HttpRequest<T>(method: HttpMethod, url: String, callback: RequestCallback<T>) :
    ApiRequest<T>(method.verb, url, callback)

/**
 * A request about one ad (BaseRequest) with no ad data required: without one, the body names
 * none.
 */
abstract class BaseEndPointRequest<T>(
    adResult2: AdResult2?,
    private val payloadClass: Class<T>?,
    callback: EndPointCallback<T>?,
) : BaseRequest<T>(adResult2 ?: AdResult2("", null), payloadClass, callback) {

    /** Whether the SDK needs this request's answer; the requests of this framework say so themselves. */
    open fun isRequired(): Boolean = false

    /** The class the answer is read into (the response class). */
    open fun getPayloadClass(): Class<T>? = payloadClass

    override fun getResponseClass(): Class<T>? = getPayloadClass()

    abstract override fun createRequest(): HttpRequest<T>
}
