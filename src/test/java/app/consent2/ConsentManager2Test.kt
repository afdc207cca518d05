/*
 * Robolectric tests of the consent manager through the app's real start. The form's answer is
 * preset, and building an activity lets the start show and answer the form. The stored answer time
 * marks completion. The tests then check how the answer reaches the manager, the ad SDKs' privacy
 * settings and the ad manager, and when a declined answer is asked again.
 */
package app.consent2

import android.app.Activity
import android.os.Looper
import androidx.preference.PreferenceManager
import app.calculator.ui.ConsentCheckCondition
import com.applovin.sdk.AppLovinPrivacySettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.google.android.ump.UserMessagingPlatform
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManager2Test {
    @After
    fun reset() = UserMessagingPlatform.setAnswerForTest(null)

    /** The app's first screen comes up; the consent form the app's start shows there is answered. */
    private fun startAndAnswer(answer: String): ConsentManager2 {
        UserMessagingPlatform.setAnswerForTest(answer)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val deadline = System.currentTimeMillis() + 5000
        // The answer time stays 0 until the form is answered and stored, so the loop drains the
        // main looper and sleeps until it is set or five seconds pass.
        while (prefs.getLong(ConsentManager2.LAST_ANSWER_KEY, 0L) == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Read from the application instance, the manager the app's start used, not a new one.
        return MyCalculatorApp.instance.adsConsent
    }

    @Test
    fun acceptedFormReachesTheAdSdksAndAllowsPersonalisedAds() {
        val manager = startAndAnswer("accept")
        val app = manager.app
        assertTrue(manager.isTcfConsentGiven())
        assertFalse(manager.isConsentRequired())
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
        assertEquals(true, InneractiveAdManager.getGdprUserConsent())
        assertEquals(1, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
        assertEquals(true, MetaData.committedValue("gdpr.consent"))
        assertFalse(MyCalculatorApp.instance.adManager.needsConsent)
    }

    private fun repromptDue(manager: ConsentManager2, now: Long, configuration: ConsentConfiguration): Boolean = runBlocking {
        // ConsentCheckCondition is itself the suspend block: it is cast to the receiver-lambda
        // type withContext takes and run on the IO dispatcher.
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO, ConsentCheckCondition(manager, now, configuration, null) as suspend CoroutineScope.() -> Boolean)
    }

    @Test
    fun declinedFormReachesTheAdSdksAsNoConsentAndIsAskedAgainAfterTheInterval() {
        val manager = startAndAnswer("decline")
        assertFalse(manager.isTcfConsentGiven())
        assertTrue(manager.isConsentRequired())
        assertFalse(AppLovinPrivacySettings.hasUserConsent(manager.app))
        assertEquals(0, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
        assertEquals(false, MetaData.committedValue("gdpr.consent"))
        val answeredAt = PreferenceManager.getDefaultSharedPreferences(manager.app).getLong(ConsentManager2.LAST_ANSWER_KEY, 0L)
        val interval = ConsentConfiguration(intervalMinutes = 2)
        // intervalMinutes = 2 is 120,000 ms: one millisecond short of that is not due, exactly
        // that is.
        assertFalse(repromptDue(manager, answeredAt + 119_999L, interval))
        assertTrue(repromptDue(manager, answeredAt + 120_000L, interval))
    }
}
