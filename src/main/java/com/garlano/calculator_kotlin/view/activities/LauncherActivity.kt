/*
 * Runs the launch screen: it installs the splash screen, inflates a layout that must contain a
 * required image view, and draws edge to edge behind transparent system bars. Each onResume calls
 * showAppOpenAdIfReady, which either shows the ad manager's app-open ad or, when no ad is shown,
 * starts MainActivity once isResumed and isReadyToLaunch are both true. The ad's show listener
 * calls showAppOpenAdIfReady again, so the same launch check runs after the ad. onStart and onStop
 * pair up around the view model's requestScope: onStart starts splashTimeout in a new scope unless
 * adsReady is set, and onStop cancels that scope.
 */
package com.garlano.calculator_kotlin.view.activities

import listeners.AppOpenShowListener
import evdador.callbackutil.AdManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ads.appopen.AppOpenAdSource
import ads.appopen.AppOpenAdState
import com.garlano.calculator_kotlin.MyCalculatorApp
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.prefs.PreferenceStore
import logging.Logger
import tags.LogContext
import app.calculator.ui.StartupCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.calculator.ui.LauncherLifecycleObserver
import app.calculator.ui.launcherStartCoroutine
import app.calculator.resetState
import app.calculator.splashTimeout
import app.calculator.SplashViewModel

/**
 * Launcher screen: shows the app-open ad when it is eligible, otherwise opens
 * [MainActivity] once startup is done and the activity is resumed.
 */
class LauncherActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    @JvmField
    var savedState: SavedStateHandleHolder? = null

    /**
     * Volatile so that the double-checked creation in componentManager() publishes a fully built
     * manager to other threads; onDestroy clears its holders.
     */
    @Volatile
    @JvmField
    var _componentManager: ActivityComponentManager? = null

    /**
     * Monitor for creating the component manager, so at most one manager is stored.
     */
    @JvmField
    val _lock = Any()

    @JvmField
    var injected = false

    @Inject
    lateinit var adManager: AdManager

    /**
     * Must be true together with isResumed before showAppOpenAdIfReady starts MainActivity.
     */
    @JvmField
    var isReadyToLaunch = false

    /**
     * True between onResume and onPause, so MainActivity is never started while this screen is
     * paused.
     */
    @JvmField
    var isResumed = false

    /**
     * Set only when onCreate receives a saved bundle, that is, when the activity is being
     * recreated.
     */
    @JvmField
    var wasRecreated = false

    /**
     * Guards the single start of MainActivity, because showAppOpenAdIfReady runs on every resume
     * and again from the ad listener.
     */
    @Volatile
    @JvmField
    var hasLaunchedMain = false

    init {
        // The callback runs when the base onCreate makes the context available, which happens
        // inside initSavedState.
        addOnContextAvailableListener(StartupCallback(this, 0))
    }

    /**
     * Resolved through the defaultViewModelProviderFactory override below.
     */
    val viewModel: SplashViewModel by viewModels<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading decorView makes the window create its decor view before the splash screen is
        // installed; any failure here is ignored.
        try {
            val decor = window.decorView
        } catch (_: Throwable) { }
        // The splash screen must be installed before the base onCreate, which initSavedState runs
        // on the next line.
        installSplashScreen()
        initSavedState(savedInstanceState)

        // Inflated without a parent and checked for the required image view; if that view is
        // missing, a NullPointerException names its resource.
        val view = layoutInflater.inflate(2131558429, null, false)
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362783) == null) {
            val resourceName = view.resources.getResourceName(2131362783)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root of this layout must be a ConstraintLayout, or the cast throws.
        setContentView(view as ConstraintLayout)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = resources.getColor(android.R.color.transparent, null)
        window.navigationBarColor = resources.getColor(android.R.color.transparent, null)

        if (savedInstanceState != null) {
            wasRecreated = true
        }

        // The lifecycle observer is added only when the analytics sender reports that it is
        // disabled.
        if (!MyCalculatorApp.instance.analyticsSender.isEnabled()) {
            lifecycle.addObserver(LauncherLifecycleObserver(this))
        }
        // Runs in lifecycleScope, so the startup coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { launcherStartCoroutine(this@LauncherActivity) }
    }

    /**
     * Shows the app-open ad when the session count and ad state allow it; if no ad was shown,
     * opens [MainActivity] (only once) as soon as startup is ready and the activity is resumed.
     */
    fun showAppOpenAdIfReady() {
        // The ad is considered only when this stored count reaches the configured splash page
        // count; for example, a count of 2 with splashPageCount 3 skips straight to the launch
        // check.
        val sessionCount = PreferenceStore.factory.getInstance(application).readDefaultLong()
        var adShown = false
        if (sessionCount >= adManager.appOpenConfig.splashPageCount) {
            val manager = adManager
            // No ad while ads are disallowed or while another full-screen ad is showing.
            if (manager.canShowAds() && !manager.isShowingFullscreenAd) {
                val component = manager.appOpenManager
                if (component != null) {
                    // Locking the component keeps its state checks and the show call together for
                    // other code that locks the same object.
                    synchronized(component) {
                        // Each failed check logs at level 2 when that level is loggable and leaves
                        // adShown false, so control falls through to the launch check.
                        if (!component.isEnabled) {
                            val logger = Logger.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogContext.tagOf(component), "Component disabled, ignoring show() request")
                            }
                        } else if (component.state != AppOpenAdState.ReadyAd) {
                            val logger = Logger.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogContext.tagOf(component), "Ad is not ready, ignoring show() request")
                            }
                        } else if (!component.isAdAvailable()) {
                            val logger = Logger.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogContext.tagOf(component), "Ad not available")
                            }
                        } else {
                            val ad = component.currentAd
                            if (ad != null) {
                                val logger = Logger.logger
                                if (logger.isLoggable(2)) {
                                    logger.log(
                                        2,
                                        LogContext.tagOf(component),
                                        "About to show AppOpen ad for activity=" + "LauncherActivity"
                                    )
                                }
                                // show returns whether the ad was shown; the listener re-runs this
                                // method, so the launch path is retried after the ad.
                                adShown = (ad as AppOpenAdSource).show(this, AppOpenShowListener(component) { showAppOpenAdIfReady() })
                            }
                        }
                    }
                }
            }
        }
        // While an ad is on screen the launch waits for the listener callback.
        if (adShown) return
        if (isResumed && isReadyToLaunch) {
            if (hasLaunchedMain) return
            hasLaunchedMain = true
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes the launcher from the back stack, so Back from MainActivity does
            // not return here.
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        val control = viewModel
        // With ads ready, the view model state is reset in viewModelScope; otherwise a scope on
        // Main.immediate is stored in requestScope so onStop can cancel the timeout.
        if (control.adsReady) {
            control.viewModelScope.launch { resetState(control) }
        } else {
            val scope = CoroutineScope(Dispatchers.Main.immediate + CoroutineName("LauncherViewModel"))
            control.requestScope = scope
            scope.launch { splashTimeout(this, control) }
        }
    }

    override fun onStop() {
        super.onStop()
        val control = viewModel
        // The scope is cancelled and cleared, so the next onStart always builds a fresh one.
        control.requestScope
            ?.cancel(CancellationException("cancelRequests() executed"))
        control.requestScope = null
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        showAppOpenAdIfReady()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        _componentManager?.clearSavedStateHandleHolders()
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Lazily creates the activity component manager (double-checked locking).
     */
    override fun componentManager(): ActivityComponentManager {
        // Double-checked: the unlocked read skips the lock once the manager exists, and the locked
        // re-check stops a second instance being created.
        if (_componentManager == null) {
            synchronized(_lock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    // Runs the base onCreate and attaches the default creation extras to the saved state holder.
    fun initSavedState(state: Bundle?) {
        // This is the only call to the base onCreate here, so onCreate must call initSavedState
        // exactly once and never call super.onCreate itself.
        super.onCreate(state)
        // The holders are wired only when the application manages the generated components; extras
        // already present are kept.
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }
    }
}
