package p.haeg.mediation

import org.json.JSONObject

/** What a report to the SDK's server is about. */
enum class ReportType {
    TL_ACTIVITY_NOT_FOUND, MISSING_AD_LISTENER, UNSUPPORTED_SDK, AD_NETWORK_NOT_SUPPORTED,
    SDK_EXCEPTION, SDK_CRASH, APP_CRASH,
}

/**
 * Sends a report (type, title, details) to the server's report endpoint: the block list's "apiUrl"
 * and "reportEndpoint". The outcome is only logged.
 */
object ReportSender {
    @JvmStatic
    fun report(type: ReportType, title: String?, details: String?) {
        val body = JSONObject()
            .put("type", type.name)
            .put("title", title.orEmpty())
            .put("details", details.orEmpty())
            .put("timestamp", System.currentTimeMillis())
            .toString()
        EndPointDispatcher.getInstance().dispatch(ReportEndPoint(body))
    }

    private class ReportEndPoint(private val body: String) :
        ConfigEndPoint<Any>(RequestSettings(true), null, null) {
        override fun buildRequest(): ApiRequest<Any> {
            val holder = ConfigManager.blockListHolder
            val url = "https:" + holder.getString("apiUrl", "//gw.adverify.example/api/") +
                holder.getString("reportEndpoint", "report")
            return ApiRequest(HttpVerb.POST, url, object : ApiResponseListener<Any> {
                override fun onSuccess(response: String, url: String, data: Any?) {}

                override fun onFailure(url: String, errorCode: Int, errorMessage: String?) {
                    Logger.log("Report not sent: $errorCode $errorMessage")
                }
            }, body)
        }
    }
}
