package app.calculator.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.receiveAsFlow
import com.garlano.calculator_kotlin.view.activities.LauncherActivity

/**
 * Collects the splash view model's event channel with kind 0, which reacts only to
 * splashEvent.AdsReadyEvent, while the activity is started.
 */
internal suspend fun launcherStartCoroutine(activity: LauncherActivity) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.eventChannel.receiveAsFlow().collect(EventCollector(activity, 0))
        }
