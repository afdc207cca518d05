/*
 * Theme bottom sheet state: exposes the selected theme and the repository themes wrapped as
 * ThemeItem, and stores a chosen shape. Shape selection runs on the view model's scope, sending
 * the analytics event before writing to the repository.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import data.Repository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ThemeSelectionBottomSheetViewModel(
    private val repository: Repository,
    private val analyticsSender: AnalyticsLogger,
) : ViewModel() {

    sealed interface ThemeAction {
        object SelectTheme : ThemeAction
    }

    val selectedTheme = repository.getSelectedTheme()
    private val shapeChannel = Channel<Int>()
    /**
     * Each value sent on the private channel reaches one collector of this flow.
     */
    val shapeFlow = shapeChannel.receiveAsFlow()
    /**
     * Each emitted theme list becomes a new list of ThemeItem objects.
     */
    var themeItems: LiveData<List<ThemeItem>> = repository.getThemes()
        .map { it.map { v -> ThemeItem(v) } }

    /**
     * The launch outlives the click but is cancelled with the view model, which can drop the write
     * if that happens before setShape runs.
     */
    fun selectShape(shapeId: Int) {
        viewModelScope.launch {
            analyticsSender.sendShapeSelectedEvent()
            repository.setShape(shapeId)
        }
    }
}
