package callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.calculator.ui.EventCollector
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment

/**
 * Collects the ScientificFragment's key-press queue with an EventCollector.
 */
suspend fun ScientificFragment.observeState() {
    // While the fragment is started, each queued key press is passed to an EventCollector built with kind 5.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        preferences.keyPressQueue.collect(EventCollector(this@observeState, 5))
    }
}
