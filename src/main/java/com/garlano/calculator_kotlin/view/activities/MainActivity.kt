/*
 * Hosts the calculator screens: onCreate restores state from the saved bundle or from a
 * "saved_state" intent extra, applies the stored theme before inflating the data-bound layout, and
 * wires ads, three view-model observers, the navigation graph and the toolbar. onStart registers
 * for EventBus events, re-requests ad consent when a remotely configured interval has passed, and
 * resumes the ad manager with a banner holder unless ads are removed; onStop unregisters from
 * EventBus. A ThemeChangedEvent restarts the activity with its saved state in that extra, and the
 * new instance's onCreate reads it as if it had been recreated.
 */
package com.garlano.calculator_kotlin.view.activities

import evdador.callbackutil.AdManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.withResumed
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.garlano.calculator_kotlin.R
import com.google.gson.Gson
import config.AppSingleton
import config.ConsentConfiguration
import app.calculator.databinding.ToolbarLayoutBinding
import app.events.ThemeChangedEvent
import javax.inject.Inject
import navigation.NavigationHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.PreferenceStore
import repository.AppRepository
import app.theme.Themes
import app.calculator.ui.ConsentCallback
import app.calculator.ui.StartupCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.calculator.ui.MainActivityCallback
import app.calculator.ui.ObserverWrapper
import app.calculator.ui.ToolbarDestinationListener
import app.calculator.SettingsViewModel

class MainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    @JvmField
    var savedState: SavedStateHandleHolder? = null

    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully built
     * manager.
     */
    @Volatile
    @JvmField
    var _componentManager: ActivityComponentManager? = null

    /**
     * Monitor used only when the component manager is created.
     */
    @JvmField
    val _lock = Any()

    @JvmField
    var injected = false

    /**
     * Source of the stored theme preference and of the calculator skin read in onCreate.
     */
    @Inject
    lateinit var repository: AppRepository

    /**
     * Driven from onCreate, onStart and onDestroy; its onCreate is skipped when ads have been
     * removed.
     */
    @Inject
    lateinit var adManager: AdManager

    /**
     * Assigned in onCreate; onStart reads its banner container, so it must be set before onStart
     * runs.
     */
    lateinit var binding: ToolbarLayoutBinding

    init {
        addOnContextAvailableListener(StartupCallback(this, 1))
    }

    /**
     * Built through the defaultViewModelProviderFactory override below.
     */
    val viewModel: SettingsViewModel by viewModels<SettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            val decor = window.decorView
        } catch (_: Throwable) { }

        // After a theme restart the state arrives in the "saved_state" extra instead of
        // savedInstanceState.
        initSavedState(savedInstanceState ?: intent.getBundleExtra("saved_state"))

        // The stored theme has to be applied before the content view is inflated.
        val appPrefs = repository.localSource().preferenceStore
        // A missing key yields null and falls back to index 0, and a non-numeric value throws
        // NumberFormatException, which also gives 0; for example, "3" selects Themes.themes[3].
        val savedThemeIndex = try {
            appPrefs.prefs.getString(appPrefs.themeKey, null)?.toInt() ?: 0
        } catch (_: Exception) {
            0
        }
        // The theme's name picks a style; a name not listed here keeps the theme the activity
        // already has.
        when (Themes.themes[savedThemeIndex].name) {
            2132017185 -> setTheme(2132083017)
            2132017195 -> setTheme(2132083020)
            2132017238 -> setTheme(2132083025)
            2132017254 -> setTheme(2132083049)
            2132017258 -> setTheme(2132083052)
            2132017271 -> setTheme(2132083101)
            2132017272 -> setTheme(2132083104)
            2132017279 -> setTheme(2132083107)
            2132017306 -> setTheme(2132083525)
            2132017326 -> setTheme(2132083529)
        }
        // Inflated only after setTheme, so the views pick up the chosen style.
        binding = DataBindingUtil.setContentView(this, 2131558428)

        val bufferPrefs = PreferenceStore.factory.getInstance(application)
        // The remove-ads flag defaults to false; when it is true, the ad manager is never created
        // and the banner container is hidden.
        if (!bufferPrefs.prefs.getBoolean(bufferPrefs.removeAdsKey, false)) {
            adManager.onCreate()
        } else {
            binding.linearLayout.visibility = View.GONE
        }

        setSupportActionBar(binding.toolbar)
        // Each observer is tied to this activity's lifecycle and wraps a MainActivityCallback with
        // a different index, one per LiveData.
        viewModel.themeSelected.observe(this, ObserverWrapper(0, MainActivityCallback(this, 0)))
        viewModel.flagPref.observe(this, ObserverWrapper(0, MainActivityCallback(this, 1)))
        viewModel.operationHistory.observe(this, ObserverWrapper(0, MainActivityCallback(this, 2)))

        val navController = NavigationHelper.findNavController(this)
        // The calculator skin chosen in the settings (first of menu_skins_array: scientific) decides the first screen.
        if (savedInstanceState == null && intent.getBundleExtra("saved_state") == null && repository.getCalculatorSkin() == resources.getStringArray(R.array.menu_skins_array)[0]) {
            navController.graph = navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.scientificFragment) }
        }
        val factory = ToolbarDestinationListener(binding.toolbar, this)
        navController.addOnDestinationChangedListener(factory)
    }

    override fun onDestroy() {
        // releaseStateHolder runs the base onDestroy; the ad manager is torn down after it.
        releaseStateHolder()
        adManager.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button navigates up in the navigation graph and consumes the event.
        return if (item.itemId == android.R.id.home) {
            NavigationHelper.findNavController(this).navigateUp()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so theme events are received only
        // while the activity is started.
        EventBus.getDefault().register(this)
        val prefs = PreferenceStore.factory.getInstance(application)
        // -1 means no check time is stored, and the consent check is skipped. The difference is
        // whole minutes after integer division: 150000 ms gives 2.
        val lastTimeShownMillis = prefs.readLong(-1L, prefs.consentCheckKey)
        if (lastTimeShownMillis != -1L) {
            val currentTimeMillis = System.currentTimeMillis()
            val timeDiff = (currentTimeMillis - lastTimeShownMillis) / 60000L
            var remoteConfig = AppSingleton.instance
            if (remoteConfig == null) {
                // Double-checked creation under the class lock, so only one shared instance is
                // stored in AppSingleton.instance.
                synchronized(AppSingleton::class.java) {
                    remoteConfig = AppSingleton.instance
                    if (remoteConfig == null) {
                        remoteConfig = AppSingleton(0)
                        AppSingleton.instance = remoteConfig
                    }
                }
            }
            val remoteValue = remoteConfig!!.remoteConfig().getValue("CONSENT_CONFIGURATION")
            var configuration = ConsentConfiguration.DEFAULT
            // The remote value is used only when its source is 1 or 2 (default or remote). Any parse failure keeps
            // ConsentConfiguration.DEFAULT.
            if (remoteValue.source == 1 || remoteValue.source == 2) {
                // Gson returns null for empty input; the elvis operator then falls back to the
                // default as well.
                configuration = runCatching { Gson().fromJson(remoteValue.asString(), ConsentConfiguration::class.java) }
                    .getOrDefault(configuration) ?: configuration
            }
            // Re-check consent once the configured interval has passed since the last check.
            if (timeDiff >= configuration.intervalMinutes) {
                val sender = MyCalculatorApp.instance.adsConsent
                sender.requestConsentInfo(ConsentCallback(this, sender, currentTimeMillis, configuration))
            }
        }
        val appPrefs = PreferenceStore.factory.getInstance(application)
        // With ads removed, the ad manager is not resumed at all.
        if (appPrefs.prefs.getBoolean(appPrefs.removeAdsKey, false)) return
        // When this boolean resource is true, the banner container is hidden and the ad manager
        // gets a null holder.
        val bannerHolder: LinearLayout? = if (!resources.getBoolean(2131034118)) {
            binding.linearLayout
        } else {
            binding.linearLayout.visibility = View.GONE
            null
        }
        adManager.onResume(this, bannerHolder)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // Recreates this screen with its saved state so the new theme is applied.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent) {
        // The current state is saved into a bundle that the new instance reads in onCreate. For a
        // standard activity, FLAG_ACTIVITY_CLEAR_TOP finishes this instance and starts a new one,
        // with a fade between them.
        val bundle = Bundle()
        onSaveInstanceState(bundle)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("saved_state", bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // Runs the base onCreate and attaches the default creation extras to the saved state holder.
    fun initSavedState(state: Bundle?) {
        // This is the only call to the base onCreate, so onCreate must go through initSavedState
        // exactly once.
        super.onCreate(state)
        // The holders are wired only when the application manages the generated components; extras
        // already present are kept.
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }
    }

    fun releaseStateHolder() {
        // This is the base onDestroy call for the activity; onDestroy reaches it only through this
        // method.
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
        // Double-checked: the locked re-check stops two threads from each storing a new manager.
        if (_componentManager == null) {
            synchronized(_lock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    companion object {
        // Shows the consent form once the activity has reached the RESUMED state.
        @JvmStatic
        suspend fun waitUntilResumed(activity: MainActivity) {
            // withResumed suspends until the lifecycle is at least RESUMED, or runs the block at
            // once if it already is, and throws CancellationException if the lifecycle is
            // destroyed first.
            activity.lifecycle.withResumed {
                MyCalculatorApp.instance.adsConsent.showConsentForm(false, activity)
            }
        }
    }
}
