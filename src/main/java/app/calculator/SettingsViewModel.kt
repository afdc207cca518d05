/*
 * Exposes the settings preferences as live data, along with the expression history and the
 * selected theme. On creation it stores a default theme when none is saved, and that default
 * depends on the app singleton's light-theme flag.
 */
package app.calculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import analytics.AnalyticsLogger
import config.AppSingleton
import prefs.SharedPrefLiveData
import repository.AppRepository
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem

/**
 * A view model for the settings that interacts with the SharedPreferences.
 */
class SettingsViewModel(val repository: AppRepository,analyticsSender: AnalyticsLogger) : ViewModel() {
    val settingPref:SharedPrefLiveData<Int> =repository.localSource().preferenceStore.let { SharedPrefLiveData<Int>(it.prefs, it.settingKey) }
    /**
     * Falls back to "." when nothing is stored. The precision and theme entries below fall back to
     * "5" and "0".
     */
    val separatorPref:SharedPrefLiveData<String?> =repository.localSource().preferenceStore.let { SharedPrefLiveData(it.separatorKey, it.prefs, ".") }
    val precisionPref:SharedPrefLiveData<String?> =repository.localSource().preferenceStore.let { SharedPrefLiveData<String?>(it.precisionKey, it.prefs, "5") }

    init {
        repository.localSource().preferenceStore.let { SharedPrefLiveData<String?>(it.secondaryPrecisionKey, it.prefs, "5") }
    }

    val themePref:SharedPrefLiveData<String?> =repository.localSource().preferenceStore.let { SharedPrefLiveData<String?>(it.themeKey, it.prefs, "0") }
    val operationHistory=repository.localSource().historyDao.getOnlyExpressionsHistoryList()
    val optionPref:SharedPrefLiveData<Int> =repository.localSource().preferenceStore.let { SharedPrefLiveData<Int>(it.prefs, it.optionKey) }
    /** The grouping option of the displayed numbers ("1" dots, "2" commas, otherwise spaces). */
    val numberFormat: SharedPrefLiveData<String?> = repository.localSource().preferenceStore.let { SharedPrefLiveData<String?>(it.groupingKey, it.prefs, null) }
    /** The angle unit of the scientific keypad (0 degrees, otherwise radians). */
    val keypadLayout: SharedPrefLiveData<Int> = repository.localSource().preferenceStore.let { SharedPrefLiveData<Int>(it.prefs, it.modeKey) }
    /**
     * Reads false when nothing is stored under removeAdsKey.
     */
    val flagPref:SharedPrefLiveData<Boolean> =repository.localSource().preferenceStore.let { SharedPrefLiveData(it.removeAdsKey, false, it.prefs) }
    val themeFlow=repository.themePreference()
    lateinit var themeSelected:LiveData<ArrayList<ThemeItem>>

    init {
        MutableLiveData(0)
        // A null selected theme id maps to an empty list. Any other id maps to a one-item list
        // taken from Themes.themes.
        themeSelected = repository.selectedThemeId().map(ThemeItemListMapper.themeLookupFirst)
        //If no theme is stored in the settings yet, the default one is stored
        val appSingleton = AppSingleton.instance ?: synchronized(AppSingleton::class.java) {
            AppSingleton.instance ?: AppSingleton(0).also { AppSingleton.instance = it }
        }
        val lightTheme = if (appSingleton.isLightThemeDefault()) "2" else "0"

        repository.localSource().preferenceStore.apply {
            val storedTheme = prefs.getString(themeKey, "")
            // A null or empty value counts as unset, so an existing theme choice is never
            // overwritten.
            if (storedTheme.isNullOrEmpty()) {
                val editor = prefs.edit()
                editor.putString(themeKey, lightTheme)
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply()
            }
        }
    }
}
