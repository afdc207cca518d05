/*
 * Coordinates interstitial, banner and app-open ads plus a throttled remote config fetch,
 * following activity lifecycle calls and a consent flag. onCreate sets state to Initialized and
 * onResume sets it to Running; onDestroy resets it only when every onCreate has been matched.
 * While consent is pending, the first two only record state and weak references, and onCmpChanged
 * replays the skipped setup later. initAds builds each manager once, loadAds starts loading for
 * the given activity and container, and postAdAction and showInterstitial show an interstitial.
 * Each manager is locked on its own instance whenever its fields change.
 */
package evdador.callbackutil

import adaction.AdAction
import app.ads.InterstitialManager
import adsinit.AdsInitializer
import config.DynamicParameters
import interstitial.InterstitialInfo
import analytics.AnalyticsLogger
import ads.appopen.AppOpenAdLoader
import ads.appopen.AppOpenAdManager
import ads.appopen.AppOpenAdState
import appopen.AppOpenConfig
import ads.banner.BannerWrapper
import ads.AdEventWrapper
import com.garlano.calculator_kotlin.MyCalculatorApp
import tags.LogContext
import configstore.ConfigStore
import callbacks.CallbackHolder
import logging.Logger
import app.prefs.PreferenceStore
import remoteconfig.RemoteConfig
import app.ads2.AdsManager
import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.lang.ref.WeakReference
import org.json.JSONObject

