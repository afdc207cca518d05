package app.calculator

import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.CoroutineScope
import viewmodels.DateDiffReset
import kotlin.coroutines.Continuation

/** Launch block of the clear button: back to today's date, no birthday and no results. */
class ClearAgeCoroutine(
    private val viewModel: AgeCalculatorViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.startDateMillis.value = null
        viewModel.endDateMillis.value = MaterialDatePicker.todayInUtcMilliseconds()
        viewModel.actionChannel.value = null
        viewModel.nextBirthdayFlow.value = null
        viewModel.stateFlow.value = DateDiffReset
    }
}
