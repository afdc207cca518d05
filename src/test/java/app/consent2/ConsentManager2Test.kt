package app.consent2

import android.app.Activity
import androidx.preference.PreferenceManager
import app.calculator.ui.ConsentCheckCondition
import app.cmp.ConsentChoice
import app.cmp.ConsentStatus
import app.cmp.callback.ConsentPopupCallback
import com.google.android.ump.UserMessagingPlatform
import config.ConsentConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentManager2Test {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun reset() = UserMessagingPlatform.setAnswerForTest(null)

    private fun answer(answer: String): Pair<ConsentManager2, MutableList<ConsentStatus>> {
        UserMessagingPlatform.setAnswerForTest(answer)
        val manager = ConsentManager2(context = activity)
        val chosen = ArrayList<ConsentStatus>()
        manager.listeners.add(object : ConsentPopupCallback {
            override fun onPopupShown(firstAttempt: Boolean) {}
            override fun onPopupDismissed() {}
            override fun onPopupError(message: String) {}
            override fun onConsentChanged(all: Boolean, choice: ConsentChoice) { chosen.add(choice.choice()) }
        })
        var requested = false
        manager.requestConsentInfo(object : ConsentListener {
            override fun onResult(consentResult: Boolean, settingsUpdated: Boolean, isPrivacyPopup: Boolean) {
                requested = consentResult && settingsUpdated && isPrivacyPopup
            }
        })
        assertTrue(requested)
        assertTrue(manager.isFormAvailable())
        manager.showConsentForm(false, activity)
        return manager to chosen
    }

    @Test
    fun acceptedFormIsStoredAsTcfConsentAndPassedOn() {
        val (manager, chosen) = answer("accept")
        assertEquals(listOf(ConsentStatus.CONSENT_ALL), chosen)
        assertFalse(manager.isFormAvailable())
        assertTrue(manager.isTcfConsentGiven())
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", 0))
        assertTrue(ConsentChoice(prefs).additionalConsent().isAllowed("1301"))
    }

    private fun repromptDue(manager: ConsentManager2, now: Long, configuration: ConsentConfiguration): Boolean = runBlocking {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ConsentCheckCondition(manager, now, configuration, null) as suspend CoroutineScope.() -> Boolean)
    }

    @Test
    fun declinedFormGivesLimitedAdsAndIsAskedAgainAfterTheInterval() {
        val (manager, chosen) = answer("decline")
        assertEquals(listOf(ConsentStatus.LIMITED_ADS), chosen)
        assertFalse(manager.isTcfConsentGiven())
        assertTrue(manager.hasConsent())
        val answeredAt = PreferenceManager.getDefaultSharedPreferences(activity).getLong(ConsentManager2.LAST_ANSWER_KEY, 0L)
        val interval = ConsentConfiguration(intervalMinutes = 2)
        assertFalse(repromptDue(manager, answeredAt + 119_999L, interval))
        assertTrue(repromptDue(manager, answeredAt + 120_000L, interval))
    }
}
