/*
 * Checks how the mediation SDK's config holders parse what the server sends. The first test
 * unwraps a server config and reads it per network. The second loads a blocklist config and checks
 * its effect on InterstitialLoader's timeout and on which networks get a loader.
 */
package p.haeg.mediation

import org.robolectric.RuntimeEnvironment
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SdkConfigTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun serverConfigIsDecodedParsedAndCached() {
        AdSdkConfigHolder.init(app, AHSdkConfiguration.Builder("key").build())
        val storage = ConfigManager.sdkConfig
        val json = """{"adSdks":{"admob":{"v":"23.1"}}}"""
        // The server wraps the JSON URL-encoded under "json"; decodeConfig unwraps it before
        // loadFromString parses it.
        val decoded = storage.decodeConfig("""{"json":"${URLEncoder.encode(json, "utf-8")}"}""")
        storage.loadFromString(decoded)
        assertEquals("23.1", storage.getAdSdkConfig(AdSdk.ADMOB)?.optString("v"))
        assertNull(storage.getAdSdkConfig(AdSdk.MAX))
    }

    @Test
    fun interstitialTimeLimitIsRaisedToMinimumAndSkipsListedNetworks() {
        AdSdkConfigHolder.init(app, AHSdkConfiguration.Builder("key").withInterstitialAdTimeLimit(3).build())
        ConfigManager.blockListConfig.loadFromString(
            """{"adNetworkEnabled":true,"adNetworkList":["unity"],"minimumTimeout":5}"""
        )
        // Dispatchers.Unconfined runs coroutine work at once on the calling thread.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val loader = InterstitialLoader(null, scope, AdSdk.MAX, AdSdk.APPLOVIN, emptyList())
        assertNotNull(loader.create {})
        // The publisher's 3-second limit is raised to the blocklist's minimumTimeout of 5.
        assertEquals(5L, loader.publisherTimeout)
        // Unity is in adNetworkList, so no loader is created for it.
        assertNull(InterstitialLoader(null, scope, AdSdk.MAX, AdSdk.UNITY, emptyList()).create {})
    }
}
