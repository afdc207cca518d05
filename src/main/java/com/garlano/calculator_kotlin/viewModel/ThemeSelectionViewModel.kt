/*
 * Supplies the theme screen with the repository's theme store and a list of themes, turning each
 * raw entry into a ThemeItem as the repository's LiveData emits. Picking a shape runs in
 * viewModelScope, where it sends an analytics event before saving the shape through the
 * repository.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.Repository

class ThemeSelectionViewModel(
    private val repository: Repository,
    private val analyticsSender: AnalyticsLogger
) : ViewModel() {
    interface Action {
        object DefaultAction : Action
    }

    val themeStore = repository.getThemeStore()

    private val shapeEvents: Channel<Action> = Channel()
    /**
     * receiveAsFlow hands each sent Action to only one collector, so several collectors would
     * split the events.
     */
    val shapeState = shapeEvents.receiveAsFlow()

    var themes: LiveData<List<ThemeItem>> = repository.getThemes().map {
        it.map(ThemeItem.Companion::fromRaw)
    }

    fun selectShape(preselected: Int) {
        viewModelScope.launch {
            analyticsSender.sendShapeSelectedEvent()
            repository.setThemeShape(preselected)
        }
    }
}
