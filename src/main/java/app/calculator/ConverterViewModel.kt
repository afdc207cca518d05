package app.calculator

import analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import app.calc.ExpressionBuilder
import evdador.callbackutil.AdManager
import rating.RateController
import repository.AppRepository
import rules.InterstitialTrigger
import tracking.UsageTracker
import viewmodels.CalculatorViewModel

/** The scientific calculator's view model: the basic one's calculation and history, plus shift and memory. */
class ConverterViewModel(
    repository: AppRepository,
    adManager: AdManager,
    analyticsSender: AnalyticsLogger,
    keyPressTracker: UsageTracker,
    rateController: RateController,
    settingsStore: InterstitialTrigger,
) : app.calculator.viewmodel.CalculatorViewModel(repository, adManager, analyticsSender, keyPressTracker, rateController, settingsStore) {

    val expression: MutableLiveData<String?> get() = eventLiveData
    val result: MutableLiveData<String?> get() = displayValue

    /** Shift: true shows the second function set. */
    val isLoading: MutableLiveData<Boolean?> = MutableLiveData(false)

    val inputValue: ExpressionBuilder get() = formula

    /** The memory (M+, M−, MR, MC). */
    @Volatile
    var memory: Double = 0.0

    fun memoryText(): String = formatNumber(memory)

    override suspend fun performOperation(index: Int?) = CalculatorViewModel.storeCalculation(this, index)

    override fun formatNumber(value: Double): String = CalculatorViewModel.formatWithPrecision(this, value)
}
