package app.data

/** Outcome of a data load: the data, or why there is none. */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val message: String) : Resource<Nothing>()
}
