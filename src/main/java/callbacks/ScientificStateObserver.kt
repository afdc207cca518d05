package callbacks

import app.calculator.ui.EventCollector
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment

/**
 * Collects the ScientificFragment's key-press queue with an EventCollector.
 */
suspend fun ScientificFragment.observeState() {
    // Each queued key press is passed to an EventCollector built with kind 5.
    androidx.lifecycle.g0_2.m(this) {
        getPreferences().keyPressQueue.collect(EventCollector(this@observeState, 5))
    }
}
