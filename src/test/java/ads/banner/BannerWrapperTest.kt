/*
 * Robolectric test of the banner wrapper cycling through two banner units into a real activity's
 * container. With both units failing, one cycle hides the container, and later cycles run from the
 * main looper's clock. After three failed cycles a new request adds no banner, even when the units
 * would load.
 */
package ads.banner

import adconfig.AdConfig
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ads.AdFactory
import app.consent2.ConsentManager2
import config.DynamicParameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerWrapperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity)

    @After
    fun clear() {
        System.clearProperty("calculator.ads.fail")
    }

    private fun requestBanner(): BannerWrapper {
        val factory = AdFactory(listOf(AdConfig("admob", "b1"), AdConfig("admob_2", "b2")), listOf("admob", "admob_2")) {
            BannerAdLoader(it)
        }
        val wrapper = BannerWrapper(factory, DynamicParameters(), ConsentManager2(activity))
        wrapper.activity = activity
        wrapper.container = container
        wrapper.visible = true
        wrapper.requestBanner()
        shadowOf(Looper.getMainLooper()).idle()
        return wrapper
    }

    @Test
    fun threeFailedCyclesHideTheBannerAndHoldRequestsBack() {
        System.setProperty("calculator.ads.fail", "b1,b2")
        val wrapper = requestBanner()
        assertEquals(View.GONE, container.visibility)
        assertEquals(1, wrapper.attemptCount)
        // Each 21-second idle lets one more scheduled cycle run, as the count going from 1 to 3
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(3, wrapper.attemptCount)
        // With failures switched off, an empty container after this request shows the hold-back,
        // not another failure.
        System.clearProperty("calculator.ads.fail")
        wrapper.requestBanner()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
    }
}
