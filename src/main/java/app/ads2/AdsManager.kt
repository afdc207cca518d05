/*
 * Builds the ad loaders from app metadata, starts the ads SDK, and decides from a remote config
 * JSON whether ads are on. The three loader configs are read once, at construction. Each takes its
 * unit id from the metadata bundle, under a key held in a string resource, and the id is empty
 * when the bundle or the key is missing. initializeMobileAds sets up the SDK on the calling
 * thread. updateAdState reads the parameters through fetchParams and, when they have changed,
 * posts an SdkInitTask to a background HandlerThread that is started on first use, with
 * cachedParams and backgroundThread as the state kept between calls.
 */
package app.ads2

import adconfig.AdConfig
import ads.banner.BannerAdLoader
import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.webkit.WebView
import app.ads.AdFactory
import appopen.AppOpenAds
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.google.android.gms.ads.MobileAds
import app.solmevel.MibeFenParams
import evdador.callbackutil.SdkInitTask
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import interstitial.InterstitialAdLoader
import org.json.JSONObject

class AdsManager(val application: MyCalculatorApp) {

    /**
     * Stays false until updateAdState runs.
     */
    var adsEnabled = false
    var cachedParams: MibeFenParams? = null
    private var backgroundThread: HandlerThread? = null
    /**
     * Two banner sources, paired with the keys in admobNetworkIds; the trailing lambda makes a
     * BannerAdLoader from the value AdFactory passes to it.
     */
    val mediationConfig: AdFactory<BannerAdLoader>
        = application.getAppMetaData().let { bundle ->
            AdFactory(
                sources = listOf(
                    AdConfig(
                        network = "admob",
                        adUnitId = bundle?.getString(application.getString(2132017590))
                            ?: ""
                    ),
                    AdConfig(
                        network = "admob_2",
                        adUnitId = bundle?.getString(application.getString(2132017589))
                            ?: ""
                    ),
                ),
                adapterKey = admobNetworkIds
            ) { BannerAdLoader(it) }
        }

    /**
     * Same shape as mediationConfig, but it builds InterstitialAdLoader instances and pairs its
     * sources with admobUnitIds.
     */
    val consentConfig: AdFactory<InterstitialAdLoader>
        = application.getAppMetaData().let { bundle ->
            AdFactory(
                sources = listOf(
                    AdConfig(
                        network = "admob",
                        adUnitId = bundle?.getString(application.getString(2132017592))
                            ?: ""
                    ),
                    AdConfig(
                        network = "admob_2",
                        adUnitId = bundle?.getString(application.getString(2132017591))
                            ?: ""
                    ),
                ),
                adapterKey = admobUnitIds
            ) { InterstitialAdLoader(it) }
        }

    /**
     * A single source; a missing metadata bundle or key leaves its unit id empty.
     */
    val requestConfig: AppOpenAds
        = AppOpenAds(
            config = AdConfig(
                network = "admob",
                adUnitId = application.getAppMetaData()
                    ?.getString(application.getString(2132017588))
                    ?: ""
            ))

    fun initializeMobileAds() {
        val context = application.applicationContext
        // On API 28 and later, any process whose name differs from the literal below gets its own
        // WebView data directory suffix, since Android rejects one data directory shared by
        // WebViews in several processes; this must run before any WebView is created in that
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (!"mycalc.calculator.for.free".equals(processName)) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // The test device id list is replaced with an empty one before initialize, so the
        // configuration is already set when the SDK starts.
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(
            emptyList()).build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        MobileAds.initialize(context);
        // Ad audio is silenced for the whole app right after initialize.
        MobileAds.setAppVolume(0f)
        MobileAds.setAppMuted(true)
    }

    fun updateAdState() {
        adsEnabled = fetchParams().isEnabled
            && !"YOUR_MIBEFEN_API_KEY".isBlank()

        if (adsEnabled) {
            val parameters = fetchParams()
            // A task is posted only when the parameters differ from the last posted ones, so
            // repeated calls with an unchanged config start nothing new; cachedParams is not
            // cleared when ads turn off, so turning them back on with the same parameters posts
            // nothing.
            if (parameters != cachedParams) {
                cachedParams = parameters
                val thread = backgroundThread
                    ?: HandlerThread("backgroundThread").also { backgroundThread = it }
                // The thread is created once and kept in backgroundThread; the isAlive check stops
                // a second start, which Thread forbids with IllegalThreadStateException.
                if (!thread.isAlive) {
                    thread.start()
                }
                // The task runs on the background looper rather than on the caller's thread.
                Handler(thread.looper).post(SdkInitTask(0, application, parameters))
            }
        }
    }

    companion object {

        @JvmField
        val admobUnitIds = arrayListOf("admob", "admob_2")

        @JvmField
        val admobNetworkIds = arrayListOf("admob", "admob_2")

        /**
         * Parsing happens only when the value comes from the defaults or the remote config. Malformed JSON falls back to DEFAULT. A
         * missing "enabled" key means true. A missing or negative "interstitial_seconds" becomes
         * null, so {"interstitial_seconds": -5} gives null.
         */
        @JvmStatic
        fun fetchParams(): MibeFenParams {
            return FirebaseRemoteConfig.getInstance().getValue("MIBEFEN_PARAMS").let { config ->
                if (config.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || config.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
                    val raw = config.asString()
                    runCatching {
                        val json = JSONObject(raw)
                        // optBoolean accepts JSON booleans and the strings "true" or "false"; any
                        // other value falls back to the default given here.
                        val muteSound = json.optBoolean("mute_sound", false)
                        val isEnabled = json.optBoolean("enabled", true)
                        // Example: {"enabled": false, "interstitial_seconds": 30} gives isEnabled
                        // false, muteSound false and interstitialSecondsLimit 30.
                        MibeFenParams(
                            isEnabled = isEnabled,
                            muteSound = muteSound,
                            interstitialSecondsLimit = json.optInt("interstitial_seconds", -1).takeIf { it >= 0 }
                        )
                    }.getOrNull() ?: MibeFenParams.DEFAULT
                }
                else MibeFenParams.DEFAULT
            }
        }
    }
}
