/*
 * Holds the age screen's state: three nullable text inputs for day, month and year, a nullable
 * result state and a channel for one-off result events typed by the sealed AgeResult.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import config.AppConfig
import datasource.AgeCalculatorDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import app.billing.AppUnlockManager

class AgeCalculatorViewModel(
    private val ageCalculatorDataSource: AgeCalculatorDataSource,
    private val analyticsSender: AnalyticsLogger,
    private val appConfig: AppConfig,
    private val billingManager: AppUnlockManager,
) : ViewModel() {
    /**
     * Each input starts as null until the screen sets it.
     */
    val dayInput: MutableStateFlow<String?> = MutableStateFlow(null)
    val monthInput: MutableStateFlow<String?> = MutableStateFlow(null)
    val yearInput: MutableStateFlow<String?> = MutableStateFlow(null)
    val resultState: MutableStateFlow<AgeResult?> = MutableStateFlow(null)

    sealed interface AgeResult {
        object Idle : AgeResult
        object Loading : AgeResult
        object Failed : AgeResult
    }
    /**
     * A default Channel has no buffer, so send suspends until a collector receives.
     */
    val eventChannel: Channel<AgeResult> = Channel()

}
