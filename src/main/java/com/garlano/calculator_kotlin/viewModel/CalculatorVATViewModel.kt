/*
 * VAT calculator state: the screen sets amount, percent and operation, then calls recalculate,
 * which asks the tax calculator for net, tax and total and publishes each to its own StateFlow.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import config.AppConfig
import datasource.TaxCalculator
import kotlinx.coroutines.flow.MutableStateFlow
import app.billing.AppUnlockManager

class CalculatorVATViewModel(
    private val taxCalculatorDataSource: TaxCalculator,
    private val analyticsSender: AnalyticsLogger,
    private val appConfig: AppConfig,
    private val billingManager: AppUnlockManager
) : ViewModel() {
    var amount: Double = 0.0
    var percent: Double = 0.0
    /**
     * Starts as ADD until the screen changes it.
     */
    var operation = TaxCalculator.Operation.ADD

    /**
     * The flows change only here, so callers must call this after changing any input. Percent is
     * passed as a fraction, e.g. 20 becomes 0.2.
     */
    fun recalculate() {
        netResult.value = taxCalculatorDataSource.calculateNet(percent/100, amount, operation)
        taxResult.value = taxCalculatorDataSource.calculateTax(percent/100, amount, operation)
        totalResult.value = taxCalculatorDataSource.calculateTotal(percent/100, amount, operation)
    }

    val netResult = MutableStateFlow(0.0)
    val taxResult = MutableStateFlow(0.0)
    val totalResult = MutableStateFlow(0.0)
}
