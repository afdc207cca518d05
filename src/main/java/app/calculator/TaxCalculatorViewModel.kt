/*
 * Computes net, tax and gross figures from amount and taxRatePercent. With ADD the amount counts
 * as net and tax is added on top; otherwise the amount counts as gross and the tax inside it is
 * extracted. Callers set the three vars and then call updateResults to publish all three flows at
 * once.
 */
package app.calculator

import androidx.lifecycle.ViewModel
import analytics.AnalyticsLogger
import rules.InterstitialTrigger
import app.settings.AppSettings
import app.units.OperatorType
import app.units.TaxCalculatorDataSource
import kotlinx.coroutines.flow.MutableStateFlow

class TaxCalculatorViewModel(
    private val taxCalculatorDataSource: TaxCalculatorDataSource,
    private val analyticsSender: AnalyticsLogger,
    private val appSettings: AppSettings,
    private val resultFormatter: InterstitialTrigger,
) : ViewModel() {

    var amount: Double = 0.0
    var taxRatePercent: Double = 0.0
    var operation: OperatorType = OperatorType.ADD

    val netAmount = MutableStateFlow<Double?>(0.0)
    val taxAmount = MutableStateFlow<Double?>(0.0)
    val grossAmount = MutableStateFlow<Double?>(0.0)

    fun updateResults() {
        val taxRate = taxRatePercent / 100.0

        // Example at 20%: ADD with 100 gives net 100, tax 20 and gross 120. The other operation
        // with 120 gives net 120 / 1.2 = 100, tax 20 and gross 120.
        netAmount.value =
            if (operation == OperatorType.ADD)
                amount
            else
                amount / (1 + taxRate)

        taxAmount.value =
            if (operation == OperatorType.ADD)
                amount * taxRate
            else
                amount - (amount / (1 + taxRate))

        grossAmount.value =
            if (operation == OperatorType.ADD)
                amount * (1 + taxRate)
            else
                amount
    }
}
