/*
 * Robolectric tests that start the ad SDK against a local SdkServer and check what happens next:
 * the success or failure reported by initialize, the config that was fetched, the adapter
 * registry, and the messages the server receives. withServer passes the server's addresses to the
 * SDK through system properties and resets them afterwards. waitFor drives the main looper while
 * polling, because the SDK's callbacks and follow-up work arrive asynchronously.
 */
package p.haeg.mediation

import android.os.Looper
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class SdkStartTest {

    /**
     * Runs pending main-looper tasks, then checks the condition, up to 200 times with 25 ms sleeps
     * (about 5 s). On timeout it returns without failing, so the caller's assertions are what
     * report the problem.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    private fun <T> withServer(block: (SdkServer) -> T): T {
        val server = SdkServer(0)
        // These properties must be set before MibeFen.initialize so that the SDK reaches this
        // server over plain HTTP.
        System.setProperty("mibefen.blocklist.url", server.blocklistUrl())
        System.setProperty("mibefen.api.url", server.apiUrl())
        System.setProperty("mibefen.api.scheme", "http:")
        try {
            return block(server)
        } finally {
            // Runs in finally so that a failed test or a refused key does not leave old addresses,
            // or a disabled SDK, for the next test in the same process.
            listOf("mibefen.blocklist.url", "mibefen.api.url", "mibefen.api.scheme").forEach { System.clearProperty(it) }
            AdSdkConfigHolder.setSdkDisabled(false)
            server.stop()
        }
    }

    @Test
    fun refusedKeyStopsTheSdk() = withServer {
        var result: Boolean? = null
        // The test name says the server refuses the key "unknown". The first callback argument is
        // the success flag, stored so that waitFor can see it.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), AHSdkConfiguration.Builder("unknown").build()) { success, _ -> result = success }
        waitFor { result != null }
        assertEquals(false, result)
        assertTrue(AdSdkConfigHolder.isSdkDisabled())
    }

    private fun start(): Boolean? {
        var result: Boolean? = null
        MibeFen.initialize(RuntimeEnvironment.getApplication(),
                AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY").withMuteAd(true).build()) { success, _ -> result = success }
        // Waits for both the callback and a fetched config, because callers read ConfigManager as
        // soon as this returns.
        waitFor { result != null && ConfigManager.sdkConfig.hasConfig() }
        return result
    }

    @Test
    fun startFetchesBlockListAndConfigFromServerAndReportsReachIt() = withServer { server ->
        assertEquals(true, start())
        assertTrue(ConfigManager.getConfigStore().getJsonObject("ad_supported")!!.getBoolean("admob"))
        // The refreshed config reaches the adapter registry: networks the server enables and whose
        // SDK is present (stand-ins for AdMob, GAM's ad manager, AppLovin, ironSource and Unity's video player).
        waitFor { AdapterManager.getAdapters().isNotEmpty() }
        // The registry must hold exactly these five networks, no more and no fewer.
        assertEquals(setOf(AdSdk.ADMOB, AdSdk.GAM, AdSdk.APPLOVIN, AdSdk.IRONSOURCE, AdSdk.UNITY), AdapterManager.getAdapters().keys)
        assertEquals(AdapterStatus.COMPLETE, AdapterManager.getStatus(AdSdk.ADMOB))

        ReportSender.report(ReportType.UNSUPPORTED_SDK, "title", "details")
        waitFor { server.received().isNotEmpty() }
        // A single report reaches the server as one message that starts with "report " and names
        // the report type.
        assertTrue(server.received().single().startsWith("report ") && server.received().single().contains("UNSUPPORTED_SDK"))
    }

    @Test
    fun bannerHandlerReportsItsLoadedAd() = withServer { server ->
        start()
        val extra = MediatorExtraData(AdSdk.MAX, Any(), AdFormat.BANNER, "banner-unit")
        // Only the handler is constructed; no load is called, yet an event naming the unit,
        // AD_LOADED and BANNER must reach the server.
        val handler = MesonBannerAd(AdNetworkParams(AdConfigHolder(), extra, Any(), null, null, null, null))
        waitFor { server.received().any { it.startsWith("event ") } }
        val event = server.received().single { it.startsWith("event ") }
        assertTrue(event, event.contains("banner-unit") && event.contains("AD_LOADED") && event.contains("BANNER"))
        handler.destroy()
    }
}
