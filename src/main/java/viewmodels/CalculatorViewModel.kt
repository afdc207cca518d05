package viewmodels

import analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import app.calc.NumberInput
import app.history2.OperationHistory
import evdador.callbackutil.AdManager
import operation.OperationType
import rating.RateController
import repository.AppRepository
import rules.InterstitialTrigger
import tracking.UsageTracker
import java.math.BigDecimal
import util.NumberRounding

/** The basic calculator's view model: each finished calculation goes to history. */
class CalculatorViewModel(
    repository: AppRepository,
    adManager: AdManager,
    analyticsSender: AnalyticsLogger,
    keyPressTracker: UsageTracker,
    rateController: RateController,
    settingsStore: InterstitialTrigger,
) : app.calculator.viewmodel.CalculatorViewModel(repository, adManager, analyticsSender, keyPressTracker, rateController, settingsStore) {

    /** The expression shown on the display. */
    val buttonTextTypeLiveData: MutableLiveData<String?> get() = eventLiveData

    /** The result line. */
    val fontThickness: MutableLiveData<String?> get() = displayValue

    /** Stores the expression (spaces stripped) with its result, "0.0" when it has none. */
    override suspend fun performOperation(index: Int?) = storeCalculation(this, index)

    override fun formatNumber(value: Double): String = formatWithPrecision(this, value)

    /** Puts a history item's result on the display as the number being typed, as "=" leaves its result. */
    fun restore(item: OperationHistory) {
        formula.tokens.clear()
        formula.tokens.add(NumberInput().apply { mantissa = item.result })
        formula.dirty = true
        eventLiveData.value = formula.getTitle()
    }

    companion object {
        internal fun storeCalculation(viewModel: app.calculator.viewmodel.CalculatorViewModel, index: Int?) {
            val expression = (viewModel.formula.getTitle() ?: "").replace(" ", "")
            val result = viewModel.formula.getValue(index)?.let { viewModel.formatNumber(it) } ?: "0.0"
            val item = OperationHistory(
                0, expression, expression, null, null, result, result,
                System.currentTimeMillis(), null, null, OperationType.CALCULATION
            )
            viewModel.repository.localSource().historyDao.insert(item, viewModel.repository.getHistoryLimit())
        }

        /** Rounded to the precision setting (5 places when unset), trailing zeros dropped; NaN and infinities as Kotlin prints them. */
        internal fun formatWithPrecision(viewModel: app.calculator.viewmodel.CalculatorViewModel, value: Double): String {
            if (value.isNaN() || value.isInfinite()) return value.toString()
            val store = viewModel.repository.localSource().preferenceStore
            val precision = store.prefs.getString(store.precisionKey, "5")?.toIntOrNull() ?: 5
            return BigDecimal.valueOf(NumberRounding.round(value, precision)).stripTrailingZeros().toPlainString()
        }
    }
}
