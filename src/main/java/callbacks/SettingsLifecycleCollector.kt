package callbacks

import androidx.lifecycle.withResumed
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment
import app.consent2.ConsentManager2

/**
 * Shows the consent form once the fragment's lifecycle is at least resumed.
 */
suspend fun SettingsFragment.collectLifecycleConsent(presenter: ConsentManager2) {
    // This suspends until the lifecycle reaches RESUMED, so the form is never shown while the
    // fragment is stopped.
    withResumed {
        presenter.showConsentForm(true, requireActivity())
    }
}
