package app.calculator

import androidx.lifecycle.ViewModel
import repository.AppRepository

/** The settings screen's own view model: it gives the screen the repository's settings. */
class SettingsViewModel2(val repository: AppRepository) : ViewModel()
