/*
 * A ViewModel with no state or methods of its own, built with an analytics logger.
 */
package com.garlano.calculator_kotlin.viewModel

import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel

class UnitConverterSelectionViewModel(
    @Suppress("UNUSED_PARAMETER") analyticsSender: AnalyticsLogger
): ViewModel()
