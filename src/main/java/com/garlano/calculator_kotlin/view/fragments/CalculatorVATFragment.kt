/*
 * Connects the tax_calculator layout to TaxCalculatorViewModel. onCreateView inflates the layout
 * and keeps a nullable binding, and onViewCreated then starts three coroutines that copy the view
 * model's net, tax and gross amounts into text views. Two buttons set the view model's operation
 * and ask it to recompute. Two text fields report edits through CalculatorVATTextWatcher.
 * onViewCreated reads the binding with !!, so it depends on onCreateView having run first, and
 * onResume locks the activity to portrait.
 */
package com.garlano.calculator_kotlin.view.fragments

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import androidx.lifecycle.ViewModelProvider
import app.units.OperatorType
import callbacks.CalculatorVATTextWatcher
import app.calculator.databinding.TaxCalculatorBinding
import kotlinx.coroutines.launch
import app.calculator.SettingsViewModel
import app.calculator.TaxCalculatorViewModel

@AndroidEntryPoint
class CalculatorVATFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Set in onCreateView and not cleared in this class; the collectors reach it with safe calls.
     */
    private var binding: TaxCalculatorBinding? = null
    /**
     * Scoped to this fragment, while settingViewModel is shared with the hosting activity.
     */
    val taxCalculatorViewModel: TaxCalculatorViewModel by viewModels()
    private val componentManager by lazy { FragmentComponentManager(this) }

    // The generated Hilt fragment code: the fragment component, and view models through Hilt's factory.
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Comes from the activity's store, so every fragment of that activity that uses
     * activityViewModels gets the same instance.
     */
    private val settingViewModel: SettingsViewModel by activityViewModels()

    // The amounts are state flows, so each of these collections never returns.
    private suspend fun collectTaxAmount() {
        taxCalculatorViewModel.taxAmount.collect {
            // A null amount sets null text, which shows the field empty.
            binding?.taxAmountText?.text = it?.toString()
        }
    }

    private suspend fun collectGrossAmount() {
        taxCalculatorViewModel.grossAmount.collect {
            binding?.grossAmountText?.text = it?.toString()
        }
    }

    private suspend fun collectNetAmount() {
        taxCalculatorViewModel.netAmount.collect {
            binding?.netAmountText?.text = it?.toString()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector gets its own child launch because each collect suspends forever, so a
        // later call in sequence would never be reached. The view's lifecycle scope is cancelled
        // when the view is destroyed, which ends all three collections.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectNetAmount() }
            launch { collectTaxAmount() }
            launch { collectGrossAmount() }
        }
        settingViewModel.themeSelected.observe(viewLifecycleOwner, { })
        binding!!.apply {
            // The two mode buttons: add VAT to a net amount, or extract it from a gross one.
            toCurrency.setOnClickListener {
                taxCalculatorViewModel.operation = OperatorType.SUBTRACT
                taxCalculatorViewModel.updateResults()
            }
            fromCurrency.setOnClickListener {
                taxCalculatorViewModel.operation = OperatorType.ADD
                taxCalculatorViewModel.updateResults()
            }
        }
        binding!!.apply {
            // The two watchers differ only in their second argument, 0 for fromCurrencyText and 1
            // for toCurrencyText.
            fromCurrencyText.addTextChangedListener(CalculatorVATTextWatcher(this@CalculatorVATFragment, 0))
            toCurrencyText.addTextChangedListener(CalculatorVATTextWatcher(this@CalculatorVATFragment, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View {
        return inflater.inflate(
            R.layout.tax_calculator, container, false)
            .apply {
                // The binding is stored before the view is returned, so it is set by the time
                // onViewCreated runs.
                binding = TaxCalculatorBinding.bind(this)
            }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the portrait lock is set again even if another screen changed
        // the orientation meanwhile.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
