package com.garlano.calculator_kotlin.view.fragments

import adapter.CurrencyAdapter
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
import dagger.hilt.android.AndroidEntryPoint
import data.CurrencyRepository
import databinding.CurrencyBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.calculator.CurrencyConverterViewModel
import app.calculator.SettingsViewModel

@AndroidEntryPoint
class CurrencyFragment : Fragment() {

    /**
     * Hilt fills this when the fragment attaches, so it is usable from onAttach onward, not at
     * construction.
     */
    @Inject
    lateinit var currencyRepository: CurrencyRepository

    private var binding: CurrencyBinding? = null
    private var currencyListAdapter: CurrencyAdapter? = null
    private var currencyAdapter: CurrencyAdapter? = null
    private val currencyViewModel: CurrencyConverterViewModel by viewModels()
    private val settingViewModel: SettingsViewModel by activityViewModels()
    private val fromCurrencyListener = View.OnClickListener {
    }
    private val toCurrencyListener = View.OnClickListener {
    }

    // The converted amount is a state flow, so this collection never returns.
    private suspend fun collectConverted() {
        currencyViewModel.convertedAmountFlow.collect {
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection never returns, so it runs in its own coroutine. Awaiting it here would
        // stop the setup below from running.
        lifecycleScope.launch {
            collectConverted()
        }
        settingViewModel.themeSelected().observe(viewLifecycleOwner, { })
        // All three observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        with(currencyViewModel){
            fromCurrency.observe(viewLifecycleOwner, { })
            toCurrency.observe(viewLifecycleOwner, { })
            exchangeRates.observe(viewLifecycleOwner, { })
        }
        binding!!.apply {
            toCurrency.root.setOnClickListener {
            }
            fromCurrency.root.setOnClickListener {
            }
            swap.setOnClickListener {
            }
        }
        binding!!.currencyValueTied.addTextChangedListener {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CurrencyBinding.inflate(inflater, container, false)
                .apply {
                    // binding is stored before its root is returned, so onViewCreated can rely on
                    // it being set.
                    binding = this
            }.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // This is reapplied on each resume, so the activity is held in portrait whenever this
        // fragment is in front.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
