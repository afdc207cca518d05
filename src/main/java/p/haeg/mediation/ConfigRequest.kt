package p.haeg.mediation

/**
 * Fetches the SDK config from the server. Its address is the block list's "apiUrl" (a "//host/path/"
 * string, as for reports) and "configEndpoint".
 */
class ConfigRequest<T>(
    settings: RequestSettings?,
    responseType: Class<T>?,
    callback: EndPointCallback<T>?,
) : ConfigEndPoint<T>(settings, responseType, callback) {

    override fun shouldCache(): Boolean = true

    @Volatile
    private var fetched = false

    /** True once the server has answered, so the rules in use came from it rather than the cache. */
    fun hasRemoteRules(): Boolean = fetched

    override fun buildRequest(): ApiRequest<T> {
        val url = SdkEndpoints.apiUrl("//gw.adverify.example/api/", "configEndpoint", "config")
        return ApiRequest(HttpVerb.GET, url, object : ApiResponseListener<T> {
            override fun onSuccess(response: String, url: String, data: T?) {
                fetched = true
                getCallback()?.onResult(EndPointResult.SUCCESS, response, data)
            }

            override fun onFailure(url: String, errorCode: Int, errorMessage: String?) {
                reportError("SdkConfig", "ge_sdk_c_exist", errorCode, errorMessage)
                getCallback()?.onResult(EndPointResult.FAILURE, "\nError Code: $errorCode, message: $errorMessage", null)
            }
        })
    }
}