class AdManager(
    var application: Application,
    private val interstitialFactory: () -> Any?,
    val consentRepository: AnalyticsLogger,
) {

    companion object {
        /**
         * Class.toString() yields the word "class" followed by the fully qualified name, so this
         * tag includes that prefix.
         */
        val TAG: String = AdManager::class.java.toString()

        @JvmStatic
        val canShowAds: Boolean
            get() {
                // Ads are allowed unless the remove-ads preference is true; if the key is missing
                // it reads as false, so ads stay allowed.
                var adsRemoved = false
                run {
                    val preferences = PreferenceStore.factory.getInstance(MyCalculatorApp.instance)
                    if (preferences.prefs.getBoolean(preferences.removeAdsKey, false)) {
                        adsRemoved = true
                    }
                }
                return !adsRemoved
            }

    }

    /**
     * Must be assigned before initAds, setInterstitialEvents (once consent is cleared) or a remote
     * config completion runs, or the lateinit access throws.
     */
    lateinit var mAdsUseCase: AdsManager

    private val timeProvider: DynamicParameters = DynamicParameters()

    private var interstitialManager: InterstitialManager? = null
    private var bannerManager: BannerWrapper? = null

    var appOpenManager: AppOpenAdLoader? = null
        private set

    /** Set by the app at start, with the application. */
    var adsInitializer: AdsInitializer? = null

    // Firebase Remote Config: Get a reference to the service
    private var firebase: RemoteConfig? = null

    /**
     * Assigned in initAds together with firebase, so whenever firebase is non-null this listener
     * is set too.
     */
    private lateinit var mFirebaseOnCompleteListener: DelegatingCallback

    /**
     * One-shot guard shared by setInterstitialEvents and initAds, so initializeMobileAds runs at
     * most once per instance.
     */
    private var adsLoadRequested = false

    /**
     * Counts onCreate calls minus onDestroy calls; after two onCreate calls and one onDestroy it
     * is 1, so onDestroy returns before tearing anything down.
     */
    private var initCount = 0
    private var runCount = 0

    /** The screens started (each onResume) less those the launcher saw stop. */
    var activeCount: Int
        get() = runCount
        set(value) { runCount = value }

    /**
     * Starts true and is cleared only by onCmpChanged once no consent form is available; after
     * that onCmpChanged returns early.
     */
    var needsConsent = true

    private var interstitialEvents: CallbackHolder = AdEventWrapper(this, 15)

    private var activityRef: WeakReference<Activity>? = null
    private var layoutRef: WeakReference<ViewGroup>? = null


    /**
     * Moves to Initialized on onCreate, to Running on onResume, and back to NotInitialized only
     * when the last onDestroy brings initCount to zero.
     */
    var state: AdManagerState = AdManagerState.NotInitialized

    var appOpenConfig: AppOpenConfig = AppOpenConfig.DEFAULT
        private set

    fun canShowAds(): Boolean = Companion.canShowAds

    /** True while an app-open ad or an interstitial covers the screen. */
    val isShowingFullscreenAd: Boolean
        get() {
            // A current ad that is not an AppOpenAdManager counts as not showing.
            val appOpen = appOpenManager?.currentAd as? AppOpenAdManager
            if (appOpen?.isShowing == true) return true
            val interstitials = interstitialManager ?: return false
            // Uses the same lock as loadAds, showInterstitial and onDestroy, so the loader list is
            // not read while it is being destroyed.
            return synchronized(interstitials) {
                interstitials.loaders.any { it.adView?.interstitialAd?.isShowing == true }
            }
        }

    fun isAdsEnabled(): Boolean {
        if (!canShowAds) return false
        return when (state) {
            AdManagerState.NotInitialized -> false
            AdManagerState.Initialized, AdManagerState.Running -> true
        }
    }

    // Status changes handler
    @Synchronized
    fun onCmpChanged() {
        if (!needsConsent) {
            val log = Logger.logger
            if (log.isLoggable(2)) {
                log.log(2, LogContext.tagOf(this), "AdManager onCmpChanged(), was already initialized before")
            }
            return
        }

        // While a consent form is still available, consent stays pending and nothing is replayed.
        needsConsent = MyCalculatorApp.instance.adsConsent.isFormAvailable()
        if (needsConsent) return

        val log = Logger.logger
        if (log.isLoggable(2)) {
            log.log(2, LogContext.tagOf(this), "AdManager onCmpChanged(), executing late init")
        }

        // Re-applying the current events now that consent is cleared triggers the one-time
        // initializeMobileAds call.
        setInterstitialEvents(interstitialEvents)

        // Replays what onCreate and onResume skipped while consent was pending. The refs are
        // dropped afterwards so the activity is not held. Before the first onResume only initAds
        // runs. If the activity is already gone, nothing else is replayed and the refs stay set.
        if (state == AdManagerState.Initialized && activityRef?.get() == null) initAds()
        // Only reached when onResume or onCreate kept an activity reference; the Running branch
        // reloads ads into the container saved by onResume.
        activityRef?.get()?.also {
            when (state) {
                AdManagerState.Initialized -> {
                    initAds()
                }

                AdManagerState.Running -> {
                    initAds()
                    loadAds(
                        it,
                        layoutRef?.get(),
                    )
                }

                else -> {}
            }

            activityRef?.clear()
            activityRef = null
            layoutRef?.clear()
            layoutRef = null
        }
    }

    @Synchronized
    fun onCreate() {
        initCount++

        state = AdManagerState.Initialized

        // Drops references from an earlier screen so onCmpChanged cannot replay loading into it.
        activityRef = null
        layoutRef = null

        if (needsConsent) {
            val log = Logger.logger
            if (log.isLoggable(2)) {
                log.log(2, LogContext.tagOf(this), "AdManager.onCreate(), we need user consent")
            }
        } else {
            val log = Logger.logger
            if (log.isLoggable(2)) {
                log.log(2, LogContext.tagOf(this), "AdManager.onCreate(), we have consent")
            }

            initAds()
        }
    }

    @Synchronized
    fun setInterstitialEvents(interstitialEvents: CallbackHolder) {
        this.interstitialEvents = interstitialEvents
        if (needsConsent) return

        // initAds checks the same flag, so whichever runs first makes the SDK init call.
        if (!adsLoadRequested) {
            adsLoadRequested = true
            mAdsUseCase.initializeMobileAds()
        }
    }

    fun fetchRemoteConfig() {

        // No-op until initAds has created the remote config.
        firebase?.also {
            val info = it.getInfo()
            val currentTime = System.currentTimeMillis()
            val lastFetchTime = info.fetchTimeMillis
            // The threshold is 1000 × 60 × 16 = 960000 ms; a fetch 5 minutes ago is 300000 ms, so
            // it is skipped and logged as 300 seconds.
            if (currentTime - lastFetchTime > 1000.times(60).times(16)) {
                val signInTask = it.fetchAndActivate()
                signInTask.addOnCompleteListener(
                    mFirebaseOnCompleteListener
                )
            } else {
                Log.d(
                    TAG,
                    String.format(
                        "FirebaseRemoteConfig last fetch call was %d seconds ago, ignoring fetch",
                        (currentTime - lastFetchTime) / 1000
                    )
                )
            }
        }

    }

    /**
     * Idempotent: each manager is built only when null, while app-open params are re-read on every
     * call. It is not synchronized itself and is called from the synchronized onCreate and
     * onCmpChanged, and from loadAds' callers.
     */
    fun initAds() {

        if (!adsLoadRequested) {
            adsLoadRequested = true

            mAdsUseCase.initializeMobileAds()
        }

        val ct = MyCalculatorApp.instance.adsConsent

        // Initialize the interstitial manager
        if (interstitialManager == null) {
            val factory = mAdsUseCase.consentConfig
            val manager = InterstitialManager()
            manager.factory = factory
            manager.interstitialEvents = interstitialEvents
            manager.timeToFirstInterstitial = interstitialFactory
            // One interstitial loader per ad unit listed in the consent config, in the same order.
            manager.loaders = ArrayList(factory.adUnits.map { InterstitialInfo(it) })
            // Needs a Looper on the calling thread, otherwise the !! throws.
            manager.handler = Handler(Looper.myLooper()!!)
            interstitialManager = manager
        }

        if (bannerManager == null) {
            bannerManager = BannerWrapper(
                mAdsUseCase.mediationConfig,
                timeProvider,
                ct,
            )
        }

        // Remote config is created only while state is Initialized and ads are allowed, so a first
        // initAds run from the Running branch of onCmpChanged does not create it.
        if (state == AdManagerState.Initialized && canShowAds && firebase == null) {
            firebase = RemoteConfig.create()
            mFirebaseOnCompleteListener = DelegatingCallback(this, 0)
            // Fails fast when the ads use case was never set
            mAdsUseCase
        }

        if (appOpenManager == null) {
            appOpenManager = AppOpenAdLoader(
                mAdsUseCase.requestConfig,
                ct,
                application,
            )

            // Fetches only when the app-open loader is first built; later fetches come from
            // loadAds.
            fetchRemoteConfig()
        }

        this.loadAppOpenParams()
    }

    @Synchronized
    fun onDestroy() {
        initCount--
        if (initCount > 0) return

        state = AdManagerState.NotInitialized

        activityRef = null
        layoutRef = null

        // onCreate and onCmpChanged build managers only after consent, so there is nothing to
        // tear down here.
        if (needsConsent) return

        interstitialManager?.also {
            synchronized(it) {
                for (loader in it.loaders) {
                    loader.destroy()
                }
                // Passing null removes every pending callback and message posted to this handler.
                it.handler.removeCallbacksAndMessages(null)
                it.isBusy = false
                it.isStarted = false
            }
            interstitialManager = null
        }

        bannerManager?.also {
            synchronized(it) {
                it.visible = false
                it.cancelPending()
                it.destroyCurrentAd()
                it.attemptCount = 0
                it.waterfallIndex = 0
                it.container?.removeAllViews()
                it.container?.visibility = View.GONE
                it.container = null
            }
            bannerManager = null
        }

        // The loader is disabled and marked Destroyed before the reference is dropped, so any
        // other holder sees it as finished.
        appOpenManager?.also {
            synchronized(it) {
                it.isEnabled = false
                it.currentAd = null
                it.state = AppOpenAdState.Destroyed
            }
        }
        appOpenManager = null
    }

    @Synchronized
    fun onResume(activity: Activity, adsContainer: LinearLayout?) {
        runCount++

        state = AdManagerState.Running

        // Weak references let onCmpChanged replay loading later without keeping a finished
        // activity alive.
        activityRef = WeakReference(activity)
        layoutRef = WeakReference(adsContainer)

        if (needsConsent) return

        loadAds(activity, adsContainer)
    }

    fun loadAds(activity: Activity, adsContainer: ViewGroup?) {

        // Hides the container when the screen is not running or ads were removed, so no empty
        // space remains.
        if (state != AdManagerState.Running || !canShowAds) {
            adsContainer?.visibility = View.GONE
            return
        }

        interstitialManager?.also {
            synchronized(it) {
                it.activity = activity
                it.isStarted = true
                it.isBusy = false
                it.timeToFirstInterstitial.invoke()
                if (!true) {
                    val log = Logger.logger
                    if (log.isLoggable(2)) {
                        log.log(
                            2,
                            LogContext.tagOf(it),
                            "Ignoring preload request. User hasn't reached condition \"time to first interstitial\""
                        )
                    }
                } else {
                    it.loadInterstitials(false)
                }
            }
        }

        // Banners load only when a container is given; attemptCount is reset so each resume starts
        // a new retry sequence.
        if (adsContainer != null) {
            adsContainer.visibility = View.VISIBLE

            bannerManager?.also {
                synchronized(it) {
                    it.activity = activity
                    it.container = adsContainer
                    it.visible = true
                    it.attemptCount = 0
                    it.requestBanner()
                }
            }
        }

        // Throttled to one fetch per 16 minutes by fetchRemoteConfig.
        fetchRemoteConfig()
    }

    fun postAdAction(ad: AdAction) {
        // The same checks run again in showInterstitial, because state can change between posting
        // and running.
        if (state != AdManagerState.Running || !canShowAds) return
        interstitialManager ?: return
        if (needsConsent) return

        // Always posts to the main thread, whichever thread calls this.
        Handler(Looper.getMainLooper()).post { showInterstitial(ad) }
    }

    /** Shows the best loaded interstitial for [ad]'s trigger. */
    fun showInterstitial(ad: AdAction) {
        if (state != AdManagerState.Running || !canShowAds) return
        val manager = interstitialManager ?: return
        synchronized(manager) {
            Log.d(TAG, "Interstitial requested by ${ad.trigger}")
            manager.showBestAd()
        }
    }

    fun loadAppOpenParams() {
        val firebaseRemoteConfig = firebase ?: return
        val configStore = firebaseRemoteConfig.configStore

        val currentConfig = configStore.active
        // The active value wins; when it exists, the active config is also written back as a
        // string under the same key.
        val default = ConfigStore.getString(currentConfig, "APP_OPEN_PARAMS")
        val remoteConfigParams = if (default != null) {
            configStore.setValue("APP_OPEN_PARAMS", currentConfig.asString())
            default
        } else {
            ConfigStore.getString(configStore.defaults, "APP_OPEN_PARAMS")
                ?: run { ConfigStore.logMissing("APP_OPEN_PARAMS", "String"); "" }
        }

        // If the text is not a JSON object, the outer runCatching yields AppOpenConfig.DEFAULT.
        val appOpenConfig = runCatching {
            val json = JSONObject(remoteConfigParams)
            // Each field falls back on its own: {"app_open_splash_session":3} gives
            // splashPageCount 3, backgroundPageCount 2, splash enabled true and background enabled
            // false.
            val enableShowFromSplash =
                runCatching { json.getBoolean("enable_show_from_splash") }.getOrDefault(true)
            val enableShowFromBackground =
                runCatching { json.getBoolean("enable_show_from_background") }.getOrDefault(false)
            val splashPageCount =
                runCatching { json.getInt("app_open_splash_session") }.getOrDefault(2)
            val backgroundPageCount =
                runCatching { json.getInt("app_open_from_background_session") }.getOrDefault(2)

            AppOpenConfig(
                splashPageCount = splashPageCount,
                backgroundPageCount = backgroundPageCount,
                enableShowFromSplash = enableShowFromSplash,
                enableShowFromBackground = enableShowFromBackground,
            )
        }.getOrDefault(AppOpenConfig.DEFAULT)

        this.appOpenConfig = appOpenConfig
        // Only the splash flag enables the loader; the background flag is stored in appOpenConfig
        // alone.
        appOpenManager?.isEnabled = appOpenConfig.enableShowFromSplash
    }

}
