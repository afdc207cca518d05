/*
 * Consent listener for the settings screen that ignores onStarted. A result with both consent and
 * updated settings launches SettingsConsentCoroutine in the activity's lifecycle scope.
 */
package callbacks

import androidx.lifecycle.lifecycleScope
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment
import app.consent2.ConsentListener
import app.consent2.ConsentManager2
import kotlinx.coroutines.launch

class SettingsDialogCallback(
    val settingsFragment: SettingsFragment,
    val preferences: ConsentManager2
) : ConsentListener {

    override fun onStarted() {
    }

    override fun onResult(consentResult: Boolean, settingsUpdated: Boolean, isPrivacyPopup: Boolean) {
        if (consentResult && settingsUpdated) {
            settingsFragment.requireActivity().lifecycleScope.launch(
                block = SettingsConsentCoroutine(settingsFragment, preferences)
            )
        } else {
            // Reached when either flag is false, so consent given without a settings update also
            // lands in onConsentRefused.
            settingsFragment.onConsentRefused()
        }
    }
}
