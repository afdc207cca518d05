package com.garlano.calculator_kotlin.view.fragments

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.AndroidEntryPoint
import app.calculator.databinding.TaxCalculatorBinding
import kotlinx.coroutines.launch
import app.calculator.SettingsViewModel
import app.calculator.TaxCalculatorViewModel

@AndroidEntryPoint
class CalculatorVATFragment : Fragment() {

    private var binding: TaxCalculatorBinding? = null
    private val taxViewModel: TaxCalculatorViewModel by viewModels()
    private val settingViewModel: SettingsViewModel by activityViewModels()

    // The amounts are state flows, so each of these collections never returns.
    private suspend fun collectTaxAmount() {
        taxViewModel.taxAmount.collect {
        }
    }

    private suspend fun collectGrossAmount() {
        taxViewModel.grossAmount.collect {
        }
    }

    private suspend fun collectNetAmount() {
        taxViewModel.netAmount.collect {
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each flow gets its own child coroutine. The collections never return, so calling them
        // one after another would leave all but the first unstarted.
        lifecycleScope.launch {
            launch { collectNetAmount() }
            launch { collectTaxAmount() }
            launch { collectGrossAmount() }
        }
        // Observing with viewLifecycleOwner drops this observer when the view is destroyed, even
        // while the fragment itself lives on.
        settingViewModel.themeSelected().observe(viewLifecycleOwner, { })
        // binding is set in onCreateView, which runs before this method, so it is non-null here.
        binding!!.apply {
            toCurrency.setOnClickListener {

            }
            fromCurrency.setOnClickListener {

            }
        }
        binding!!.apply {
            fromCurrencyText.addTextChangedListener {
            }
            toCurrencyText.addTextChangedListener {
            }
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
                binding = TaxCalculatorBinding.bind(this)
            }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // This is set on every resume, so portrait is applied again whenever the fragment returns
        // to the foreground.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
