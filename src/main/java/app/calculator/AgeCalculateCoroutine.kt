package app.calculator

import app.units.MonthDayDifference
import app.units.Padder
import app.units.YearMonthDayDifference
import kotlinx.coroutines.CoroutineScope
import viewmodels.DateDiffDone
import viewmodels.DateDiffError
import viewmodels.DateDiffLoading
import kotlin.coroutines.Continuation

/** Launch block of the calculate button: the age from the birthday to the end date. */
class AgeCalculateCoroutine(
    private val viewModel: AgeCalculatorViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val birthday = viewModel.startDateMillis.value
        val end = viewModel.endDateMillis.value
        if (birthday == null || end == null) {
            viewModel.stateFlow.value = DateDiffError
            return
        }
        viewModel.stateFlow.value = DateDiffLoading
        val padder = Padder()
        viewModel.actionChannel.value = YearMonthDayDifference(birthday, end, padder).compute()
        // Counted from the end date to the birthday's next month and day.
        viewModel.nextBirthdayFlow.value = MonthDayDifference(end, birthday, padder).compute()
        viewModel.stateFlow.value = DateDiffDone
    }
}
