package app.calculator

import analytics.AnalyticsLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import prefs.SharedPrefLiveData
import repository.AppRepository

/**
 * The theme screens' view model (ThemeSelectionActivity and the theme bottom sheet): the stored
 * theme and key shape, and picking either.
 */
class PrecisionSettingsViewModel(val repository: AppRepository, private val analyticsSender: AnalyticsLogger) : ViewModel() {

    private val store = repository.localSource().preferenceStore

    /** The stored theme as a list of zero or one ThemeItem. */
    val themeSelected: LiveData<ArrayList<ThemeItem>> = repository.selectedThemeId().map(ThemeItemListMapper.themeLookupFirst)

    /** The stored theme. */
    val theme = themeSelected.asFlow().mapNotNull { it.firstOrNull() }

    /** The stored key shape: 0 rounded, 1 circle, 2 square. */
    val shape: LiveData<Int> = SharedPrefLiveData<Int>(store.prefs, store.settingKey)

    private val events = Channel<Any>()
    val precisionEvent = events.receiveAsFlow()

    /** Stores the key shape picked on a shape button. */
    var precisionDigits: Int
        get() = store.prefs.getInt(store.settingKey, 0)
        set(value) {
            analyticsSender.sendShapeSelectedEvent()
            store.prefs.edit().putInt(store.settingKey, value).apply()
        }

    /** Stores the theme at [position] of Themes.themes (as the settings keep it, a string) and says so. */
    suspend fun selectTheme(position: Int) {
        // Written off the main thread, so the click that picked it has returned before it is said.
        withContext(Dispatchers.IO) { store.prefs.edit().putString(store.themeKey, position.toString()).commit() }
        events.send(ThemeSelectedEvent)
    }
}
