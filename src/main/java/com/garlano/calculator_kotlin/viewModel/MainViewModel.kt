/*
 * Main screen view model that exposes repository-backed theme, separator, angle, history, settings
 * and shape state. Its two init blocks run in source order with the property initializers, and the
 * second builds the theme item list and sets the thousand separator from a feature flag.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import data.Repository
import flags.FeatureFlags

class MainViewModel(
    private val repository: Repository,
    analyticsSender: AnalyticsLogger,
) : ViewModel() {

    val themeMode = repository.getThemeMode()
    val decimalSeparator = repository.getDecimalSeparator()
    val angleUnit = repository.getAngleUnit()

    /**
     * Runs after the first three properties and before historyState; the return value is not kept.
     */
    init {
        repository.getUserGroup()
    }

    val historyState = repository.getHistoryState()
    val historyItems = repository.getHistoryItems()
    val settingsState = repository.getSettingsState()

    val shapeState = repository.getShapeState()

    var selectedTheme = repository.getSelectedTheme()
    /**
     * Assigned in the second init block, so it is set once construction finishes.
     */
    lateinit var themeSelected: LiveData<List<ThemeItem>>

    init {
        MutableLiveData(0)
        // Each emitted theme list is mapped into a new list of ThemeItem wrappers.
        themeSelected = repository.getThemes()
            .map { it.map { v -> ThemeItem(v) } }
        // Lazily created shared instance
        val featureFlags = FeatureFlags.instance ?: synchronized(FeatureFlags::class.java) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating an instance.
            FeatureFlags.instance ?: FeatureFlags().also { FeatureFlags.instance = it }
        }
        // Stores "2" when the flag is true and "0" otherwise.
        repository.setThousandSeparator(if (featureFlags.getBoolean("comma_as_thousand_separator")) "2" else "0")
    }

}
