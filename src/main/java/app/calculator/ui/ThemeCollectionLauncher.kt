/*
 * Collects the view model's precisionEvent on the activity's lifecycle scope and passes each value
 * to an EventCollector of kind 1.
 */
package app.calculator.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity
import kotlinx.coroutines.launch

fun ThemeSelectionActivity.launchThemeCollection() {
    lifecycle.coroutineScope.launch {
        // Collection stops below STARTED and restarts on each start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.precisionEvent.collect(EventCollector(this@launchThemeCollection, 1))
        }
    }
}
