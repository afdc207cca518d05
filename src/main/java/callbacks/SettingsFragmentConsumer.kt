/*
 * Observer callback for the settings fragment, with the branch picked by the index given at
 * construction. Index 0 passes non-null text to updateText and drops null. The other indexes make
 * the fragment's view background transparent the first time a non-empty item list appears while
 * needsBackgroundReset is set, then clear that flag, so later lists leave the background alone.
 */
package callbacks

import android.view.View
import androidx.core.content.ContextCompat
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment

class SettingsFragmentConsumer(
    val settingsFragment: SettingsFragment,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                val text = value as String?
                if (text != null) {
                    settingsFragment.updateText(text)
                }
            }
            1 -> {
                // A null or empty list leaves the flag set, so a later non-empty list can still
                // clear the background.
                val items = value as List<*>?
                if (!items.isNullOrEmpty()) {
                    // Clear the pending background once there is something to show.
                    if (settingsFragment.needsBackgroundReset) {
                        val view: View? = settingsFragment.view
                        if (view != null) {
                            view.setBackgroundColor(ContextCompat.getColor(settingsFragment.requireContext(), android.R.color.transparent))
                        }
                        // The flag is cleared even when the view is null, so no later reset
                        // happens in that case.
                        settingsFragment.needsBackgroundReset = false
                    }
                }
            }
            else -> {
                // This branch ignores its argument and reads the current list from the view model
                // instead.
                val items = settingsFragment.viewModel.getItems().value as List<*>?
                if (!items.isNullOrEmpty() && settingsFragment.needsBackgroundReset) {
                    val view: View? = settingsFragment.view
                    if (view != null) {
                        view.setBackgroundColor(ContextCompat.getColor(settingsFragment.requireContext(), android.R.color.transparent))
                    }
                    settingsFragment.needsBackgroundReset = false
                }
            }
        }
    }
}
