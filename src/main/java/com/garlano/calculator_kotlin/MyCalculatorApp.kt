/*
 * Starts up the application process in one fixed pass through onCreate. It installs logging and
 * gives each non-main process its own WebView data suffix. It then fills the injected fields from
 * the Hilt component and initialises ads, consent, billing, the Facebook SDK and a startup
 * performance trace. injectDependencies must run before anything reads the lateinit fields, which
 * is why it comes early in onCreate. After that the process instance is published through the
 * companion object.
 */
package com.garlano.calculator_kotlin

import evdador.callbackutil.AdManager
import adsinit.AdsInitializer
import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import audience.AudienceInitListener
import app.billing.AppUnlockManager
import billing.BillingLog
import billing.ProductIds
import callbacks.BillingSetupCallback
import com.android.billingclient.api.BillingClient
import com.facebook.FacebookSdk
import com.facebook.ads.AudienceNetworkAds
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import config.FacebookConfig
import app.consent2.ConsentManager2
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import di.AppSingleton
import helpers.ListenerAdapter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import analytics.SessionTracker
import logging.Logger
import app.consent.AppComponent
import app.consent.AppHolder
import app.consent.ConsentSetupJob
import main.IAPListener
import app.consent.SdkInitAction
import app.prefs.PreferenceStore
import repository.AppRepository
import trees.LogTree

/**
 * Doubles as the Hilt component holder: generatedComponent delegates to componentManager, which is
 * built when the object is constructed, wrapping this app in an AppSingleton.
 */
class MyCalculatorApp : Application(), GeneratedComponentManager<Any> {
    /*
        START DEPENDENCY INJECTION
     */
    val componentManager = ApplicationComponentManager(AppSingleton(this))
    /**
     * Set to true before the providers are read, so a second injectDependencies call does not
     * fetch them again.
     */
    var injected = false

    /**
     * Assigned only in injectDependencies; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainRepository: AppRepository
    lateinit var adManager: AdManager


    //Analytics
    lateinit var analyticsSender: AnalyticsLogger

    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Stays null until onCreate creates the trace; it is stopped on the first activity resume.
     */
    var startupTrace: Trace? = null
    /*
      END DEPENDENCY INJECTION
   */
    private val logTag: String = "MyCalculatorApp"

    lateinit var appLifecycleHelper: ListenerAdapter
    lateinit var adsConsent: ConsentManager2
    /**
     * Null until onCreate builds the AppUnlockManager.
     */
    var billingManager: AppUnlockManager? = null

    /**
     * FacebookConfig.from runs on first access, which happens at the Facebook step of onCreate.
     */
    val facebookConfig: FacebookConfig by lazy { FacebookConfig.from(this) }

