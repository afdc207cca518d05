package p.haeg.mediation

import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer

@RunWith(RobolectricTestRunner::class)
class AdNetworkAdapterFactoryTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun handsEachFormatOfAConfiguredNetworkToItsHandler() {
        val server = SdkServer(0)
        System.setProperty("mibefen.blocklist.url", server.blocklistUrl())
        System.setProperty("mibefen.api.url", server.apiUrl())
        System.setProperty("mibefen.api.scheme", "http:")
        try {
            MibeFen.initialize(RuntimeEnvironment.getApplication(), AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY").build(), null)
            waitFor { ConfigManager.sdkConfig.hasConfig() && AdapterManager.getAdapters().containsKey(AdSdk.APPLOVIN) }

            // An ad that AppLovin served through a direct mediation (Appodeal), in each format: the factory picks AppLovin's handler.
            val expected = mapOf(
                AdFormat.BANNER to MaxAdDataProvider::class, AdFormat.INTERSTITIAL to ApplovinInterstitialObjectProvider::class,
                AdFormat.REWARDED to ApplovinRewardedAdapter::class, AdFormat.NATIVE to AdNetworkDataWrapper::class,
            )
            for ((format, handlerClass) in expected) {
                val ad = MaxAd("unit-$format", "creative-$format", "AppLovin", "placement", null,
                        if (format == AdFormat.NATIVE) MaxNativeAd("title", "advertiser", "body", "Install") else null)
                val extra = MediatorExtraData(AdSdk.APPODEAL, ad, format, "unit-$format").apply { setAdNetworkSdk(AdSdk.APPLOVIN) }
                val handler = AdNetworkAdapterFactory.resolveAdapter(AdNetworkParams(AdConfigHolder(), extra, ad, null, null, null, null))!!
                assertEquals(format.name, handlerClass, handler::class)
                // The handler takes the loaded ad as a verifier hands it over, then the shown ad: its verification runs
                // (the loaded ad reported to the server, or the handler's verdict). A native ad's handler is its tracker:
                // the serializer the native verification checks the ad's JSON with, and the ad's provider.
                val controller = handler.getHandler()
                if (controller == null) {
                    val tracker = handler.getTracker()!!
                    assertTrue(tracker.getDataProvider() is AppLovinNativeAdapter)
                    val json = tracker.getParser()!!.serialize(handler.ensureAdObject())
                    println("$format: ${handler::class.simpleName} -> ${tracker.getParser()!!::class.simpleName} $json")
                    assertEquals("creative-$format", json!!.getString("creativeId"))
                } else {
                    controller.onAdLoaded(handler.ensureAdObject())
                    controller.bindAd(handler.ensureAdObject())
                    waitFor { server.received().any { it.contains("unit-$format") } || controller.result?.adState == AdStateResult.VERIFIED }
                    println("$format: ${handler::class.simpleName} -> ${controller::class.simpleName} ${controller.result?.adState}, server: "
                            + server.received().filter { it.contains("unit-$format") })
                    assertTrue(format.name, server.received().any { it.contains("unit-$format") && it.contains(format.name) }
                            || controller.result?.adState == AdStateResult.VERIFIED)
                }
                handler.release()
            }
        } finally {
            listOf("mibefen.blocklist.url", "mibefen.api.url", "mibefen.api.scheme").forEach { System.clearProperty(it) }
            server.stop()
        }
    }

    @Test
    fun aBidMachineInterstitialWithItsMarkupGoesToItsOwnHandler() {
        // The SDK config (as the other tests left it) gains a BidMachine interstitial section: where its markup is.
        val config = ConfigManager.sdkConfig.getConfig()
        (config.optJSONObject("adSdks") ?: JSONObject().also { config.put("adSdks", it) })
                .put("bidmachine", JSONObject("""{"interstitial":{"data":{"key":"<VAST","md":2}}}"""))
        // The ad holds its markup in a field, as the config's "data" search finds it.
        fun handlerOf(ad: Any) = BidMachineInterstitialFactory().createInterstitialAdapter(AdNetworkParams(AdConfigHolder(),
                MediatorExtraData(AdSdk.ADMOB, ad, AdFormat.INTERSTITIAL, "unit").apply { setAdNetworkSdk(AdSdk.BID_MACHINE) }, ad, null, null, null, null))
        assertEquals(BidMachineInterstitialAdapter::class, handlerOf("markup" to "<VAST version=\"4.0\"></VAST>")::class)
        assertEquals(InterstitialFallback::class, handlerOf("markup" to "none")::class)
    }
}
