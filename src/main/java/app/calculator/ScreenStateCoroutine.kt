/*
 * Maps a converter action's type to a category state and emits that state into the given state
 * flow.
 */
package app.calculator

import app.converter.ConverterAction
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun updateScreenState(action:ConverterAction,mutableStateFlow: MutableStateFlow<ConverterCategoryState>){
    // Types 1 to 10 each pick their own state. Any other number, such as 0 or 11, picks
    // OtherCategoryState.
    when (action.type) {
        1 -> mutableStateFlow.emit(CategoryOneState)
        2 -> mutableStateFlow.emit(CategoryTwoState)
        3 -> mutableStateFlow.emit(CategoryThreeState)
        4 -> mutableStateFlow.emit(CategoryFourState)
        5 -> mutableStateFlow.emit(CategoryFiveState)
        6 -> mutableStateFlow.emit(CategorySixState)
        7 -> mutableStateFlow.emit(CategorySevenState)
        8 -> mutableStateFlow.emit(CategoryEightState)
        9 -> mutableStateFlow.emit(CategoryNineState)
        10 -> mutableStateFlow.emit(CategoryTenState)
        else -> mutableStateFlow.emit(OtherCategoryState)
    }
}
