/*
 * Connects the fragment_currency layout to CurrencyConverterViewModel. The converted amount flow
 * is written into titleText. The theme, both currencies and the exchange rates are observed
 * through ObserverWrapper and CurrencyUiCallback, while taps go to CurrencyClickListener and
 * amount edits go to AmountTextWatcher. Two picker dialogs are held in fields, and onCreate hands
 * firstListener or secondListener to any that were restored under their tags. onAttach fills the
 * repository from the component when injection has not set it, and the lateinit binding is set in
 * onCreateView, so code touching it must run after that.
 */
package com.garlano.calculator_kotlin.view.fragments

import app.adapter.ViewTypeAdapter
import app.calculator.databinding.InputCardBinding
import app.calculator.fragments.CurrencyFragmentInjector
import app.calculator.ui.ObserverWrapper
import app.consent.ListenerHub
import app.currency.dialog.CurrencyPickerDialog
import callbacks.AmountTextWatcher
import callbacks.CurrencyClickListener
import callbacks.CurrencyUiCallback
import android.content.Context
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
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
import dagger.hilt.android.AndroidEntryPoint
import repository.AppRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.calculator.CurrencyConverterViewModel
import app.calculator.SettingsViewModel

@AndroidEntryPoint
class CurrencyFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Normally set by Hilt's field injection; onAttach assigns it from the component only if it is
     * still unset.
     */
    @Inject
    lateinit var currencyRepository: AppRepository

    /**
     * Reading it before onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: InputCardBinding
    private var currencyListAdapter: ViewTypeAdapter? = null
    private var currencyAdapter: ViewTypeAdapter? = null
    val currencyConverterViewModel: CurrencyConverterViewModel by viewModels()
    /**
     * A getter returning the same delegated instance, not a second view model.
     */
    val viewModel get() = currencyConverterViewModel
    /**
     * Stays null until a dialog is created elsewhere or found among restored child fragments in
     * onCreate.
     */
    var firstCurrencyDialog: CurrencyPickerDialog? = null
    var secondCurrencyDialog: CurrencyPickerDialog? = null
    private val componentManager by lazy { FragmentComponentManager(this) }
    val settingViewModel: SettingsViewModel by activityViewModels()
    // The picked currency in the first and second picker dialog.
    val firstListener: View.OnClickListener = CurrencyClickListener(this, 3)
    /**
     * Each listener is built once with the fragment, so onCreate can hand the same object to a
     * restored dialog.
     */
    val secondListener: View.OnClickListener = CurrencyClickListener(this, 4)

    // The generated Hilt fragment code: field injection from the fragment component, view models
    // through Hilt's factory.
    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check keeps a repository that injection already set. The fallback casts the
        // component to CurrencyFragmentInjector and then ListenerHub, and a component of neither
        // type throws ClassCastException.
        if (!::currencyRepository.isInitialized) {
            currencyRepository = ((generatedComponent() as CurrencyFragmentInjector) as ListenerHub).component.mainRepositoryProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picker dialog that the system restored with this screen (after a rotation) gets its click
        // listener back before its list is built, and a pick dismisses it as it does a new one.
        firstCurrencyDialog = (childFragmentManager.findFragmentByTag("first_currency_dialog") as? CurrencyPickerDialog)
            ?.apply { itemClickListener = firstListener }
        // as? yields null when no fragment has the tag or it has another type, and the field then
        // stays null.
        secondCurrencyDialog = (childFragmentManager.findFragmentByTag("second_currency_dialog") as? CurrencyPickerDialog)
            ?.apply { itemClickListener = secondListener }
    }

    // The converted amount is a state flow, so this collection never returns.
    suspend fun collectConverted() {
        // Writes to binding without a check, so it must only start after onCreateView, as it does
        // from onViewCreated.
        currencyConverterViewModel.convertedAmountFlow.collect {
            binding.titleText.text = it.toString()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view's lifecycle scope, so the collection is cancelled with the view and
        // started again for a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            collectConverted()
        }
        // Every wrapper gets the same first argument, 9. Only the callback's second argument
        // differs: 0 for the theme, then 1, 2 and 3 for the two currencies and the rates.
        settingViewModel.themeSelected.observe(viewLifecycleOwner, ObserverWrapper(9, CurrencyUiCallback(this, 0)))
        with(currencyConverterViewModel){
            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the
            // latest value is delivered again to a new view.
            fromCurrency.observe(viewLifecycleOwner, ObserverWrapper(9, CurrencyUiCallback(this@CurrencyFragment, 1)))
            toCurrency.observe(viewLifecycleOwner, ObserverWrapper(9, CurrencyUiCallback(this@CurrencyFragment, 2)))
            exchangeRates.observe(viewLifecycleOwner, ObserverWrapper(9, CurrencyUiCallback(this@CurrencyFragment, 3)))
        }
        binding.apply {
            // The click tags 0, 1 and 2 serve the two included cards and the primary card; 3 and 4
            // belong to the dialog listeners.
            includedBottom.root.setOnClickListener(CurrencyClickListener(this@CurrencyFragment, 1))
            includedTop.root.setOnClickListener(CurrencyClickListener(this@CurrencyFragment, 0))
            cardPrimary.setOnClickListener(CurrencyClickListener(this@CurrencyFragment, 2))
        }
        // Added to the field of the current view; a field from a destroyed view goes with it.
        binding.inputField.addTextChangedListener(AmountTextWatcher(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DataBindingUtil returns the binding, which is stored before its root is returned, so
        // binding is ready for onViewCreated.
        return DataBindingUtil.inflate<InputCardBinding>(inflater, R.layout.fragment_currency, container, false)
                .apply {
                    binding = this
            }.root
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Set again on each resume, so portrait returns even after another screen changed the
        // orientation.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
