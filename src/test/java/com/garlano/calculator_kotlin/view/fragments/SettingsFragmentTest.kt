/*
 * Runs SettingsFragment in a Robolectric host wired for Hilt, changes list preferences as the list
 * dialog would, and checks that the values reach the PreferenceStore and the repository's history
 * limit. HostApp supplies the application component built from AppSingleton. HostActivity routes
 * view model creation through Hilt's activity factory, so the fragment gets its injected
 * dependencies.
 */
package com.garlano.calculator_kotlin.view.fragments

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import app.consent.AppComponent
import app.history2.OperationHistory
import app.prefs.PreferenceStore
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import di.AppSingleton
import operation.OperationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Hilt application and activity the settings screen needs as its host. */
class HostApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Config(application = HostApp::class) below makes Robolectric create this class, so the
     * component exists before any activity starts.
     */
    private val manager = ApplicationComponentManager(AppSingleton(this))
    override fun generatedComponent(): Any = manager.generatedComponent()
}

class HostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * The manager is created on first use, not while the activity object is still being
     * constructed.
     */
    private val manager by lazy { ActivityComponentManager(this) }
    override fun componentManager() = manager
    override fun generatedComponent(): Any = manager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class SettingsFragmentTest {
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val fragment = SettingsFragment().also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    // Chosen as the list dialog does: the change listener first, then the value.
    private fun choose(key: Int, value: String) = fragment.findPreference<ListPreference>(fragment.getString(key))!!.run {
        // If the listener returns false, the stored value stays as it was.
        if (callChangeListener(value)) this.value = value
    }

    @Test
    fun settingsChangedOnTheScreenReachTheCalculator() {
        choose(R.string.preference_key_menu_display_angle, "1")
        choose(R.string.preference_key_advanced_menu_skins, "scientific")

        val store = PreferenceStore.factory.getInstance(activity)
        // The string "1" chosen on screen must arrive as the integer 1 under the store's modeKey.
        assertEquals(1, store.prefs.getInt(store.modeKey, 0))
        val realtime = fragment.findPreference<ListPreference>(fragment.getString(R.string.preference_key_advanced_menu_realtime_result))!!
        // After the scientific skin is chosen, the realtime-result list offers only the values "0"
        // and "2".
        assertEquals(listOf("0", "2"), realtime.entryValues.map { it.toString() })
    }

    @Test
    fun historyKeepsAtMostTheChosenLimit() {
        choose(R.string.preference_key_history_limits, "50")

        // Stored as the calculator stores each calculation: with the settings' history limit.
        val repository = ((activity.application as HostApp).generatedComponent() as AppComponent).mainRepositoryProvider.get()
        val dao = repository.localSource().historyDao
        // Timestamps run 0 to 50, so the entry with result "0" is the oldest of the 51.
        repeat(51) { dao.insert(OperationHistory(0, "$it", "$it", null, null, "$it", "$it", it.toLong(), null, null, OperationType.CALCULATION), repository.getHistoryLimit()) }
        val kept = dao.query(OperationType.CALCULATION).map { it.resultText }
        assertEquals(50, kept.size)
        // 51 inserts against a limit of 50 must drop exactly the oldest one.
        assertFalse("0" in kept)
    }
}
