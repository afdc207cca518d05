/*
 * Launcher screen state: a flag for whether an ad has been shown, a channel that delivers the
 * LaunchAction events and a nullable launchAction slot that starts empty.
 */
package com.garlano.calculator_kotlin.viewModel

import ads.AdManager
import analytics.AnalyticsLogger
import androidx.lifecycle.ViewModel
import data.Repository
import kotlinx.coroutines.channels.Channel
import qf.c_2

class LauncherViewModel(
    private val adManager: AdManager,
    private val mainRepository: Repository,
    private val analyticsSender: AnalyticsLogger,
) : ViewModel() {
    sealed interface LaunchAction {
        object OpenMain : LaunchAction
    }

    var isAdShown: Boolean = false

    /**
     * Unbuffered, so send suspends until the collector takes the event.
     */
    val eventChannel = Channel<LaunchAction>()
    var launchAction: c_2? = null
}
