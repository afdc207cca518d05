package rules

import adaction.AdAction
import adconfig.AdConfig
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ads.AdFactory
import app.ads.InterstitialManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import interstitial.InterstitialAdLoader
import interstitial.InterstitialInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InterstitialTriggerTest {
    @After
    fun clear() {
        System.clearProperty("calculator.ads.fail")
    }

    private fun triggerWith(rules: String, onAdAction: (AdAction) -> Unit): InterstitialTrigger {
        val file = File.createTempFile("remote-config", ".json")
        file.writeText("{\"INTERSTITIAL_RULES\": $rules}")
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        val config = RemoteConfig.create()
        config.fetchAndActivate()
        return InterstitialTrigger(config, onAdAction)
    }

    @Test
    fun interstitialIsShownAtTheRemoteOperationCount() {
        System.setProperty("calculator.ads.fail", "i1")
        val manager = InterstitialManager()
        manager.factory = AdFactory(listOf(AdConfig("admob", "i1"), AdConfig("admob_2", "i2")), listOf("admob", "admob_2")) {
            InterstitialAdLoader(it)
        }
        manager.loaders = ArrayList(manager.factory!!.adUnits.map { InterstitialInfo(it) })
        manager.handler = Handler(Looper.getMainLooper())
        manager.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.isStarted = true
        manager.loadInterstitials(false)
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = manager.findBestLoadedAd()!!
        assertEquals("i2", loaded.name)
        val firstAd = loaded.adView!!.interstitialAd!!

        val shown = ArrayList<Boolean>()
        val trigger = triggerWith("{\"operation_count\": 3}") { shown.add(manager.showBestAd()) }
        repeat(2) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(0, shown.size)
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        assertEquals(listOf(true), shown)
        shadowOf(Looper.getMainLooper()).idle()
        // the shown ad closed and its unit loaded a new one
        assertFalse(firstAd.isShowing)
        assertNotSame(firstAd, manager.findBestLoadedAd()!!.adView!!.interstitialAd)
        // the counts start again after a request
        repeat(2) { trigger.onEvent(TriggerEvent.OPERATION_PERFORMED) }
        assertEquals(1, shown.size)
    }

    @Test
    fun andNeedsEveryConditionThatIsOn() {
        val actions = ArrayList<AdAction>()
        val trigger = triggerWith("{\"operation_count\": 1, \"keyboard_input_count\": 2, \"operator\": \"and\"}") { actions.add(it) }
        trigger.onEvent(TriggerEvent.OPERATION_PERFORMED)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(0, actions.size)
        trigger.onEvent(TriggerEvent.KEY_PRESS)
        assertEquals(1, actions.size)
    }
}
