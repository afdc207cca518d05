/*
 * Settings screen view model that meets the base class contract with plain formatting and an empty
 * save hook.
 */
package com.garlano.calculator_kotlin.viewModel

import ads.AdManager
import analytics.AnalyticsLogger
import base.BaseViewModel
import config.AppConfig
import data.Repository
import app.billing.AppUnlockManager
import provider.ScopeProvider

class SettingsViewModel(
    repository: Repository,
    adManager: AdManager,
    analyticsSender: AnalyticsLogger,
    viewModelScope: ScopeProvider,
    appConfig: AppConfig,
    billingManager: AppUnlockManager
) : BaseViewModel(
    repository, adManager, analyticsSender, viewModelScope, appConfig, billingManager
) {
    /**
     * Uses Double.toString, so 2.5 gives "2.5" and large values switch to exponent form, e.g.
     * 12345678.0 gives "1.2345678E7".
     */
    override fun formatValue(value: Double): String =
        value.toString()

    override suspend fun saveResult(result: Int?) {
        // Nothing to save on this screen
    }
}
