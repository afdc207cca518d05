package app.consent2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.preference.PreferenceManager
import app.cmp.ConsentChoice
import app.cmp.ConsentStatus
import app.cmp.callback.ConsentPopupCallback
import app.prefs.PreferenceStore
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Asks for ad consent through the User Messaging Platform and tells the ad code and the SDKs
 * (through [listeners]) what the user chose.
 */
class ConsentManager2(context: Context) {

    @JvmField
    val app: Context = context.applicationContext

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(app)

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /** Popup and choice callbacks (the SDK consent appliers, analytics). */
    @JvmField
    val listeners = CopyOnWriteArrayList<ConsentPopupCallback>()

    private val readyActions = ArrayList<() -> Unit>()
    private var ready = false

    private var front: WeakReference<Activity>? = null
    private var requested = false
    private var formPending = false

    init {
        // The consent information is first requested when the first activity comes to the front.
        (app as? Application)?.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                front = WeakReference(activity)
                if (!requested) {
                    requested = true
                    requestConsentInfo(object : ConsentListener {
                        override fun onResult(consentResult: Boolean, settingsUpdated: Boolean, isPrivacyPopup: Boolean) {}
                    }, activity)
                }
                if (formPending) showConsentFormIfRequired()
            }
            override fun onActivityPaused(activity: Activity) {
                if (front?.get() === activity) front = null
            }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** While consent is required, shows the consent form over the screen in front, or the next one to come to the front. */
    fun showConsentFormIfRequired() {
        val activity = front?.get()
        val required = consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        formPending = required && activity == null
        if (required && activity != null) showConsentForm(false, activity)
    }

    /** Requests the consent information for [listener]. */
    fun addListener(listener: ConsentListener) = requestConsentInfo(listener)

    /** True while the user still has to answer the consent form. */
    fun isFormAvailable(): Boolean =
        consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED ||
            consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN

    /** True when a TCF answer with storage consent (purpose 1) is stored. */
    fun isTcfConsentGiven(): Boolean = ConsentChoice(prefs).isAdsAllowed()

    /** True when GDPR applies and the answer allows no personalised ads: requests ask for non-personalised ads. */
    fun isConsentRequired(): Boolean =
        prefs.getInt("IABTCF_gdprApplies", 0) == 1 && !ConsentChoice(prefs).isPersonalized()

    fun hasConsent(): Boolean = consentInformation.canRequestAds()

    /** Runs [action] once the consent information has been requested, at once if it already was. */
    fun whenReady(action: () -> Unit) {
        synchronized(readyActions) {
            if (!ready) {
                readyActions.add(action)
                return
            }
        }
        action()
    }

    /**
     * Brings the consent information up to date. The listener hears whether that succeeded,
     * whether consent is to be asked, and whether this is the first run (never answered).
     */
    fun requestConsentInfo(listener: ConsentListener, activity: Activity? = null) {
        listener.onStarted()
        PreferenceStore.factory.getInstance(app).let { it.prefs.edit().putLong(it.consentCheckKey, System.currentTimeMillis()).apply() }
        val firstRun = prefs.getLong(LAST_ANSWER_KEY, 0L) == 0L
        val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
        consentInformation.requestConsentInfoUpdate(activity, params, {
            markReady()
            listener.onResult(true, consentInformation.isConsentFormAvailable, firstRun)
        }, { error ->
            Log.w(TAG, "Consent info update failed: ${error.message}")
            markReady()
            listener.onResult(false, false, firstRun)
        })
    }

    private fun markReady() {
        val actions = synchronized(readyActions) {
            ready = true
            readyActions.toList().also { readyActions.clear() }
        }
        actions.forEach { it() }
    }

    /** Shows the consent form, or with [privacyPopup] the privacy-options form, and hands the answer on. */
    fun showConsentForm(privacyPopup: Boolean, activity: Activity) {
        val firstAttempt = prefs.getLong(LAST_ANSWER_KEY, 0L) == 0L
        listeners.forEach { it.onPopupShown(firstAttempt) }
        val onDismissed = { error: com.google.android.ump.FormError? ->
            if (error != null) {
                listeners.forEach { it.onPopupError(error.message) }
            } else {
                prefs.edit().putLong(LAST_ANSWER_KEY, System.currentTimeMillis()).apply()
                val choice = ConsentChoice(prefs)
                val status = choice.choice()
                // The popup closes first; the choice then reaches the SDKs over what its dismissal granted.
                listeners.forEach { it.onPopupDismissed() }
                listeners.forEach { it.onConsentChanged(status == ConsentStatus.CONSENT_ALL, choice) }
            }
        }
        if (privacyPopup) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, onDismissed)
        } else {
            UserMessagingPlatform.loadConsentForm(activity, { it.show(activity, onDismissed) }, onDismissed)
        }
    }

    companion object {
        private const val TAG = "ConsentManager"

        /** When the user last answered the consent form, in ms; read by the re-prompt check. */
        const val LAST_ANSWER_KEY = "CMP_CONSENT_LAST_ANSWER_TIMESTAMP"
    }
}
