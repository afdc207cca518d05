package app.calculator

import analytics.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    private fun send(scope: CoroutineScope) = scope.async { vm.rateEvents.first() }.also {
        runBlocking { RaterCounterCoroutine(vm).invoke(scope) }
    }

    @Test
    fun fiveStarsAskForTheStorePage() = runBlocking {
        vm.selectRating(4)
        assertEquals(RateAppEvent, send(this).await())
        assertTrue(store.prefs.getBoolean(store.raterShownKey, false))
    }

    @Test
    fun sendWithNoStarDoesNothing() = runBlocking {
        RaterCounterCoroutine(vm).invoke(this)
        assertEquals(RatingChangedState(-1), vm.uiState.value)
        assertFalse(store.prefs.getBoolean(store.raterShownKey, false))
    }
}
