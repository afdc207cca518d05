package app.calculator

import androidx.lifecycle.ViewModel
import repository.AppRepository

/**
 * Holds only the repository, which fetchRepository reaches through it.
 */
class RepositoryViewModel(val repository: AppRepository) : ViewModel()
