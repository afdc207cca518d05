package rating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import repository.AppRepository

/** The rater's store: whether the rate dialog has been answered or dismissed. */
class RateController(private val repository: AppRepository) {
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Marks the rater as shown, so MainActivityCallback does not show it again. */
    fun saveRaterShown() {
        val store = repository.localSource().preferenceStore
        store.writeBoolean(store.raterShownKey, true)
    }
}
