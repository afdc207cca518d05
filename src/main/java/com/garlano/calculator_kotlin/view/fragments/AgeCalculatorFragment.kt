/*
 * Runs the age and date-difference calculator screen: two Material date pickers supply dates, and
 * five coroutines render what the view model emits. That view model is scoped to the parent
 * fragment, while theme changes arrive through an activity-scoped view model. onCreateView
 * inflates the binding and offsets the two selection icons. onViewCreated builds the pickers,
 * seeds the result flows, starts the collectors and wires clicks and picker dismissals, each to a
 * handler given an integer selector. The binding sits in a nullable field and is read with !!
 * after inflation.
 */
package com.garlano.calculator_kotlin.view.fragments

import callbacks.AgeCalculatorClickListener
import callbacks.AgeCalculatorUiUpdater
import callbacks.AgeDismissHandler
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import androidx.core.content.ContextCompat
import callbacks.AgeCalculatorFragmentBase
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import callbacks.ThemeChangeCallback
import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import dagger.hilt.android.AndroidEntryPoint
import app.calculator.databinding.ResultDetailBinding
import kotlinx.coroutines.launch
import app.calculator.AgeCalculatorViewModel
import app.calculator.SettingsViewModel

@AndroidEntryPoint
class AgeCalculatorFragment : AgeCalculatorFragmentBase() {
    var binding: ResultDetailBinding? = null
    /**
     * requireParentFragment throws IllegalStateException when this fragment is not nested in
     * another, so it must be hosted as a child fragment.
     */
    val calculatorViewModel: AgeCalculatorViewModel by viewModels(
        {
            requireParentFragment()
        }
    )
    val dateViewModel: SettingsViewModel by activityViewModels()
    lateinit var actualDatePicker: MaterialDatePicker<Long>
    lateinit var birthdayDatePicker: MaterialDatePicker<Long>

    /**
     * Each collect suspends until its flow completes or the coroutine is cancelled, so every
     * collector needs its own coroutine; they pass selectors 0, 1, 2 and 4 to
     * AgeCalculatorUiUpdater, and the companion's collector uses 3.
     */
    suspend fun collectAgeResult() {
        calculatorViewModel.ageResultFlow.collect(AgeCalculatorUiUpdater(this, 0))
    }

    suspend fun collectDateDiffResult() {
        calculatorViewModel.dateDiffResultFlow.collect(AgeCalculatorUiUpdater(this, 1))
    }

    suspend fun collectActions() {
        calculatorViewModel.actionChannel.collect(AgeCalculatorUiUpdater(this, 2))
    }

    suspend fun collectStartDate() {
        calculatorViewModel.nextBirthdayFlow.collect(AgeCalculatorUiUpdater(this, 4))
    }

    companion object {
        /** The calculation state: the loading indicator, the placeholders on reset, the missing-date message. */
        @JvmStatic
        suspend fun collectCalculatorState(fragment: AgeCalculatorFragment) {
            fragment.calculatorViewModel.stateFlow.collect(AgeCalculatorUiUpdater(fragment, 3))
        }
    }

    fun tintCalendarIcon(
        view: ImageView,
        item: ThemeItem,
        selected: Boolean
    ) {
        val context = requireContext()
        val unselectedColor = ContextCompat.getColor(
            context,
            item.ageCalculatorCalendarIcon
        )
        val selectedColor = ContextCompat.getColor(
            context,
            item.ageCalculatorSelectedCalendarIcon
        )
        // SRC_IN keeps the icon's own alpha shape and replaces its colour with the theme's
        // selected or unselected colour.
        val color = if (selected) selectedColor else unselectedColor
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding0 = ResultDetailBinding.inflate(inflater, container, false)
        binding = binding0

        val layoutParams = binding0.selectedIcC1.layoutParams as MarginLayoutParams
        // Negating fab_margin pulls the icon outward past its parent's end and bottom edges; a 16
        // px margin, for example, gives marginEnd and bottomMargin of -16.
        val dp = -requireContext().resources.getDimensionPixelSize(R.dimen.fab_margin)
        layoutParams.marginEnd = dp
        layoutParams.bottomMargin = dp
        // Setting the params again makes the view request a new layout with the changed margins.
        binding0.selectedIcC1.setLayoutParams(layoutParams)

        val binding1 = binding!!
        (binding1.selectedIcC2.layoutParams as MarginLayoutParams).apply {
            val dp = -requireContext().resources.getDimensionPixelSize(R.dimen.fab_margin)
            marginEnd = dp
            bottomMargin = dp
            binding1.selectedIcC2.layoutParams = this
        }

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Locks the host activity to portrait each time this fragment resumes.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The actual-date picker opens on today, given as UTC-midnight milliseconds, the form that
        // MaterialDatePicker selections use.
        val builder0 = MaterialDatePicker.Builder.datePicker()
        builder0.setTitleText(getString(R.string.actual_date_heading))
        builder0.setSelection(MaterialDatePicker.todayInUtcMilliseconds())
        actualDatePicker = builder0.build()

        // DateValidatorPointBackward limits birthday selection to days on or before today's
        // UTC-midnight point.
        val builder = CalendarConstraints.Builder()
        val timeInMillis = MaterialDatePicker.todayInUtcMilliseconds()
        builder.setValidator(
            DateValidatorPointBackward.before(
                timeInMillis
            )
        )
        val calendarConstraints = builder.build()
        val builder3 = MaterialDatePicker.Builder.datePicker()
        builder3.setTitleText(getString(R.string.birthday_date_heading))
        builder3.setSelection(946_684_800_000L)
        builder3.setCalendarConstraints(calendarConstraints)

        birthdayDatePicker = builder3.build()

        // Seeds the flows before the collectors start, so the first values they render are today
        // as the actual date and no date difference.
        calculatorViewModel.ageResultFlow.value = MaterialDatePicker.todayInUtcMilliseconds()
        calculatorViewModel.dateDiffResultFlow.value = null

        // All five collectors are children of one coroutine, so cancelling the view's
        // lifecycleScope stops them together.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectAgeResult() }
            launch { collectDateDiffResult() }
            launch { collectActions() }
            launch { collectStartDate() }
            launch { collectCalculatorState(this@AgeCalculatorFragment) }
        }

        // themeSelected is observed with the view's lifecycle owner, so the callback stops when
        // the view is destroyed and is not registered twice when the view is recreated.
        dateViewModel.themeSelected
            .observe(
                viewLifecycleOwner,
                Observer(ThemeChangeCallback(this@AgeCalculatorFragment, 4))
            )

        val binding0 = binding!!

        binding0.actualDateView.setOnClickListener(AgeCalculatorClickListener(this@AgeCalculatorFragment, 0))
        binding0.button.setOnClickListener(AgeCalculatorClickListener(this@AgeCalculatorFragment, 1))

        // Handler 0 handles the actual-date picker and handler 1 the birthday picker; each runs
        // when its picker is dismissed.
        actualDatePicker.addOnDismissListener(
            AgeDismissHandler(
                this@AgeCalculatorFragment,
                0
            )
        )

        birthdayDatePicker.addOnDismissListener(
            AgeDismissHandler(
                this@AgeCalculatorFragment,
                1
            )
        )

        binding0.button2.setOnClickListener(AgeCalculatorClickListener(this@AgeCalculatorFragment, 2))
        binding0.button3.setOnClickListener(AgeCalculatorClickListener(this@AgeCalculatorFragment, 3))
    }
}
