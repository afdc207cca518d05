/*
 * Holds the calculator screen's state and routes key presses into it. eventLiveData carries the
 * expression text, displayValue the shown result starting at "0.0", and formula the token list
 * being edited; KeyPressHandler reads and writes all three. Input errors go out through inputFlow,
 * which collectors observe as keyPressQueue. Subclasses supply performOperation and formatNumber,
 * which the handler and OperationTracker call during evaluation.
 */
package app.calculator.viewmodel

import evdador.callbackutil.AdManager
import analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calc.ExpressionBuilder
import keypad.ActionSheet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import rating.RateController
import repository.AppRepository
import rules.InterstitialTrigger
import tracking.UsageTracker

/**
 * Base ViewModel for the calculator screen.
 */
abstract class CalculatorViewModel constructor(
    @JvmField val repository: AppRepository,
    adManager: AdManager,
    @JvmField val analyticsSender: AnalyticsLogger,
    val keyPressTracker: UsageTracker,
    val rateController: RateController,
    val settingsStore: InterstitialTrigger,
) : ViewModel() {
    val eventLiveData: MutableLiveData<String?> = MutableLiveData()
    val displayValue: MutableLiveData<String?> = MutableLiveData("0.0")
    @JvmField
    val formula: ExpressionBuilder = ExpressionBuilder()
    /**
     * With default settings it keeps no replay, so an event emitted while nothing collects
     * keyPressQueue is lost.
     */
    val inputFlow: MutableSharedFlow<InputErrorEvent> = MutableSharedFlow()
    val keyPressQueue: SharedFlow<InputErrorEvent> = inputFlow.asSharedFlow()

    abstract suspend fun performOperation(index: Int?)

    abstract fun formatNumber(value: Double): String

    companion object {
        @JvmStatic
        fun handleInput(viewModel: CalculatorViewModel, input: ActionSheet) {
            val index: Int? = 0
            // Each press runs in its own coroutine on viewModelScope, so it is cancelled when the
            // ViewModel is cleared.
            viewModel.viewModelScope.launch {
                KeyPressHandler(input, viewModel, index).run()
            }
        }
    }
}
