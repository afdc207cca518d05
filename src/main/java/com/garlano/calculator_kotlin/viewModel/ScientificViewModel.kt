/*
 * Scientific calculator view model that saves expressions with their formatted results to history
 * and formats doubles at the stored decimal accuracy, plus holds a degree-mode flag.
 */
package com.garlano.calculator_kotlin.viewModel

import ads.AdManager
import analytics.AnalyticsLogger
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import config.AppConfig
import data.Repository
import lf.e0
import app.billing.AppUnlockManager
import provider.ScopeProvider
import util.NumberFormatter

class ScientificViewModel(
    repository: Repository,
    adManager: AdManager,
    analyticsSender: AnalyticsLogger,
    viewModelScope: ScopeProvider,
    appConfig: AppConfig,
    billingManager: AppUnlockManager
) :
    BaseViewModel(repository, adManager, analyticsSender, viewModelScope, appConfig, billingManager) {
    /**
     * Starts false until the screen changes it.
     */
    val isDegreeMode = MutableLiveData(false)

    override suspend fun saveResult(result: Int?) {
        // Spaces are removed from the expression; a null evaluation is stored as the literal
        // "0.0".
        repository.addHistoryItem(calculator.getExpression().replace(" ", ""), calculator.evaluate(result)?.let { formatValue(it) } ?: "0.0")
    }

    override fun formatValue(value: Double): String {
        // 5 digits is the fallback when no accuracy is stored.
        val decimalAccuracy = repository.getDecimalAccuracy()?.toInt() ?: 5
        return if (value == 0.0)
            NumberFormatter.zeroWithPrecision(decimalAccuracy)
        else
            e0.j(value, decimalAccuracy).toString()
    }
}
