/*
 * Robolectric test of the rater view model: with no star picked, running the counter coroutine
 * leaves the rating state at -1. It also leaves the rater unrecorded as shown.
 */
package app.calculator

import analytics.AnalyticsLogger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rating.RateController
import repository.AppRepository

@RunWith(RobolectricTestRunner::class)
class RaterViewModelTest {
    private val repository = AppRepository(RuntimeEnvironment.getApplication())
    private val vm = RaterViewModel(AnalyticsLogger(RuntimeEnvironment.getApplication()), RateController(repository))
    // The preference store is one instance for the process, so each test starts from empty preferences.
    private val store = repository.localSource().preferenceStore.also { it.prefs.edit().clear().commit() }

    @Test
    fun sendWithNoStarDoesNothing() = runBlocking {
        RaterCounterCoroutine(vm).invoke(this)
        assertEquals(RatingChangedState(-1), vm.uiState.value)
        // Reading false against a false default is meaningful only because the field initializer
        // cleared the preferences.
        assertFalse(store.prefs.getBoolean(store.raterShownKey, false))
    }
}
