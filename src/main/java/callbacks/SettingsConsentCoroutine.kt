package callbacks

import app.consent2.ConsentManager2
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment
import kotlinx.coroutines.CoroutineScope

/** The coroutine body that shows the consent form once the settings screen is resumed. */
fun SettingsConsentCoroutine(
    fragment: SettingsFragment,
    consentManager: ConsentManager2
): suspend CoroutineScope.() -> Unit = { fragment.collectLifecycleConsent(consentManager) }
