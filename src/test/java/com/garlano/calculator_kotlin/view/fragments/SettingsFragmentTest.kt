package com.garlano.calculator_kotlin.view.fragments

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import app.prefs.PreferenceStore
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import di.AppSingleton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Hilt application and activity the settings screen needs as its host. */
class HostApp : Application(), GeneratedComponentManager<Any> {
    private val manager = ApplicationComponentManager(AppSingleton(this))
    override fun generatedComponent(): Any = manager.generatedComponent()
}

class HostActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val manager by lazy { ActivityComponentManager(this) }
    override fun componentManager() = manager
    override fun generatedComponent(): Any = manager.generatedComponent()
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class SettingsFragmentTest {
    @Test
    fun settingsChangedOnTheScreenReachTheCalculator() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Chosen as the list dialog does: the change listener first, then the value.
        fun choose(key: Int, value: String) = fragment.findPreference<ListPreference>(fragment.getString(key))!!.run {
            if (callChangeListener(value)) this.value = value
        }
        choose(R.string.preference_key_menu_display_angle, "1")
        choose(R.string.preference_key_advanced_menu_skins, "scientific")

        val store = PreferenceStore.factory.getInstance(activity)
        assertEquals(1, store.prefs.getInt(store.modeKey, 0))
        val realtime = fragment.findPreference<ListPreference>(fragment.getString(R.string.preference_key_advanced_menu_realtime_result))!!
        assertEquals(listOf("0", "2"), realtime.entryValues.map { it.toString() })
    }
}
