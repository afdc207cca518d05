/*
 * Checks the age screen end to end: dismissing the birthday picker sets the start date, and the
 * calculate button fills in the age, the time to the next birthday and the birthday fields. These
 * come from the view model's start and end dates, given as UTC midnights.
 */
package app.screens

import androidx.fragment.app.Fragment
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class AgeScreenTest {
    /**
     * Midnight UTC of an ISO date in epoch milliseconds, the form the view model's date values
     * hold.
     */
    private fun utc(date: String) = LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

    @Test
    fun computesTheAgeOnTheScreen() {
        // The screen asks its parent fragment for the view model, as under the navigation host.
        val parent = HiltHostActivity.host(Fragment())
        val fragment = AgeCalculatorFragment()
        parent.childFragmentManager.beginTransaction().add(fragment, "age").commitNow()
        val binding = fragment.binding!!

        // The birthday picker hands its selection over when it is dismissed.
        binding.button.performClick()
        HiltHostActivity.idle()
        fragment.birthdayDatePicker.dismiss()
        HiltHostActivity.idle()
        assertEquals(946_684_800_000L, fragment.calculatorViewModel.startDateMillis.value)

        fragment.calculatorViewModel.startDateMillis.value = utc("1990-05-15")
        fragment.calculatorViewModel.endDateMillis.value = utc("2024-03-10")
        binding.button2.performClick()
        HiltHostActivity.idle()
        // From 1990-05-15 to 2024-03-10, 33 years reach 2023-05-15 and 9 months reach 2024-02-15,
        // and 24 days of a leap February end on March 10. The next birthday, 2024-05-15, is 2
        // months and 5 days away.
        assertEquals(listOf("33", "9", "24"), listOf(binding.ageYears, binding.ageMonths, binding.ageDays).map { it.text.toString() })
        assertEquals(listOf("2", "5"), listOf(binding.nextBirthdayMonths, binding.nextBirthdayDays).map { it.text.toString() })
        assertEquals(listOf("15", "5", "1990"), listOf(binding.birthdayDateDay, binding.birthdayDateMonth, binding.birthdayDateYear).map { it.text.toString() })
    }
}
