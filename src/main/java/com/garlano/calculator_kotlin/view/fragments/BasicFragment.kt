/*
 * A basic-calculator screen that inflates the keypad layout, routes every key press to listeners
 * from its ThemeFragment base, and repaints the keys when a theme is applied. Dependencies arrive
 * in a fixed order. onAttach fills the settings field from the Hilt fragment component, and view
 * models come through Hilt's factory. onCreateView must set binding before onViewCreated,
 * animatedView or onThemeSelected touch it. For the fragment's whole life it is registered on
 * EventBus, so a calculation picked in history is restored into the fragment-scoped view model and
 * the back stack returns to this screen.
 */
package com.garlano.calculator_kotlin.view.fragments

import app.calculator.databinding.CalculatorWrapperBinding

import app.units.ThemeSettings

import app.calculator.ui.ObserverWrapper

import callbacks.BasicFragmentClickListener
import callbacks.BasicFragmentConsumer
import callbacks.collectKeyPresses
import app.consent.ListenerHub
import app.calculator.fragments.BasicFragmentInjector
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

import fragments.ThemeFragment

import viewmodels.CalculatorViewModel
import app.calculator.SettingsViewModel

import analytics.DrawableBuilder

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.garlano.calculator_kotlin.R
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.events.HistoryItemSelectedEvent
import androidx.navigation.fragment.findNavController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements GeneratedComponentManager itself, so onAttach can call generatedComponent() on this
 * fragment and reach the fragment component directly.
 */
@AndroidEntryPoint
class BasicFragment : ThemeFragment(), GeneratedComponentManager<Any> {

    // BINDS
    lateinit var binding: CalculatorWrapperBinding

    // INJECTS
    @Inject lateinit var hapticFeedbackDataSource: ThemeSettings
    /**
     * The base class reads settings through this getter, so any use before onAttach has assigned
     * the lateinit field throws UninitializedPropertyAccessException.
     */
    override val settings: ThemeSettings get() = hapticFeedbackDataSource

    /**
     * preferences is scoped to this fragment and is cleared with it; viewModel is scoped to the
     * activity, so every fragment in the same activity shares one instance.
     */
    override val preferences: CalculatorViewModel by viewModels()
    override val viewModel: SettingsViewModel by activityViewModels()

    /**
     * Goes through binding on every read, so it only works between onCreateView and the view's
     * destruction.
     */
    override val animatedView: ImageView
        get() = binding.includedContent.inputDisplayIndicator

