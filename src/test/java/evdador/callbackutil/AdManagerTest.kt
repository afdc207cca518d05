/*
 * Exercises the app's AdManager against the manifest's ad units: banner fallback, interstitials
 * fired by operation count, and app-open ads. Before each test, system properties turn consent off
 * and close each full-screen ad after 1000 ms, and the manager is created again. After each test,
 * all three properties are cleared so none carries over.
 */
package evdador.callbackutil

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.consent.AppComponent
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.google.android.gms.ads.AdView
import listeners.AppOpenShowListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rules.TriggerEvent
import java.time.Duration

/** Each ad kind through the app's AdManager, on the manifest's ad units, with consent not required. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val app = MyCalculatorApp.instance
    private val adManager = app.adManager

    @Before
    fun consentNotRequired() {
        System.setProperty("calculator.consent.gdpr", "false")
        System.setProperty("calculator.ads.closeAfterMs", "1000")
        adManager.needsConsent = false
        // needsConsent is set before onCreate, which runs with consent already off.
        adManager.onCreate()
    }

    @After
    fun clear() {
        listOf("calculator.consent.gdpr", "calculator.ads.closeAfterMs", "calculator.ads.fail").forEach { System.clearProperty(it) }
    }

    /**
     * Advancing the main looper's clock lets delayed tasks such as the timed ad close run.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun bannerFromAFailingUnitFallsToTheNextUnitInTheSlot() {
        System.setProperty("calculator.ads.fail", "banner-1")
        val slot = LinearLayout(activity)
        adManager.onResume(activity, slot)
        idle()
        assertEquals(View.VISIBLE, slot.visibility)
        // With "banner-1" made to fail, the slot must end up holding the next unit, "banner-2".
        assertEquals("banner-2", (slot.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun interstitialShowsAtTheRulesOperationCountAndTheNextIsLoadedAfterItCloses() {
        adManager.onResume(activity, null)
        idle()
        val trigger = (app.generatedComponent() as AppComponent).interstitialTriggerProvider.get()
        // Five operations stay under the rule's count, so no ad shows until the sixth event below.
        repeat(5) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
        idle()
        assertFalse(adManager.isShowingFullscreenAd)
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        idle()
        assertTrue(adManager.isShowingFullscreenAd)
        // Advancing 1000 ms matches calculator.ads.closeAfterMs, which closes the ad.
        idle(1000)
        assertFalse(adManager.isShowingFullscreenAd)
        // both units were shown or reloaded: two more rounds still find a loaded ad
        repeat(2) {
            repeat(6) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
            idle()
            assertTrue(adManager.isShowingFullscreenAd)
            idle(1000)
        }
    }

    @Test
    fun appOpenAdLoadsShowsAndIsReplacedAfterItCloses() {
        val appOpen = adManager.appOpenManager!!
        assertTrue(appOpen.isEnabled)
        appOpen.tryNextAd()
        idle()
        assertTrue(appOpen.isAdAvailable())
        val ad = appOpen.currentAd!!
        assertTrue(ad.show(activity, AppOpenShowListener(appOpen)))
        assertTrue(adManager.isShowingFullscreenAd)
        idle(1000)
        assertFalse(adManager.isShowingFullscreenAd)
        assertTrue(appOpen.isAdAvailable())
        // A new ad object replaces the one just shown, so the app-open ad is ready again.
        assertNotSame(ad, appOpen.currentAd)
    }
}
