/*
 * Dispatches a config endpoint and routes its result to a callback, using the endpoint's default
 * callback when the caller passes none.
 */
package p.haeg.mediation

object NetworkRequestUtils {

    fun <T> enqueue(
        endPoint: ConfigEndPoint<T>,
        callback: EndPointCallback<T>? = null
    ) {
        val finalCallback = callback ?: endPoint.getDefaultCallback()
        // The listener is attached before dispatch, so it is in place for any result the
        // dispatcher produces. If both callbacks are null, deliverResult drops the result.
        endPoint.setResultListener { result, errorMessage, responseObject ->
            deliverResult(finalCallback, result, errorMessage, responseObject)
        }
        EndPointDispatcher.getInstance().dispatch(endPoint)
    }

    fun <T> deliverResult(
        callback: EndPointCallback<T>?,
        result: EndPointResult,
        errorMessage: String?,
        responseObject: T?
    ) {
        callback?.onResult(
            result,
            errorMessage,
            responseObject
        )
    }
}
