/*
 * Builds the settings screen from the preferences XML, connects each interactive preference to a
 * SettingsPreferenceClickListener, and keeps the realtime-result list in step with the chosen
 * calculator skin. The realtime list starts empty in onCreatePreferences. updateListPreference
 * fills it first in onActivityCreated, then again whenever the separator preference or theme
 * LiveData in the activity-scoped SettingsViewModel emits. Public members give access to
 * analytics, the billing manager, the consent form and the project link. On each resume, the
 * activity is allowed to rotate freely with the sensor.
 */
package com.garlano.calculator_kotlin.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.garlano.calculator_kotlin.BuildConfig
import com.garlano.calculator_kotlin.R
import config.AppSingleton
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import app.billing.AppUnlockManager
import app.consent.ListenerHub
import callbacks.SettingsConsentCoroutine
import callbacks.SettingsFragmentBase
import com.garlano.calculator_kotlin.MyCalculatorApp
import kotlinx.coroutines.launch
import callbacks.SettingsPreferenceClickListener
import repository.ConfigRepository
import app.calculator.SettingsViewModel
import app.calculator.SettingsViewModel2

@AndroidEntryPoint
class SettingsFragment : SettingsFragmentBase() {
    /**
     * Scoped to this fragment, unlike settingsViewModel, which is shared with the activity; only
     * its repository is used here, to read the calculator skin.
     */
    private val settingsViewModel2 by viewModels<SettingsViewModel2>()
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val configRepository by lazy { ConfigRepository() }
    private var currentScreenOrientation = true
    private var listPreference: ListPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)

        findPreference<Preference>(getString(R.string.preference_key_restorebilling))?.setSummary(R.string.preference_summary_restorebilling)
        // Each listener gets this fragment and a distinct index, 0 to 8 across this method;
        // indices 0 to 3 are click listeners and 4 to 8 are change listeners.
        findPreference<Preference>(getString(R.string.preference_key_install_stats))?.onPreferenceClickListener = SettingsPreferenceClickListener(this, 0)
        findPreference<Preference>(getString(R.string.preference_key_bash_scripts))?.onPreferenceClickListener = SettingsPreferenceClickListener(this, 1)
        findPreference<Preference>(getString(R.string.preference_key_app_feedback))?.onPreferenceClickListener = SettingsPreferenceClickListener(this, 2)
        findPreference<Preference>(getString(R.string.preference_key_recover_in_app))?.onPreferenceClickListener = SettingsPreferenceClickListener(this, 3)
        findPreference<Preference>(getString(R.string.preference_key_history_limits))?.setSummary(R.string.preference_summary_history_limits)
        findPreference<Preference>(getString(R.string.preference_key_menu_theme))?.setSummary(R.string.summary_menu_theme)
        findPreference<Preference>(getString(R.string.preference_key_app_privacy))?.setSummary(R.string.preference_summary_app_privacy)
        findPreference<ListPreference>(getString(R.string.preference_key_advanced_menu_skins))?.onPreferenceChangeListener = SettingsPreferenceClickListener(this, 4)
        findPreference<ListPreference>(getString(R.string.preference_key_menu_display_angle))?.onPreferenceChangeListener = SettingsPreferenceClickListener(this, 5)
        findPreference<ListPreference>(getString(R.string.preference_key_advanced_menu_haptics))?.run {
            // SimpleSummaryProvider shows the selected entry as the summary, so the summary
            // follows the value without manual updates.
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            onPreferenceChangeListener = SettingsPreferenceClickListener(this@SettingsFragment, 6)
        }
        findPreference<SwitchPreferenceCompat>(getString(R.string.preference_key_advanced_menu_as_you_type))?.onPreferenceChangeListener = SettingsPreferenceClickListener(this, 7)

        // Entries start empty and the preference is kept in listPreference. onCreatePreferences
        // runs before onActivityCreated, so the field is set before updateListPreference first
        // fills it. If the key is not found, the field stays null and later updates do nothing.
        listPreference = findPreference<ListPreference>(getString(R.string.preference_key_advanced_menu_realtime_result))?.run {
            entries = arrayOf<CharSequence>()
            entryValues = arrayOf<CharSequence>()
            onPreferenceChangeListener = SettingsPreferenceClickListener(this@SettingsFragment, 8)
            this
        }

        // The summary is the installed versionName, or null when the package lookup fails.
        findPreference<Preference>(getString(R.string.preference_key_app_version))?.run {
            val context = requireContext()
            summary = (
                try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    null
                }
            )
        }
    }

    /**
     * Builds the two options for the realtime-result list: "0" always, plus "2" when the skin key
     * matches the first entry of menu_skins_array, or "1" otherwise.
     */
    fun updateListPreference(reaCalculatorSettingKey: String?) {
        val entries = arrayListOf(getString(R.string.menu_advanced_realtime_result_option_0))
        val values = arrayListOf("0")
        // A null key never equals the array entry, so it takes the "1" branch.
        val isScientific = reaCalculatorSettingKey == resources.getStringArray(R.array.menu_skins_array)[0]

        if (isScientific) {
            entries.add(getString(R.string.menu_advanced_realtime_result_option_2))
            values.add("2")
        } else {
            entries.add(getString(R.string.menu_advanced_realtime_result_option_1))
            values.add("1")
        }
        // Shared instance, created on first use
        val appSingleton = AppSingleton.instance ?: synchronized(AppSingleton::class.java) {
            // The second null check inside the lock keeps two threads that both saw null from each
            // creating and storing an instance.
            AppSingleton.instance ?: AppSingleton(0).also { AppSingleton.instance = it }
        }
        // Default for an unset value: values[1] when realtime results are enabled, which is "2"
        // for the first skin and "1" for the others; otherwise "0".
        val defaultValue = if (appSingleton.isRealtimeResultEnabled()) values[1] else "0"

        listPreference?.run {
            this.entries = entries.toTypedArray()
            entryValues = values.toTypedArray()
            // Example: switching to the first skin while "1" is stored resets the value to "0",
            // while a stored "2" stays; a null or empty value takes defaultValue.
            if (!value.isNullOrEmpty()) {
                // Reset a value that the current skin does not offer
                if (isScientific && value == "1" || !isScientific && value == "2") {
                    value = "0"
                }
            } else {
                value = defaultValue
            }
        }
    }

    /** The app component's analytics sender. */
    val analytics: AnalyticsLogger
        get() = (generatedComponent() as ListenerHub).component.analyticsSenderProvider.get() as AnalyticsLogger

    /** The app's billing manager; null until billing is set up. */
    val appUnlockManager: AppUnlockManager?
        get() = MyCalculatorApp.instance.billingManager

    /** Shows the consent form once this screen is resumed. */
    fun showPrivacyForm() {
        // SettingsConsentCoroutine is the coroutine body, run in lifecycleScope, so it is
        // cancelled if the fragment is destroyed.
        lifecycleScope.launch(block = SettingsConsentCoroutine(this, MyCalculatorApp.instance.adsConsent))
    }

    /** Consent that was refused or left unchanged: the form is shown again. */
    fun onConsentRefused() {
        // Passes true and the hosting activity; requireActivity throws if the fragment is not
        // attached.
        MyCalculatorApp.instance.adsConsent.showConsentForm(true, requireActivity())
    }

    fun openLink() {
        try {
            // Check App exists or not
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.preference_url_github)))
            // If no app can view the URL, startActivity throws ActivityNotFoundException and a
            // short toast is shown instead.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), getString(R.string.no_browser_support), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the realtime list once with the stored skin, then again on each separator or theme
        // emission, reading the skin from the repository each time rather than from the emitted
        // value.
        updateListPreference(settingsViewModel2.repository.getCalculatorSkin())
        settingsViewModel.separatorPref.observe(viewLifecycleOwner, Observer {
            updateListPreference(settingsViewModel2.repository.getCalculatorSkin())
        })
        settingsViewModel.themeSelected.observe(viewLifecycleOwner, Observer {
            updateListPreference(settingsViewModel2.repository.getCalculatorSkin())
        })
        // On each themeFlow emission, a click listener is set on the preference keyed by
        // BuildConfig.FLAVOR, if one exists; returning true marks the click as handled, so any
        // intent or fragment declared for it in XML is not started.
        settingsViewModel.themeFlow.observe(viewLifecycleOwner, Observer {
            findPreference<Preference>(BuildConfig.FLAVOR)?.run {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    true
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        requireActivity().run {
            // FULL_SENSOR lets the sensor choose any of the four orientations; it is set again on
            // every resume.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