    // INJECTION (the generated Hilt fragment code): fields from the fragment component, view models
    // through Hilt's factory.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only fills the field when nothing has injected it yet, so a second attach keeps the
        // existing instance. The component must be castable to both BasicFragmentInjector and
        // ListenerHub, otherwise the casts throw ClassCastException.
        if (!::hapticFeedbackDataSource.isInitialized) {
            hapticFeedbackDataSource = ((generatedComponent() as BasicFragmentInjector)
                as ListenerHub).component.hapticFeedbackDataSourceProvider.get() as ThemeSettings
        }
    }

    // Registered for the fragment's whole life: the history sheet's pick arrives while this screen
    // waits under the history screen.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. Registering in onCreate rather than onStart
        // keeps events arriving while another screen covers this one.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The calculation picked in the history sheet goes on the display, and the calculator comes back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHistoryItemSelectedEvent(event: HistoryItemSelectedEvent) {
        // The entry is restored before navigating. popBackStack with inclusive false removes every
        // destination above basicFragment and leaves this fragment on top.
        preferences.restore(event.history)
        findNavController().popBackStack(R.id.basicFragment, false)
    }

    /**
     * Lazy, so the manager is built on the first generatedComponent() call, which is normally the
     * one in onAttach.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * by viewModels() and by activityViewModels() use this factory. Wrapping the default one lets
     * Hilt build view models that need injection, and other view models still go through the
     * default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)


    // LIFECYCLE
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToParent is false because the fragment manager adds the returned root to parent
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_basic, parent, false)

        // Sets the lifecycle owner right after inflation, before any listeners are wired or
        // data-bound values are used.
        setupViews()
        with(binding) {
                
            // Every keypad key shares the single selectionListener from the base class, so one
            // handler tells the keys apart by the clicked view.
            includedContent.clearKey.setOnClickListener(selectionListener)
            includedContent.percentKey.setOnClickListener(selectionListener)
            includedContent.divideKey.setOnClickListener(selectionListener)
            includedContent.multiplyKey.setOnClickListener(selectionListener)
            includedContent.minusKey.setOnClickListener(selectionListener)
            includedContent.plusKey.setOnClickListener(selectionListener)
            includedContent.decimalSeparatorKey.setOnClickListener(selectionListener)
            includedContent.percentKey.setOnClickListener(selectionListener)
            includedContent.openParenthesisKey.setOnClickListener(selectionListener)
            includedContent.closeParenthesisKey.setOnClickListener(selectionListener)
            includedContent.zeroKey.setOnClickListener(selectionListener)
            includedContent.oneKey.setOnClickListener(selectionListener)
            includedContent.twoKey.setOnClickListener(selectionListener)
            includedContent.threeKey.setOnClickListener(selectionListener)
            includedContent.fourKey.setOnClickListener(selectionListener)
            includedContent.fiveKey.setOnClickListener(selectionListener)
            includedContent.sixKey.setOnClickListener(selectionListener)
            includedContent.sevenKey.setOnClickListener(selectionListener)
            includedContent.eightKey.setOnClickListener(selectionListener)
            includedContent.nineKey.setOnClickListener(selectionListener)
            includedContent.backspaceKey.setOnClickListener(selectionListener)
            // Backspace is the only key with a long-click listener, kept separate from its
            // ordinary click.
            includedContent.backspaceKey.setOnLongClickListener(longClickListener)
            includedContent.equalKey.setOnClickListener(selectionListener)

            // Each toolbar button gets its own BasicFragmentClickListener holding this fragment
            // and a distinct number from 0 to 4. Reordering or renumbering these changes which
            // action each button gets.
            includedContent.historyButton.setOnClickListener(BasicFragmentClickListener(this@BasicFragment, 0))
            includedContent.unitConverterButton.setOnClickListener(BasicFragmentClickListener(this@BasicFragment, 1))
            includedContent.changeModeButton.setOnClickListener(BasicFragmentClickListener(this@BasicFragment, 2))
            includedContent.themeButton.setOnClickListener(BasicFragmentClickListener(this@BasicFragment, 3))
            includedContent.scientificButton.setOnClickListener(BasicFragmentClickListener(this@BasicFragment, 4))

            includedContent.displayText.apply {
                // Keeps the system keyboard closed when the display gains focus, so text only
                // comes from the on-screen keys.
                showSoftInputOnFocus = false
                setBackgroundResource(android.R.color.transparent)
                setListener(this@BasicFragment)
            }
        }
        return binding.root
    }

    /** Ties the freshly inflated binding to this fragment's lifecycle. */
    private fun setupViews() {
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume rather than once, so portrait is requested again each time this screen
        // returns to the foreground.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done here because the binding and its views exist once onCreateView has returned.
        val bottomButton = binding.includedContent.decimalSeparatorKey
        setButtonText(bottomButton)

        // All four observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed and not doubled when it is recreated. Each wraps a BasicFragmentConsumer with
        // its own number from 0 to 3, and the wrappers all receive 2.
        preferences.buttonTextTypeLiveData.observe(viewLifecycleOwner, ObserverWrapper(2, BasicFragmentConsumer(this, 0)))
        preferences.fontThickness.observe(viewLifecycleOwner, ObserverWrapper(2, BasicFragmentConsumer(this, 1)))
        viewModel.separatorPref.observe(viewLifecycleOwner, ObserverWrapper(2, BasicFragmentConsumer(this, 2)))
        viewModel.numberFormat.observe(viewLifecycleOwner, ObserverWrapper(2, BasicFragmentConsumer(this, 3)))

        // Launched on the view's lifecycleScope, so the collector is cancelled when the
        // view is destroyed and started again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { collectKeyPresses() }
    }

    override fun onThemeSelected(theme: ThemeItem) {

        val themeContext = requireContext()
        val drawableBuilder = DrawableBuilder.factory.getInstance(themeContext)

        // A null setting gives a radius of 0.
        val cornerRadius = viewModel.settingPref.value ?: 0

        // Each theme field is a color resource id; ContextCompat.getColor turns it into a packed
        // ARGB int against the current context, so the odd-numbered values are ids and the
        // even-numbered ones are colors.
        val c11 = theme.calculatorCenterNumbersFill
        val c12 = ContextCompat.getColor(themeContext, c11)
        val c21 = theme.calculatorCenterNumbersFont
        val c22 = ContextCompat.getColor(themeContext, c21)

        val c31 = theme.calculatorCenterOperationsFill
        val c32 = ContextCompat.getColor(themeContext, c31)
        val c41 = theme.calculatorCenterOperationsFont
        val c42 = ContextCompat.getColor(themeContext, c41)

        val c51 = theme.calculatorCenterEqualFill
        val c52 = ContextCompat.getColor(themeContext, c51)
        val c61 = theme.calculatorCenterEqualFont
        val c62 = ContextCompat.getColor(themeContext, c61)

        val c7 = theme.calculatorEraseIcon
        val c72 = ContextCompat.getColor(themeContext, c7)

        // Colors for Multilinea
        val c8 = theme.calculatorResultFont
        val c82 = ContextCompat.getColor(themeContext, c8)
        val c9 = theme.calculatorOperationFont
        val c92 = ContextCompat.getColor(themeContext, c9)

        // Colors are assigned by role: operator keys get c32 fill with c42 foreground, digits c12
        // with c22, equals c52 with c62, and every icon button uses c72.
        with(binding.includedContent) {
            // Image-based keys are tinted with setColorFilter, while text keys (the decimal
            // separator, equals and digits) take setTextColor instead.
            backspaceKey.setColorFilter(c72)
            historyButton.setColorFilter(c72)
            unitConverterButton.setColorFilter(c72)
            changeModeButton.setColorFilter(c72)
            themeButton.setColorFilter(c72)
            scientificButton.setColorFilter(c72)

            displayText.setTextColor(c92) // multilinea operatii
            resultText.setTextColor(c82) // multilinea results

            // Each key gets its own drawable built with the same color passed twice, so no
            // background instance is shared between views.
            clearKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            clearKey.setColorFilter(c42)

            inputDisplayIndicator.setColorFilter(c72)

            percentKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            percentKey.setColorFilter(c42)

            divideKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            divideKey.setColorFilter(c42)

            multiplyKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            multiplyKey.setColorFilter(c42)

            minusKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            minusKey.setColorFilter(c42)

            plusKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            plusKey.setColorFilter(c42)

            decimalSeparatorKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            decimalSeparatorKey.setTextColor(c42)

            percentKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            percentKey.setColorFilter(c42)

            openParenthesisKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            openParenthesisKey.setColorFilter(c42)

            closeParenthesisKey.background = drawableBuilder.createDrawable(c32, c32, cornerRadius, true)
            closeParenthesisKey.setColorFilter(c42)

            equalKey.background = drawableBuilder.createDrawable(c52, c52, cornerRadius, true)
            equalKey.setTextColor(c62)

            zeroKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            zeroKey.setTextColor(c22)

            oneKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            oneKey.setTextColor(c22)

            twoKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            twoKey.setTextColor(c22)

            threeKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            threeKey.setTextColor(c22)

            fourKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            fourKey.setTextColor(c22)

            fiveKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            fiveKey.setTextColor(c22)

            sixKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            sixKey.setTextColor(c22)

            sevenKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            sevenKey.setTextColor(c22)

            eightKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            eightKey.setTextColor(c22)

            nineKey.background = drawableBuilder.createDrawable(c12, c12, cornerRadius, true)
            nineKey.setTextColor(c22)
        }
    }
}
