package app.calculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import analytics.AnalyticsLogger
import app.core.AppSingleton
import prefs.SharedPrefLiveData
import app.repository.AppRepository
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem

/**
 * A view model for the settings that interacts with the SharedPreferences.
 */
class SettingsViewModel(val repository: AppRepository,analyticsSender: AnalyticsLogger) : ViewModel() {
    val settingPref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.sharedPrefs, it.settingKey) }
    /**
     * Defaults are strings: "." separator, "5" precision, "0" theme.
     */
    val separatorPref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.separatorKey, it.sharedPrefs, ".") }
    val precisionPref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.precisionKey, it.sharedPrefs, "5") }

    init {
        repository.localSource().preferences.let { SharedPrefLiveData(it.secondaryPrecisionKey, it.sharedPrefs, "5") }
    }

    val themePref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.themeKey, it.sharedPrefs, "0") }
    val operationHistory=repository.localSource().historyDao.getOnlyExpressionsHistoryList()
    val optionPref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.sharedPrefs, it.optionKey) }
    val flagPref:SharedPrefLiveData=repository.localSource().preferences.let { SharedPrefLiveData(it.flagKey, false, it.sharedPrefs) }
    val themeFlow=repository.themePreference()
    lateinit var themeSelected:LiveData<ArrayList<ThemeItem>>

    init {
        MutableLiveData(0)
        // Turns the selected theme id into a list of zero or one ThemeItem.
        themeSelected = repository.selectedThemeId().map(ThemeItemListMapper.themeLookupFirst)
        //If no theme is stored in the settings yet, the default one is stored
        val appSingleton = AppSingleton.instance ?: synchronized(AppSingleton::class.java) {
            AppSingleton.instance ?: AppSingleton(0).also { AppSingleton.instance = it }
        }
        // Default theme id "2" when the light theme is the default, otherwise "0".
        val lightTheme = if (appSingleton.isLightThemeDefault()) "2" else "0"

        repository.localSource().preferences.apply {
            val storedTheme = sharedPrefs.getString(themeKey, "")
            // Written only when the key is missing or empty, so a stored choice is never
            // overwritten; apply saves asynchronously.
            if (storedTheme.isNullOrEmpty()) {
                val editor = sharedPrefs.edit()
                editor.putString(themeKey, lightTheme)
                editor.apply()
            }
        }
    }
}
