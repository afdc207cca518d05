package app.calculator

import androidx.lifecycle.ViewModel
import repository.AppRepository

/**
 * Holds only the repository, which fetchRepository reaches through it.
 */
class RepositoryViewModel(val repository: AppRepository) : ViewModel() {
    /** Empties the history. */
    fun clearTable() = repository.localSource().historyDao.clear()

    /** Deletes the history entry with [id]. */
    fun removeOp(id: Long) = repository.localSource().historyDao.delete(id)
}
