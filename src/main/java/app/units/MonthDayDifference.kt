/*
 * Counts the months and days from a start date to the next time the end's month and day come
 * round, with both instants read as UTC dates. The end's own year is dropped and replaced as the
 * inline comment describes, then both dates are rebuilt as LocalDate values for Period.between.
 */
package app.units

import calculator.age.results.NextBirthdayTimeLeft
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

class MonthDayDifference(
    private val startMillis: Long,
    private val endMillis: Long,
    private val padder: Padder
) {
    fun compute() =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).let { startCal ->
            startCal.timeInMillis = startMillis
            val endCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            endCal.timeInMillis = endMillis
            // Calendar.MONTH counts from zero, hence the +1.
            val dm = endCal.get(Calendar.MONTH) + 1
            val dd = endCal.get(Calendar.DATE)
            val sy = startCal.get(Calendar.YEAR)
            val sm = startCal.get(Calendar.MONTH) + 1
            val sd = startCal.get(Calendar.DATE)
            // the end's month and day fall in the start year, or the next one if already passed
            val ey = if (sm > dm || (sm == dm && sd > dd)) sy + 1 else sy
            val pattern = "MM/dd/yyyy"
            val formatter = DateTimeFormatter.ofPattern(pattern)
            val diff = Period.between(
                LocalDate.parse(
                    "${padder.pad(sm)}/${padder.pad(sd)}/${padder.pad(sy)}",
                    formatter),
                LocalDate.parse(
                    "${padder.pad(dm)}/${padder.pad(dd)}/${padder.pad(ey)}",
                    formatter)
                )
            // Example: a start of 20 Nov 2024 with an end of 5 March sets ey to 2025 and gives 3
            // months and 13 days; an equal month and day gives 0 and 0. Years are dropped because
            // the end always falls less than a year after the start.
            NextBirthdayTimeLeft(diff.months, diff.days)
        }
}
