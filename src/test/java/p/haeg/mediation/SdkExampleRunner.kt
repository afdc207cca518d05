package p.haeg.mediation

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.mibefen.sdk.adapter.AdQualityListener
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo
import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServer
import java.time.Duration

/**
 * Issue 24's example: stands in for a publisher's code. Starts the SDK against the stand-in server, hands it a
 * banner (through the Appodeal direct-mediation verifier) and an AdMob interstitial (through AHAdMobInterstitialAd),
 * shows them and prints what the publisher's listeners hear and what the server received.
 * Not matched by surefire's default includes; run with -Dtest=SdkExampleRunner.
 */
@RunWith(RobolectricTestRunner::class)
class SdkExampleRunner {
    private val application get() = RuntimeEnvironment.getApplication()
    private lateinit var server: SdkServer
    private var seen = 0

    private fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        // The main looper's clock follows the real one, so the ads' and the SDK's delayed tasks come due.
        while (System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    /** Prints the bodies the server received since the last call. */
    private fun printServer() {
        val all = server.received()
        all.drop(seen).forEach { println("  [server] $it") }
        if (all.size == seen) println("  [server] (nothing)")
        seen = all.size
    }

    @Test
    fun run() {
        server = SdkServer(0)
        System.setProperty("mibefen.blocklist.url", server.blocklistUrl())
        System.setProperty("mibefen.api.url", server.apiUrl())
        System.setProperty("mibefen.api.scheme", "http:")
        val app = Robolectric.buildActivity(Activity::class.java).setup()
        // Robolectric leaves a paused activity's ActivityThread record unpaused, so the SDK's first lookup of the
        // foreground activity may find this one after the ad activity opened; the host points its tracker here.
        ForegroundActivityTracker.trackActivity(app.get())
        var started: Boolean? = null
        MibeFen.initialize(application, AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY").withMuteAd(true)
                .withInterstitialAdTimeLimit(3).build()) { ok, _ -> started = ok }
        repeat(100) { if (started == null || !ConfigManager.sdkConfig.hasConfig()) settle(50) }
        println("[sdk] started: $started")
        settle(500)
        seen = server.received().size

        banner(AdSdk.GAM)
        banner(AdSdk.FACEBOOK)
        interstitial(app, "admob-unit", closeAfterMs = 2000)
        interstitial(app, "admob-unit-kept", closeAfterMs = 8000)
        maxInterstitial("clean", JSONObject().put("ad_id", "max-ad-1").put("clickUrl", "https://shop.example/offer"))
        maxInterstitial("blocked", JSONObject().put("ad_id", "max-ad-2").put("clickUrl", "https://casino-bonus.example/win"))
        maxInterstitial("reported", JSONObject().put("ad_id", "max-ad-3").put("video", JSONObject().put("mode", "auto-play-sound")))
        nativeAd("clean", mapOf("headline" to "Fresh lemonade recipes", "calltoaction" to "Read more"))
        nativeAd("blocked", mapOf("headline" to "Spin now at casino-bonus.example", "calltoaction" to "Play"))
        server.stop()
    }

    /** A banner served by [network], handed to the Appodeal verifier as the mediation's adapter does. */
    private fun banner(network: AdSdk) {
        println("[banner] served by $network")
        val view = AdManagerAdView(application).apply { adUnitId = "banner-unit" }
        val listener = object : VerificationCallback {
            override fun startVerification(adObject: Any, adFormat: AdFormat?, sdkId: Int, sdkName: String?) =
                println("  [listener] startVerification $adFormat $sdkName")
            override fun onAdNotVerified(adObject: Any?, adFormat: AdFormat?, reason: DirectMediationAdNotVerifyReason?,
                                         sdkId: Int, sdkName: String?, timeOfEventMillis: Long) =
                println("  [listener] onAdNotVerified $reason $sdkName")
            override fun checkAdQuality(adObject: Any, listener: AdQualityListener?) = println("  [listener] checkAdQuality")
            override fun clear() = println("  [listener] clear")
        }
        val verifier = AppodealBannerVerifier(MediationParams(AdSdk.APPODEAL, view, null, null, null, "appodeal-unit")
                .apply { adFormat = AdFormat.BANNER })
        val status = verifier.verifyAd(view, network.getName(), network, "banner-unit", "id", null, null, null, listener)
        println("  [listener] verifyAd -> $status")
        settle()
        verifier.startQualityCheck(view, network.getName(), network, "banner-unit", "id", null, null, null, null)
        settle()
        println("  [result] ${verifier.getAdState()?.getAdState()}")
        printServer()
        verifier.destroy()
    }

    /**
     * A MAX interstitial that AppLovin served, with the ad's data [content], handed to MaxInterstitialAdapter: the
     * publisher gives MAX the adapter's listener, which MAX calls when the ad loads, shows and hides.
     */
    private fun maxInterstitial(label: String, content: JSONObject) {
        println("[max interstitial] $label, ad data $content")
        val publisher = object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) = println("  [listener] onAdLoaded")
            override fun onAdDisplayed(ad: MaxAd) = println("  [listener] onAdDisplayed")
            override fun onAdHidden(ad: MaxAd) = println("  [listener] onAdHidden")
            override fun onAdClicked(ad: MaxAd) = Unit
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) = println("  [listener] onAdLoadFailed $error")
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = println("  [listener] onAdDisplayFailed $error")
        }
        val adapter = MaxInterstitialAdapter(MediationParams(AdSdk.MAX, MaxInterstitialAd("max-unit"), null, publisher, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdAnalyzed $info")
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdNotAnalyzed $info")
        }, "max-unit").apply { adFormat = AdFormat.INTERSTITIAL })
        val max = adapter.getAdObject() as MaxAdListener
        val ad = MaxAd("max-unit", "creative-$label", "AppLovin", "placement", null, null, content)
        max.onAdLoaded(ad)
        settle(1000)
        max.onAdDisplayed(ad)
        settle(1000)
        println("  [result] ${adapter.adLoader?.getHandler()?.result?.getAdState()}")
        max.onAdHidden(ad)
        settle(1500)
        printServer()
        adapter.destroy()
    }

    /**
     * An AdMob custom-format native ad with the assets [assets], handed to AdMobNativeAdapter when it loads, as the
     * publisher's mediation does with a loaded native ad.
     */
    private fun nativeAd(label: String, assets: Map<String, String>) {
        println("[native] $label, assets $assets")
        val ad = object : NativeCustomFormatAd {
            override fun getAvailableAssetNames() = assets.keys.toList()
            override fun getText(assetName: String): CharSequence? = assets[assetName]
            override fun getImage(assetName: String): NativeAd.Image? = null
            override fun getCustomFormatId() = "format-$label"
        }
        val adapter = AdMobNativeAdapter(MediationParams(AdSdk.ADMOB, ad, null, null, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdAnalyzed $info")
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdNotAnalyzed $info")
        }, "admob-native-unit").apply { adFormat = AdFormat.NATIVE }, AdSdkConfig(ObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                ObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT, ObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT))
        val result = adapter.loadAd()
        settle(1000)
        println("  [result] ${result.getAdState()}")
        printServer()
    }

    /** An AdMob interstitial loaded through the SDK's wrapper, shown, closed after [closeAfterMs] (or by the SDK). */
    private fun interstitial(app: ActivityController<Activity>, unit: String, closeAfterMs: Long) {
        val activity = app.get()
        println("[interstitial] $unit, the user closes it after $closeAfterMs ms")
        System.setProperty("calculator.ads.closeAfterMs", closeAfterMs.toString())
        // The publisher's full-screen callback, set on the ad when it loads, as apps do.
        val shown = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = println("  [listener] onAdShowedFullScreenContent")
            override fun onAdDismissedFullScreenContent() = println("  [listener] onAdDismissedFullScreenContent")
            override fun onAdFailedToShowFullScreenContent(error: AdError) = println("  [listener] onAdFailedToShow $error")
        }
        var ad: InterstitialAd? = null
        val ah = AHAdMobInterstitialAd(object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(loaded: InterstitialAd) {
                println("  [listener] onAdLoaded")
                ad = loaded.apply { fullScreenContentCallback = shown }
            }
            override fun onAdFailedToLoad(error: LoadAdError) = println("  [listener] onAdFailedToLoad $error")
        }, object : AHListener {
            override fun onAdAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdAnalyzed $info")
            override fun onAdNotAnalyzed(info: AdAnalyzedInfo) = println("  [listener] onAdNotAnalyzed $info")
        })
        InterstitialAd.load(activity, unit, AdRequest.Builder().build(), ah.loadCallback)
        settle(1000)
        // The network opens its ad activity and shows the ad there.
        app.pause()
        val adActivity = Robolectric.buildActivity(AdActivity::class.java).setup().get().also { it.ad = ad }
        ad?.show(adActivity)
        settle(closeAfterMs + 1500)
        println("  [player] volume ${adActivity.player.audio.volume}${if (adActivity.player.audio.volume == 0f) " (muted)" else ""}; ad activity closed by the SDK: ${adActivity.isFinishing}")
        app.resume()
        printServer()
        ah.destroy()
    }
}
