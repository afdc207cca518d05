package ads.appopen

import adconfig.AdConfig
import android.app.Activity
import android.os.Looper
import app.ads.AdFactory
import app.consent2.ConsentManager2
import listeners.AppOpenShowListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppOpenAdLoaderTest {
    @After
    fun clear() {
        System.clearProperty("calculator.ads.fail")
    }

    private fun loader(): AppOpenAdLoader {
        val app = RuntimeEnvironment.getApplication()
        val factory = AdFactory<AppOpenAdSource>(
            listOf(AdConfig("admob", "unit-1"), AdConfig("admob_2", "unit-2")), listOf("admob", "admob_2")
        ) { AppOpenAdManager(it) }
        return AppOpenAdLoader(factory, ConsentManager2(app), app)
    }

    @Test
    fun failedUnitFallsThroughToTheNextAndTheShownAdIsReplaced() {
        System.setProperty("calculator.ads.fail", "unit-1")
        val loader = loader()
        loader.tryNextAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppOpenAdState.ReadyAd, loader.state)
        assertEquals(1, loader.index)
        assertTrue(loader.isAdAvailable())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = false
        assertTrue(loader.currentAd!!.show(activity, AppOpenShowListener(loader) { closed = true }))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        // after closing, the waterfall starts again from its first unit
        assertEquals(AppOpenAdState.ReadyAd, loader.state)
        assertTrue(loader.isAdAvailable())
    }

    @Test
    fun everyUnitFailingEndsInLoadError() {
        System.setProperty("calculator.ads.fail", "unit-1,unit-2")
        val loader = loader()
        loader.tryNextAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppOpenAdState.LoadError, loader.state)
        assertFalse(loader.isAdAvailable())
    }
}
