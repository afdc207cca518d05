package p.haeg.mediation

/** Gets a request's result: on success the response text and parsed model, on failure an error text. */
fun interface EndPointCallback<T> {
    fun onResult(result: EndPointResult, message: String?, data: T?)
}
