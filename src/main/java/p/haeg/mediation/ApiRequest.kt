/*
 * Runs one blocking HTTP exchange over HttpURLConnection and reports it to a listener: a 2xx
 * status hands over the body text, anything else the status code and message.
 */
package p.haeg.mediation

import java.net.HttpURLConnection
import java.net.URL

enum class HttpVerb { GET, POST }

/** Told how an HTTP request ended: the response text, or the status code and message. */
interface ApiResponseListener<T> {
    fun onSuccess(response: String, url: String, data: T?)
    fun onFailure(url: String, errorCode: Int, errorMessage: String?)
}

/** One HTTP request to the SDK's server; execute blocks, so it is run off the main thread. */
open class ApiRequest<T> @JvmOverloads constructor(
    val verb: HttpVerb,
    val url: String,
    val listener: ApiResponseListener<T>,
    val body: String? = null,
) {
    /**
     * Same fields with the body before the listener, for callers that pass it in that order.
     */
    constructor(verb: HttpVerb, url: String, body: String?, listener: ApiResponseListener<T>) : this(verb, url, listener, body)

    fun execute() {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = verb.name
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // A GET, or a POST with a null body, sends no body and no Content-Type header.
            if (verb == HttpVerb.POST && body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            val code = connection.responseCode
            if (code in 200..299) {
                // The data argument is null on this path; onSuccess gets only the text.
                listener.onSuccess(connection.inputStream.bufferedReader().use { it.readText() }, url, null)
            } else {
                listener.onFailure(url, code, connection.responseMessage)
            }
        } catch (e: Exception) {
            // Code -1 marks a thrown exception, timeouts included; a throw from onSuccess also
            // lands here, so one request can reach both callbacks.
            listener.onFailure(url, -1, e.message)
        } finally {
            connection?.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 15_000
    }
}
