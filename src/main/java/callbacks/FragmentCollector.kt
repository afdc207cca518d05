package callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.calculator.ui.EventCollector
import com.garlano.calculator_kotlin.view.fragments.BasicFragment

/**
 * Collects the BasicFragment's key-press queue with an EventCollector of kind 3 (input errors)
 * while the fragment is started.
 */
suspend fun BasicFragment.collectKeyPresses() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        preferences.keyPressQueue.collect(EventCollector(this@collectKeyPresses, 3))
    }
}
