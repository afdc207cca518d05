/*
 * Gives the years, months and days between two instants read as UTC calendar dates. Each instant
 * is rebuilt as a LocalDate from its month, day and year, and the two dates go to Period.between.
 */
package app.units

import calculator.age.results.CalculatedAge
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

class YearMonthDayDifference(
    private val startMillis: Long,
    private val endMillis: Long,
    private val padder: Padder
) {
    fun compute(): CalculatedAge {
        // A start at or after the end gives all zeros, so the result is never negative; two
        // instants on the same UTC day also give zeros through the normal path.
        if (startMillis >= endMillis)
            return CalculatedAge(0, 0, 0)

        val startCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        startCalendar.timeInMillis = startMillis

        val endCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        endCalendar.timeInMillis = endMillis

        val pattern = "MM/dd/yyyy"
        val formatter = DateTimeFormatter.ofPattern(pattern)

        // The +1 turns the zero-based Calendar.MONTH into the 1 to 12 range that the MM pattern
        // expects.
        val end = LocalDate.parse(
            "${padder.pad(endCalendar.get(Calendar.MONTH) + 1)}"
                + "/${padder.pad(endCalendar.get(Calendar.DATE))}/"
                + "${padder.pad(endCalendar.get(Calendar.YEAR))}",
            formatter
        )

        val start = LocalDate.parse(
            "${padder.pad(startCalendar.get(Calendar.MONTH) + 1)}"
                + "/${padder.pad(startCalendar.get(Calendar.DATE))}/"
                + "${padder.pad(startCalendar.get(Calendar.YEAR))}",
            formatter
        )

        // Example: 31 Jan 2020 to 1 Mar 2020 gives 0 years, 1 month and 1 day, because a month
        // from 31 Jan clamps to 29 Feb.
        val diff = Period.between(start, end)

        return diff.let {
            CalculatedAge(
                it.years,
                it.months,
                it.days
            )
        }
    }
}