    /**
     * Returns the meta-data bundle of this package's ApplicationInfo, or null when there is none
     * or the package lookup fails (the stack trace is printed).
     */
    fun getAppMetaData(): Bundle? {
        try {
            val ai =
                this.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return ai?.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    override fun onCreate() {
        // Debuggable builds plant LogTree(1) only if no tree is installed yet; other builds always
        // plant LogTree(4).
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            if (Logger.installedTree == null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Logger.plant(LogTree(1))
            }
        } else {
            Logger.plant(LogTree(4))
        }
        // On API 28 and above, a process whose name differs from the package name gets its own
        // WebView data directory suffix, since WebView cannot share one directory across
        // processes; runCatching swallows any failure.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = Application.getProcessName()

                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }

        // Inject the dependencies, then run Application.onCreate
        injectDependencies()

        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this).withInitListener(AudienceInitListener())
                .initialize()
        }

        // Set only after injection, so reading MyCalculatorApp.instance earlier in startup throws.
        instance = this

        // Observe the process lifecycle with the preferences and the analytics sender
        val preferences = mainRepository.localSource().preferenceStore
        // Needs mainRepository and analyticsSender, so it must follow injectDependencies.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            SessionTracker(
                this,
                preferences,
                analyticsSender
            )
        )

        appLifecycleHelper = ListenerAdapter(this, 19)

        val preferencesHandler = PreferenceStore.factory.getInstance(this)
        // The boolean defaults to true, so on the first launch without it the flag is written
        // false and the current time is stored under the second key (value first, key second);
        // later launches skip this.
        val crashSetting = preferencesHandler.prefs.getBoolean(getString(2132017747), true)
        if (crashSetting) {
            preferencesHandler.writeBoolean(getString(2132017747), false)

            preferencesHandler.writeLong(
                System.currentTimeMillis(),
                getString(2132017746)
            )

        }
        adsConsent = ConsentManager2(context = this)

        registerActivityLifecycleCallbacks(AppHolder(this))

        val ads = adManager
        // Locks adManager so that setting application and adsInitializer and starting the
        // initializer happen together for any code locking the same object.
        synchronized(ads) {
            ads.application = this
            val initializer = AdsInitializer(ads.application)
            ads.adsInitializer = initializer
            initializer.start()
        }

        // Runs on the IO dispatcher in GlobalScope, unbound to any lifecycle; onCreate does not
        // wait for it.
        GlobalScope.launch(ioDispatcher) {
            ConsentSetupJob(this@MyCalculatorApp).run()
        }

        /*
        Setup the in app purchases client and listener
         */
        val unlockManager = AppUnlockManager(this, ProductIds.skusForAppUnlock)
        // Stored before the client check, so billingManager is non-null even when no BillingClient
        // is built.
        billingManager = unlockManager
        val cb = BillingSetupCallback(this)
        // Only when licenseKey differs from "" is a BillingClient built with the manager's
        // purchase listener; setupCallback is assigned before startConnection is called.
        if (unlockManager.licenseKey != "") {
            unlockManager.billingClient = BillingClient.newBuilder(unlockManager.app)
                .setListener(unlockManager.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
            Log.d(BillingLog.TAG, "Initializing billing client...")
            unlockManager.setupCallback = cb
            unlockManager.billingClient.startConnection(unlockManager.billingClientStateListener)
        }
        // A new IAPListener is added unless iapListeners already contains an equal one.
        billingManager?.let { manager ->
            val listener = IAPListener(this)
            if (!manager.iapListeners.contains(listener)) {
                manager.iapListeners.add(listener)
            }
        }

        /*
        Init the Facebook SDK when it is configured
         */
        val conf = facebookConfig
        // Both appId and clientToken must be non-empty; otherwise no Facebook auto-init,
        // activation or event logging is set here.
        if (conf.appId.isNotEmpty() && conf.clientToken.isNotEmpty()) {
            FacebookSdk.setAutoInitEnabled(true)
            AppEventsLogger.activateApp(
                FacebookSdk.getApplicationContext() as Application,
                FacebookSdk.getApplicationId()
            )
            FacebookSdk.setAutoLogAppEventsEnabled(true)
        }

        startupTrace = Trace.create("APP_CREATED_TO_EQUAL_BTN_CLICKED")



        // Captured by the callbacks below; activityCount rises on each resume and falls on each
        // pause.
        val isFirstStart =
            AtomicBoolean(true)
        val activityCount = AtomicInteger(0)
        // track the first resumed activity and the number of resumed activities
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                // Only the first resume stops startupTrace; later resumes just count.
                if (isFirstStart.get()) {
                    isFirstStart.set(false)
                    startupTrace?.stop()
                }
                activityCount.incrementAndGet()
            }

            override fun onActivityPaused(activity: Activity) {
                activityCount.decrementAndGet()
            }

            override fun onActivityCreated(p0: Activity, p1: Bundle?) {
            }

            override fun onActivityStarted(p0: Activity) {
            }

            override fun onActivityStopped(p0: Activity) {
            }

            override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
            }

            override fun onActivityDestroyed(p0: Activity) {
            }

        }
        )
    }

    /**
     * Reads the three providers once. It then calls the superclass onCreate whether or not
     * injection had already run, after the fields are set.
     */
    fun injectDependencies() {
        if (!injected) {
            injected = true
            // The component must be an AppComponent, otherwise the cast throws ClassCastException.
            val component = generatedComponent() as AppComponent

            this.mainRepository = component.mainRepositoryProvider.get()
            this.adManager = component.adManagerProvider.get() as AdManager
            this.analyticsSender = component.analyticsSenderProvider.get()

            // Not taken from the component; always Dispatchers.IO.
            this.ioDispatcher = Dispatchers.IO
        }
        super.onCreate()
    }

    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    companion object {
        /**
         * Runs block and records any Throwable, Errors included, in Crashlytics without
         * rethrowing; the block's result is discarded.
         */
        @JvmStatic
        fun runSafely(block: () -> Any?) {
            try {
                block.invoke()
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        /**
         * Assigned in onCreate; the private setter keeps other code from replacing it.
         */
        lateinit var instance: MyCalculatorApp
            private set
    }
}
