/*
 * Checks theme choice twice. At the view model, selecting index 2 emits the selected event, stores
 * "2" and resolves to the Ocean style. Through the whole app, the circle shape in the theme sheet
 * makes the keypad keys oval.
 */
package app.theme

import analytics.AnalyticsLogger
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import app.calculator.PrecisionSettingsViewModel
import app.calculator.ThemeSelectedEvent
import com.garlano.calculator_kotlin.AppRunner
import com.garlano.calculator_kotlin.R
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.AppRepository
import viewmodels.SelectThemeTask

@RunWith(RobolectricTestRunner::class)
class ThemeSelectionTest {
    @Test
    fun pickingTheThirdThemeStoresItAndSelectsItsStyle() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repository = AppRepository(app)
        val vm = PrecisionSettingsViewModel(repository, AnalyticsLogger(app))
        // The collector is started before the task, so the event the task emits is awaited rather
        // than looked for afterwards.
        val event = async { vm.precisionEvent.first() }

        SelectThemeTask(vm, 2, null).invoke(this)

        assertEquals(ThemeSelectedEvent, event.await())
        val store = repository.localSource().preferenceStore
        assertEquals("2", store.prefs.getString(store.themeKey, null))
        // An empty observer makes the LiveData active so that it holds a value to read.
        vm.themeSelected.observeForever {}
        assertEquals(R.style.Theme_Calculator_Ocean, vm.themeSelected.value!!.single().style)
    }

    @Test
    fun circleShapeInTheSheetMakesTheKeysOval() {
        val runner = AppRunner()
        runner.start()
        listOf("theme_button", "first_shape").forEach { runner.step(listOf("tap", it)); runner.settle() }
        // A key's background is a ripple whose first layer is the shaped fill.
        val key = (runner.find("seven_key").background as RippleDrawable).getDrawable(0) as GradientDrawable
        assertEquals(GradientDrawable.OVAL, key.shape)
    }
}
