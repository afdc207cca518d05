/*
 * Robolectric tests of the app-open ad loader falling back across two ad units. A system property
 * lists the unit ids that fail. The loader starts at the first unit, and the main looper is
 * drained so load callbacks have run before state is checked.
 */
package ads.appopen

import adconfig.AdConfig
import android.os.Looper
import app.ads.AdFactory
import app.consent2.ConsentManager2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppOpenAdLoaderTest {
    @After
    fun clear() {
        // The failure list is a process-wide system property, so it is cleared after every test.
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
    fun failedUnitFallsThroughToTheNext() {
        System.setProperty("calculator.ads.fail", "unit-1")
        val loader = loader()
        loader.tryNextAd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppOpenAdState.ReadyAd, loader.state)
        // Index 1 is the second config, unit-2, reached after unit-1 failed.
        assertEquals(1, loader.index)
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
