/*
 * Renders age-calculator flow values onto the fragment's view binding, and the kind fixed at
 * construction chooses the branch that handles every emitted value. Each value is cast to the type
 * its kind expects: epoch-millisecond Long for the two date rows, CalculatedAge, DateDiffState, or
 * NextBirthdayTimeLeft. Every branch that touches views reads fragment.binding with !!, so values
 * must arrive only while the fragment's view exists. The two date rows also read the selected
 * theme through the fragment's dateViewModel to tint their calendar icons.
 */
package callbacks

import android.widget.Toast
import calculator.age.results.CalculatedAge
import calculator.age.results.NextBirthdayTimeLeft
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import kotlinx.coroutines.flow.FlowCollector
import app.theme.Themes
import viewmodels.DateDiffError
import viewmodels.DateDiffLoading
import viewmodels.DateDiffReset
import viewmodels.DateDiffState
import app.calculator.SettingsViewModel
import java.util.Calendar
import java.util.TimeZone

/**
 * Flow collector that updates the AgeCalculatorFragment UI.
 * kind 0 = current date, kind 1 = birthday, kind 2 = calculated age,
 * kind 3 = calculation state, other kinds = time left until the next birthday.
 */
class AgeCalculatorUiUpdater(
    private val fragment: AgeCalculatorFragment,
    private val kind: Int
) : FlowCollector<Any?> {

    /**
     * Casts are unchecked against the kind, so a value of another type than the branch expects
     * throws ClassCastException; null is accepted by every branch.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // current date: day/month/year fields
                val v = value as Long?
                val binding = fragment.binding!!
                val ivTrash    = binding.actualDateClearIc
                val tvYears    = binding.actualDateYear
                val tvMonths   = binding.actualDateMonth
                val tvDate     = binding.actualDateDay
                // Day, month and year containers stay dimmed at 0.4 while no date is chosen and go
                // to full opacity once one is set.
                var alpha = 0.4f

                if (v != null) {
                    val j = v
                    // Each part is read from a UTC Calendar so the device time zone cannot shift
                    // the date; for example v = 86_400_000 gives day "2", month "1" (MONTH is
                    // zero-based, hence the +1 below) and year "1970".
                    tvDate.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j); it.get(5).toString() })
                    val j2 = v
                    tvMonths.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j2); (it.get(2) + 1).toString() })
                    val j3 = v
                    tvYears.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j3); it.get(1).toString() })
                    // VISIBLE shows the clear icon only while a date is set; the else branch uses
                    // GONE, which also removes it from the layout.
                    ivTrash.setVisibility(0)
                    alpha = 1.0f
                } else {
                    // With no date, the three fields fall back to the placeholder strings.
                    tvDate.setText(fragment.getString(R.string.date))
                    tvMonths.setText(fragment.getString(R.string.month))
                    tvYears.setText(fragment.getString(R.string.year))
                    ivTrash.setVisibility(8)
                }
                binding.actualDateDayContainer.setAlpha(alpha)
                binding.actualDateMonthContainer.setAlpha(alpha)
                binding.actualDateYearContainer.setAlpha(alpha)
                val settingsVM = fragment.dateViewModel as SettingsViewModel
                // If themeSelected holds null, the first entry of Themes.themes is used as the
                // theme.
                val currentTheme = ((settingsVM.themeSelected.value as List<*>?)?.get(0) as ThemeItem?)
                    ?: Themes.themes[0] as ThemeItem
                // The last argument tells tintCalendarIcon whether a date is currently set.
                fragment.tintCalendarIcon(binding.actualDateCalendarIc, currentTheme, v != null)
                Unit
            }
            1 -> {
                // birthday: day/month/year fields
                val v = value as Long?
                val binding = fragment.binding!!
                val ivTrash    = binding.birthdayDateClearIc
                val tvYears    = binding.birthdayDateYear
                val tvMonths   = binding.birthdayDateMonth
                val tvDate     = binding.birthdayDateDay
                var alpha = 0.4f

                if (v != null) {
                    val j = v
                    // Same UTC conversion as the current-date row, applied to the birthday fields.
                    tvDate.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j); it.get(5).toString() })
                    val j2 = v
                    tvMonths.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j2); (it.get(2) + 1).toString() })
                    val j3 = v
                    tvYears.setText(Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        .let { it.setTimeInMillis(j3); it.get(1).toString() })
                    ivTrash.setVisibility(0)
                    alpha = 1.0f
                } else {
                    tvDate.setText(fragment.getString(R.string.date))
                    tvMonths.setText(fragment.getString(R.string.month))
                    tvYears.setText(fragment.getString(R.string.year))
                    ivTrash.setVisibility(8)
                }
                binding.birthdayDateDayContainer.setAlpha(alpha)
                binding.birthdayDateMonthContainer.setAlpha(alpha)
                binding.birthdayDateYearContainer.setAlpha(alpha)
                val settingsVM = fragment.dateViewModel as SettingsViewModel
                // Same theme lookup and fallback as the current-date row.
                val currentTheme = ((settingsVM.themeSelected.value as List<*>?)?.get(0) as ThemeItem?)
                    ?: Themes.themes[0] as ThemeItem
                fragment.tintCalendarIcon(binding.birthdayDateCalendarIc, currentTheme, v != null)
                Unit
            }
            2 -> {
                // calculated age
                val age2 = value as CalculatedAge?
                age2?.let {
                    val binding = fragment.binding!!
                    // A null age skips this block, so the previous numbers stay on screen.
                    binding.ageYears.setText(it.years.toString())
                    binding.ageMonths.setText(it.months.toString())
                    binding.ageDays.setText(it.days.toString())
                }
                Unit
            }
            3 -> {
                // calculation state
                val state = value as DateDiffState?
                when (state) {
                    is DateDiffReset -> {
                        val binding = fragment.binding!!
                        // INVISIBLE hides the indicator but keeps its space; Reset also restores
                        // placeholders in the age fields and the two next-birthday fields.
                        binding.loadingIndicator.setVisibility(4)
                        binding.ageYears.setText(fragment.getString(R.string.year))
                        binding.ageMonths.setText(fragment.getString(R.string.month))
                        binding.ageDays.setText(fragment.getString(R.string.date))
                        binding.nextBirthdayMonths.setText(fragment.getString(R.string.month))
                        binding.nextBirthdayDays.setText(fragment.getString(R.string.date))
                    }
                    is DateDiffLoading -> {
                        val binding = fragment.binding!!
                        // Within this class, only a Reset state hides the indicator again.
                        binding.loadingIndicator.setVisibility(0)
                    }
                    is DateDiffError -> {
                        // Duration 0 is Toast.LENGTH_SHORT; an error leaves the fields and the
                        // loading indicator as they were.
                        Toast.makeText(fragment.requireContext(), R.string.cant_calculate_dates, 0).show()
                    }
                    else -> { Unit }
                }
                Unit
            }
            else -> {
                // time left until the next birthday
                val state2 = value as NextBirthdayTimeLeft?
                state2?.let {
                    val binding = fragment.binding!!
                    // A null value leaves the next-birthday fields unchanged.
                    binding.nextBirthdayMonths.setText(it.months.toString())
                    binding.nextBirthdayDays.setText(it.days.toString())
                }
                Unit
            }
        }
    }
}
