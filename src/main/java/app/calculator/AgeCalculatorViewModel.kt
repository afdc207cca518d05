package app.calculator

import androidx.lifecycle.ViewModel
import calculator.age.results.CalculatedAge
import calculator.age.results.NextBirthdayTimeLeft
import kotlinx.coroutines.flow.MutableStateFlow
import viewmodels.DateDiffReset
import viewmodels.DateDiffState

class AgeCalculatorViewModel : ViewModel() {

    /** The birthday, as UTC midnight millis from the date picker; null until one is picked. */
    val startDateMillis = MutableStateFlow<Long?>(null)

    /** The date the age is counted to, as UTC midnight millis. */
    val endDateMillis = MutableStateFlow<Long?>(null)

    /** The fragment shows and resets the date the age is counted to under this name. */
    val ageResultFlow: MutableStateFlow<Long?> get() = endDateMillis

    /** The fragment shows and resets the birthday under this name. */
    val dateDiffResultFlow: MutableStateFlow<Long?> get() = startDateMillis

    /** The calculated age. */
    val actionChannel = MutableStateFlow<CalculatedAge?>(null)

    /** Months and days left until the next birthday. */
    val nextBirthdayFlow = MutableStateFlow<NextBirthdayTimeLeft?>(null)

    val stateFlow = MutableStateFlow<DateDiffState>(DateDiffReset)
}
