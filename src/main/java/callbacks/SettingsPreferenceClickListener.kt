/*
 * Routes clicks and value changes from the settings screen, and the kind fixed at construction
 * selects the action. Every click branch first logs an event to both analytics sinks, then starts
 * a purchase, a consent step, a rating dialog or a share intent. Value changes either refresh
 * dependent list choices or write the new value, converted, into PreferenceStore.
 */
package callbacks

import analytics.AnalyticsLogger
import android.content.Intent
import android.util.Log
import androidx.preference.Preference
import app.billing.AppUnlockManager
import billing.BillingLog
import app.billing.RemoveAdsPurchaseCoroutine
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.view.activities.MainActivity
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment
import app.currency.dialog.ActionMenuDialog
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import preferences.PreferenceClickListener

/**
 * Preference click and change handling for SettingsFragment.
 * Clicks: kind 0 = remove ads (billing flow), kind 1 = privacy policy (consent),
 * kind 2 = rate app (rater dialog), other kinds = share app (share intent).
 * Changes: kind 4 = skin, 5 = angle unit, 6 = haptics; the others are stored as they are.
 */
class SettingsPreferenceClickListener(
    private val fragment: SettingsFragment,
    private val kind: Int
) : PreferenceClickListener {
    /**
     * GlobalScope is opted into because the purchase job is launched outside the fragment's
     * lifecycle.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onClick(preference: Preference): Unit {
        // Stays null unless the host activity is a MainActivity, which the rate branch needs.
        var mainActivity: MainActivity? = null
        when (kind) {
            0 -> {
                fragment.analytics.firebase.logEvent("CLICKED_REMOVE_ADS", null)
                AnalyticsLogger.logEvent("clickedRemoveAds")
                val value: AppUnlockManager? = fragment.appUnlockManager
                if (value != null) {
                    val activity2 = fragment.requireActivity()
                    // The billing client is only read once it is initialized; with no manager, no
                    // client or a client that is not ready, the click only logs analytics.
                    val billingClient = if (value.isBillingClientInitialized) value.billingClient else null
                    if (billingClient != null && billingClient.isReady()) {
                        Log.d(BillingLog.TAG, "Launching billing flow... for activity => " + activity2.getComponentName())
                        // The launched job is kept on the manager as billingJob.
                        value.billingJob = GlobalScope.launch(
                            block = RemoveAdsPurchaseCoroutine(value, activity2)
                        )
                    }
                }
            }
            1 -> {
                fragment.analytics.firebase.logEvent("CLICKED_PRIVACY_POLICY", null)
                AnalyticsLogger.logEvent("clickedPrivacyPolicy")
                val consentManager = MyCalculatorApp.instance.adsConsent
                // With consent already present, a SettingsDialogCallback is registered on the
                // consent manager; without it, the privacy form is shown right away.
                if (consentManager.hasConsent()) {
                    consentManager.addListener(SettingsDialogCallback(fragment, consentManager))
                } else {
                    fragment.showPrivacyForm()
                }
            }
            2 -> {
                fragment.analytics.firebase.logEvent("CLICKED_RATE_APP", null)
                AnalyticsLogger.logEvent("clickedRateApp")
                val activity = fragment.getActivity()
                if (activity is MainActivity) {
                    mainActivity = activity
                }
                // The rater dialog is skipped when the host is not a MainActivity or is finishing.
                if (mainActivity != null && !mainActivity.isFinishing()) {
                    ActionMenuDialog().show(mainActivity.supportFragmentManager, "rater")
                }
            }
            else -> {
                fragment.analytics.firebase.logEvent("CLICKED_SHARE", null)
                AnalyticsLogger.logEvent("clickedShare")
                val string = fragment.getString(R.string.share_txt)
                val intent = Intent()
                // Plain-text ACTION_SEND carrying the share string, started directly without a
                // chooser.
                intent.setAction("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.TEXT", string)
                intent.setType("text/plain")
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * The store is fetched for every call, even for kinds that do not use it.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val store = PreferenceStore.factory.getInstance(fragment.requireContext())
        // Kind 5 needs a numeric string: a non-numeric value makes toInt throw, and null fails the
        // cast. Kind 6 stores true only for the string "1"; any other value, null included, stores
        // false.
        when (kind) {
            // The real-time result choices depend on the skin
            4 -> fragment.updateListPreference(newValue as String?)
            // The scientific screen reads the angle type as an int (0 degrees, 1 radians)
            5 -> store.prefs.edit().putInt(store.modeKey, (newValue as String).toInt()).apply()
            // The keypad reads haptic feedback as a boolean
            6 -> store.writeBoolean(store.hapticKey, newValue == "1")
        }
        // Returns true for every kind, including kinds with no branch above, which change nothing
        // here.
        return true
    }
}
