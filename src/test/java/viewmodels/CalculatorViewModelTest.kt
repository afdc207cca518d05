/*
 * Builds the calculator view model through the app's Hilt-generated component and feeds it the
 * keys for 12+3×4=. It then checks the shown result, the history entry saved for the calculation,
 * and the operation count kept in preferences. Preferences are cleared first, so the count starts
 * from zero.
 */
package viewmodels

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.calc.Operator
import app.calculator.viewmodel.CalculatorViewModel.Companion.handleInput
import app.consent.AppComponent
import com.garlano.calculator_kotlin.MyCalculatorApp
import di.ViewModelComponentImpl
import keys.EqualsKey
import keys.ExponentDigitKey
import keys.OperatorKey
import operation.OperationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MyCalculatorApp::class)
class CalculatorViewModelTest {
    @Test
    fun equalsShowsResultCountsOperationAndStoresCalculation() {
        val app = MyCalculatorApp.instance
        // Creates the view model from the component's view-model map, as Hilt would, so that it
        // gets the app's real repository.
        val component = ViewModelComponentImpl(app.generatedComponent() as AppComponent, null, SavedStateHandle())
        val vm = component.hiltViewModelMap[CalculatorViewModel::class.java]!!.get() as CalculatorViewModel
        val store = app.mainRepository.localSource().preferenceStore
        // commit clears the preferences synchronously, before any key is handled.
        store.prefs.edit().clear().commit()

        // 12+3×4 must give 24: 3×4 = 12 is computed first, then 12 + 12 = 24. A plain
        // left-to-right order would give 60.
        listOf(
            ExponentDigitKey(1), ExponentDigitKey(2), OperatorKey(Operator.PLUS), ExponentDigitKey(3),
            OperatorKey(Operator.MULTIPLY), ExponentDigitKey(4), EqualsKey()
        ).forEach { handleInput(vm, it) }
        // Equals stores the calculation on the IO dispatcher, then shows the result on the main thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stops polling once fontThickness is no longer "0.0", which is the first value that
            // differs. It tries up to 100 times with 20 ms sleeps.
            if (vm.fontThickness.value != "0.0") break
            Thread.sleep(20)
        }

        assertEquals("24", vm.fontThickness.value)
        assertEquals("", vm.buttonTextTypeLiveData.value)
        // single() requires that exactly one calculation was stored, which means equals did not
        // save the entry twice.
        val stored = app.mainRepository.localSource().historyDao.query(OperationType.CALCULATION).single()
        assertEquals("12+3×4" to "24", stored.displayText to stored.result)
        // One equals press counts as exactly one operation.
        assertEquals(1, store.prefs.getInt(store.operationCountKey, 0))
    }
}
