package p.haeg.mediation

/** What a report to the SDK's server is about. */
enum class ReportType {
    TL_ACTIVITY_NOT_FOUND, MISSING_AD_LISTENER, UNSUPPORTED_SDK, AD_NETWORK_NOT_SUPPORTED,
    SDK_EXCEPTION, SDK_CRASH, APP_CRASH, AD_LOADED, AD_BLOCKED, AD_REPORTED, AD_HIDDEN,
}

/**
 * Sends a report to the server's report endpoint (the block list's "apiUrl" and
 * "reportEndpoint") as a ReportRequest: the ad's data with the report's type, key, title and
 * details. The outcome is only logged.
 */
object ReportSender {
    @JvmStatic
    fun report(type: ReportType, title: String?, details: String?) = send(type.name, type, details, title, null)

    @JvmStatic
    fun report(type: ReportType, details: String?, adResult: AdResult2?) = send(type.name, type, details, null, adResult)

    @JvmStatic
    fun send(key: String, type: ReportType, details: String?, title: String?, adResult: AdResult2?) {
        val data = adResult ?: AdResult2("", null)
        data.setReport(type, key, title, details)
        EndPointDispatcher.getInstance().dispatch(ReportRequest(data))
    }
}
