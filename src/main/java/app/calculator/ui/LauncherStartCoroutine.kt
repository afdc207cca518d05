package app.calculator.ui

import androidx.lifecycle.g0_2
import app.calculator.SplashViewModel
import com.garlano.calculator_kotlin.view.activities.LauncherActivity

/**
 * Collects the splash view model's event channel with kind 0, which reacts only to
 * SplashReadyEvent.
 */
internal suspend fun launcherStartCoroutine(activity: LauncherActivity) = g0_2.m(activity) {
            P7.d_2((activity.viewModel.value as SplashViewModel).eventChannel).collect(EventCollector(activity, 0))
        }
