/*
 * Runs the repository's fetchAndStore for an id on the IO dispatcher, suspending the caller until
 * it returns.
 */
package app.calculator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchRepository(repo:RepositoryViewModel,id:Long) {
    withContext(Dispatchers.IO) {
        repo.repository.fetchAndStore(id)
    }
}
