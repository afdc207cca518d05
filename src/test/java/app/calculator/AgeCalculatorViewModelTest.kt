/*
 * Robolectric tests of the age calculator view model. Dates go in as UTC-midnight epoch
 * milliseconds, and the calculation coroutine is invoked directly inside runBlocking. The age,
 * next-birthday and state values are read right after.
 */
package app.calculator

import calculator.age.results.CalculatedAge
import calculator.age.results.NextBirthdayTimeLeft
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodels.DateDiffError
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class AgeCalculatorViewModelTest {
    private fun utc(date: String) = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    @Test
    fun calculatesAgeAndNextBirthday() = runBlocking {
        val vm = AgeCalculatorViewModel()
        vm.startDateMillis.value = utc("1990-05-15")
        vm.endDateMillis.value = utc("2024-03-10")
        AgeCalculateCoroutine(vm, null).invoke(this)
        // From 1990-05-15 to 2024-03-10 is 33 years to 2023-05-15, 9 months to 2024-02-15, then 24
        // days. The next birthday, 2024-05-15, is 2 months and 5 days away.
        assertEquals(CalculatedAge(33, 9, 24), vm.actionChannel.value)
        assertEquals(NextBirthdayTimeLeft(2, 5), vm.nextBirthdayFlow.value)
    }

    @Test
    fun missingBirthdayIsAnError() = runBlocking {
        val vm = AgeCalculatorViewModel()
        vm.endDateMillis.value = utc("2024-03-10")
        AgeCalculateCoroutine(vm, null).invoke(this)
        assertEquals(DateDiffError, vm.stateFlow.value)
    }
}
