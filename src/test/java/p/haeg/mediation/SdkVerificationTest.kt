/*
 * Robolectric tests that call the SDK's verification entry points as a publisher would. They cover
 * a banner verifier that accepts one network and refuses another, an AdMob interstitial kept open
 * past the time limit, a MAX interstitial and a Pangle native ad caught by a block rule, and a
 * Prebid banner whose load passes through. Before each test, a new server is started and the SDK
 * is initialized against it. After each test, the properties are cleared and the server is
 * stopped. Assertions check listener outcomes and the text of the messages the server received.
 */
package p.haeg.mediation

import android.app.Activity
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import org.json.JSONObject
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.api.rendering.listeners.BannerViewListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer
import java.time.Duration

/** The SDK's verification entry points as a publisher calls them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkVerificationTest {
    private lateinit var server: SdkServer

    /**
     * Moves real time and Robolectric's main-looper clock forward together in 20 ms steps.
     * Background work needs real time, while tasks posted with a delay only run when the looper
     * clock moves. For example, settle(300) takes about 15 steps.
     */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    @Before
    fun start() {
        server = SdkServer(0)
        System.setProperty("mibefen.blocklist.url", server.blocklistUrl())
        System.setProperty("mibefen.api.url", server.apiUrl())
        System.setProperty("mibefen.api.scheme", "http:")
        // The callback is null, so readiness is detected only by polling below. The interstitial
        // test relies on this time limit of 3 being reached within its 5000 ms settle.
        MibeFen.initialize(RuntimeEnvironment.getApplication(), AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY")
                .withMuteAd(true).withInterstitialAdTimeLimit(3).build(), null)
        // Polls up to 100 times, settling 50 ms each time (about 5 s), until the config arrives.
        // It then settles another 500 ms whether or not it arrived.
        repeat(100) { if (!ConfigManager.sdkConfig.hasConfig()) settle(50) }
        settle(500)
    }

    @After
    fun stop() {
        // Also clears calculator.ads.closeAfterMs, which only the interstitial test sets, so it
        // cannot leak into later tests.
        listOf("mibefen.blocklist.url", "mibefen.api.url", "mibefen.api.scheme", "calculator.ads.closeAfterMs").forEach { System.clearProperty(it) }
        server.stop()
    }

    @Test
    fun bannerVerifierPassesAnEnabledNetworkAndRefusesOneTheConfigLeavesOut() {
        val refusals = mutableListOf<DirectMediationAdNotVerifyReason?>()
        // Only onAdNotVerified matters here: each refusal reason is collected. The other callbacks
        // do nothing.
        val listener = object : VerificationCallback {
            override fun startVerification(adObject: Any, adFormat: AdFormat?, sdkId: Int, sdkName: String?) {}
            override fun onAdNotVerified(adObject: Any?, adFormat: AdFormat?, reason: DirectMediationAdNotVerifyReason?,
                                         sdkId: Int, sdkName: String?, timeOfEventMillis: Long) { refusals.add(reason) }
            override fun checkAdQuality(adObject: Any, listener: AdQualityListener?) {}
            override fun clear() {}
        }
        // Both networks go through the same path. The test name says GAM is enabled by the config
        // and FACEBOOK is left out. GAM must end VERIFIED, send an AD_LOADED BANNER message and
        // cause no refusal. FACEBOOK must cause exactly one AD_NETWORK_NOT_SUPPORTED refusal and
        // send nothing.
        for (network in listOf(AdSdk.GAM, AdSdk.FACEBOOK)) {
            // Records how many messages had arrived so far, so that each iteration checks only the
            // messages sent after this point.
            val before = server.received().size
            val view = AdManagerAdView(RuntimeEnvironment.getApplication()).apply { adUnitId = "banner-unit" }
            // The verifier is built for APPODEAL around the view, while verifyAd and
            // startQualityCheck name the network inside it.
            val verifier = AppodealBannerVerifier(MediationParams(AdSdk.APPODEAL, view, null, null, null, "appodeal-unit")
                    .apply { adFormat = AdFormat.BANNER })
            verifier.verifyAd(view, network.getName(), network, "banner-unit", "id", null, null, null, listener)
            settle(300)
            verifier.startQualityCheck(view, network.getName(), network, "banner-unit", "id", null, null, null, null)
            settle(300)
            val sent = server.received().drop(before)
            if (network == AdSdk.GAM) {
                assertEquals(AdStateResult.VERIFIED, verifier.getAdState()?.getAdState())
                assertTrue(sent.toString(), sent.any { it.contains("AD_LOADED") && it.contains("BANNER") })
                assertTrue(refusals.isEmpty())
            } else {
                // The refusals list is shared by both iterations. GAM has already asserted that it
                // is empty, so it holds only FACEBOOK's refusal here.
                assertEquals(listOf(DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED), refusals)
                assertTrue(sent.toString(), sent.isEmpty())
            }
            // Each verifier is destroyed before the next iteration creates a new one.
            verifier.destroy()
        }
    }

    @Test
    fun interstitialKeptPastTheTimeLimitIsMutedClosedAndReportedBlocked() {
        System.setProperty("calculator.ads.closeAfterMs", "8000")
        // This controller's activity stands for the publisher's own screen. It is paused before
        // the ad shows.
        val app = Robolectric.buildActivity(Activity::class.java).setup()
        // The SDK's foreground tracker is per process and each test has a new Application: it follows this one's
        // (Robolectric's ActivityThread records would not tell it which activity is in front).
        ForegroundActivityTracker.trackActivity(app.get())
        var ad: InterstitialAd? = null
        val heard = mutableListOf<AdAnalyzedInfo>()
        // The test's own load callback only keeps the loaded ad. Loading goes through
        // wrapper.loadCallback, which lets the SDK see the load and pass the ad on; the ad!! below
        // depends on that.
        val wrapper = AHAdMobInterstitialAd(object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) { ad = loaded }
        }, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
        })
        InterstitialAd.load(app.get(), "admob-unit", AdRequest.Builder().build(), wrapper.loadCallback)
        settle(1000)
        app.pause()
        // The ad activity is given the loaded ad so that show has something to display.
        val adActivity = Robolectric.buildActivity(AdActivity::class.java).setup().get().also { it.ad = ad }
        ad!!.show(adActivity)
        // Settles 5000 ms: past the configured limit, and short of the 8000 ms set in
        // calculator.ads.closeAfterMs.
        settle(5000)
        assertEquals(0f, adActivity.player.audio.volume)
        assertTrue(adActivity.isFinishing)
        // Exactly one analysis must be heard, with the single reason
        // APP_EXPERIENCE_FORCE_CLOSE_AD.
        assertEquals(listOf(setOf(AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD)), heard.map { it.blockReasons })
        assertTrue(server.received().toString(), server.received().any {
            it.contains("AD_BLOCKED") && it.contains("APP_EXPERIENCE_FORCE_CLOSE_AD") && it.contains("INTERSTITIAL") })
        wrapper.destroy()
    }

    @Test
    fun maxInterstitialWhoseDataMatchesABlockRuleIsBlockedAndReported() {
        val heard = mutableListOf<AdAnalyzedInfo>()
        // The adapter's ad object is a MaxAdListener. The test calls onAdLoaded on it directly
        // instead of loading through the MAX SDK.
        val adapter = MaxInterstitialAdapter(MediationParams(AdSdk.MAX, MaxInterstitialAd("max-unit"), null, null, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
        }, "max-unit").apply { adFormat = AdFormat.INTERSTITIAL })
        // The host in the click URL is the text a block rule matches, according to the test name
        // and the server check below.
        val ad = MaxAd("max-unit", "creative-1", "AppLovin", "placement", null, null,
                JSONObject().put("ad_id", "max-ad").put("clickUrl", "https://casino-bonus.example/win"))
        (adapter.getAdObject() as MaxAdListener).onAdLoaded(ad)
        settle(1000)
        // The block decision is read from the handler's result. The report to the server and the
        // listener call arrive within the 1000 ms settle.
        assertEquals(AdStateResult.BLOCKED, adapter.adLoader?.getHandler()?.result?.getAdState())
        assertEquals(listOf(setOf(AdBlockReason.BLOCK_LIST_RULE)), heard.map { it.blockReasons })
        assertTrue(server.received().toString(), server.received().any {
            it.contains("AD_BLOCKED") && it.contains("BLOCK_LIST_RULE") && it.contains("casino-bonus.example") })
        adapter.destroy()
    }

    @Test
    fun nativeAdWhoseTextABlockRuleNamesIsBlocked() {
        val data = object : PAGNativeAdData {
            // The blocked host appears only in the title. The tag_id in the media extra info
            // supplies the unit id.
            override fun getTitle() = "Spin now at casino-bonus.example"
            override fun getDescription() = "Bonus"
            override fun getButtonText() = "Play"
            override fun getMediaType() = PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage
        }
        val ad = object : PAGNativeAd() {
            override fun getNativeAdData() = data
            override fun getMediaExtraInfo(): Map<String, Any> = mapOf("tag_id" to "pangle-native-unit")
        }
        val heard = mutableListOf<AdAnalyzedInfo>()
        val adapter = PangleNativeAdapter(MediationParams(AdSdk.PANGLE, ad, null, null, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) { heard.add(info) }
        }, "pangle-native-unit").apply { adFormat = AdFormat.NATIVE })
        // loadAd returns its state directly, so BLOCKED is checked before any settling. The
        // listener call and the report are checked after settling.
        assertEquals(AdStateResult.BLOCKED, adapter.loadAd().getAdState())
        settle(500)
        assertEquals(listOf(setOf(AdBlockReason.BLOCK_LIST_RULE)), heard.map { it.blockReasons })
        assertTrue(server.received().toString(), server.received().any {
            it.contains("AD_BLOCKED") && it.contains("casino-bonus.example") && it.contains("NATIVE") })
    }

    @Test
    fun prebidBannerPassesItsLoadOnToThePublisherWithoutAnEventHandler() {
        val loaded = mutableListOf<BannerView>()
        val banner = BannerView()
        banner.setBannerListener(object : BannerViewListener {
            override fun onAdLoaded(bannerView: BannerView) { loaded.add(bannerView) }
            override fun onAdDisplayed(bannerView: BannerView) {}
            override fun onAdFailed(bannerView: BannerView, exception: AdException) {}
            override fun onAdClicked(bannerView: BannerView) {}
            override fun onAdClosed(bannerView: BannerView) {}
        })
        // No publisher listener is given to the adapter. The load must still reach the listener
        // the banner had before, and it does so synchronously, with no settling needed.
        val adapter = PrebidBannerAdapter(MediationParams(AdSdk.PREBID, banner, null, null, null, "prebid-banner-unit"))
        // The banner's listener is now the adapter's; the banner loads.
        (adapter.getAdObject() as BannerViewListener).onAdLoaded(banner)
        assertEquals(listOf(banner), loaded)
    }
}
