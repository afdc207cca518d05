/*
 * Shows a unit converter screen: it inflates the layout by hand into a UnitConverterBinding,
 * builds two dropdown popups for the source and target unit, and wires clicks, typed text and
 * view-model streams to callback objects that each get the fragment and a numeric tag. Attaching
 * comes first; it sets up a context wrapper and a one-time injector check through Hilt's
 * FragmentComponentManager, which getContext, onGetLayoutInflater and the view-model factory all
 * rely on. onCreateView must run before onViewCreated, which reads the binding and creates the
 * popups that onStop later dismisses. Five UnitConverterViewModel streams are collected in
 * parallel, and four SettingsViewModel preferences are observed, all tied to the view lifecycle.
 */
package com.garlano.calculator_kotlin.view.fragments

import app.calculator.databinding.UnitConverterBinding
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import app.calculator.ui.ObserverWrapper
import callbacks.AmountTextWatcher
import callbacks.UnitConverterClickListener
import callbacks.UnitConverterFlowCollector
import app.calculator.fragments.ConverterFragmentInjector
import callbacks.UnitConverterItemClickListener
import callbacks.UnitConverterUiCallback
import app.calculator.SettingsViewModel
import app.calculator.UnitConverterViewModel
import android.content.ContextWrapper
import androidx.lifecycle.asFlow
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.garlano.calculator_kotlin.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch
import androidx.appcompat.widget.ListPopupWindow
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class UnitConverterCalculationFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Created on first need by initializeComponentContext and then reused, so getContext returns
     * the same wrapper for the rest of the attachment.
     */
    private var contextWrapper: ContextWrapper? = null
    /**
     * Read once, together with the wrapper; when true, getContext skips its early null return and
     * returns the wrapper even if the host context is gone.
     */
    private var getContextFixDisabled = false

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentManagerLock = Any()
    /**
     * Keeps the injector check from repeating when both onAttach overloads run for the same
     * attach.
     */
    private var injected = false

    /**
     * Set in onCreateView; onViewCreated dereferences it with !!, so it relies on the normal order
     * of those two callbacks.
     */
    var binding: UnitConverterBinding? = null

    /**
     * viewModels() builds it through defaultViewModelProviderFactory below, so the Hilt factory is
     * used and the model is scoped to this fragment.
     */
    val unitConverterViewModel: UnitConverterViewModel by viewModels()
    val viewModel get() = unitConverterViewModel
    /**
     * Scoped to the host activity, so preference changes made on other screens of that activity
     * reach this one.
     */
    private val calculationViewModel: SettingsViewModel by activityViewModels()

    /**
     * Both popups are assigned in onViewCreated and dismissed in onStop.
     */
    lateinit var listPopupWindowFrom: ListPopupWindow
    lateinit var listPopupWindowTo: ListPopupWindow
    var unitsName: Array<String>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The generated component must provide this fragment's injector
            generatedComponent() as ConverterFragmentInjector
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails with IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity, because the cached wrapper and component would still point at the
        // old one.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The generated component must provide this fragment's injector
            generatedComponent() as ConverterFragmentInjector
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // With no host context and the fix not disabled, this returns null as a plain Fragment
        // would, rather than building a wrapper around a null context.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null
        }
        initializeComponentContext()
        // In every other case callers get the component context wrapper, not the raw host context.
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // Inflates with the fragment's layoutInflater property, which comes from
        // onGetLayoutInflater and so carries the component context wrapper, rather than with the
        // inflater parameter.
        val view = layoutInflater.inflate(2131558476, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val button = findRequired<MaterialButton>(2131362026)
        val fromImageView = findRequired<ImageView>(2131362186)
        val fromCard = findRequired<MaterialCardView>(2131362187)
        val fromTextView = findRequired<TextView>(2131362188)
        val fromSecondTextView = findRequired<TextView>(2131362189)
        val resultCard = findRequired<MaterialCardView>(2131362681)
        val resultTextView = findRequired<TextView>(2131362684)
        val resultSecondTextView = findRequired<TextView>(2131362685)
        val toImageView = findRequired<ImageView>(2131362875)
        val toCard = findRequired<MaterialCardView>(2131362876)
        val toTextView = findRequired<TextView>(2131362877)
        val toSecondTextView = findRequired<TextView>(2131362878)
        val titleTextView = findRequired<TextView>(2131362911)
        // Both guidelines are only checked for presence; they are not passed to the binding.
        findRequired<Guideline>(2131362919)
        findRequired<Guideline>(2131362920)
        val inputLabelTextView = findRequired<TextView>(2131362921)
        val amountEditText = findRequired<TextInputEditText>(2131362922)
        val amountInputLayout = findRequired<TextInputLayout>(2131362923)

        // The cast assumes the layout's root is a NestedScrollView; any other root type throws
        // ClassCastException here.
        val root = view as NestedScrollView
        binding = UnitConverterBinding(
            root,
            button,
            fromImageView,
            fromCard,
            fromTextView,
            fromSecondTextView,
            resultCard,
            resultTextView,
            resultSecondTextView,
            toImageView,
            toCard,
            toTextView,
            toSecondTextView,
            titleTextView,
            inputLabelTextView,
            amountEditText,
            amountInputLayout
        )
        return root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with a wrapped context lets views inflated through it reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the activity is held in portrait whenever this screen comes back
        // to the front.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStop() {
        super.onStop()
        // Closes any open dropdown when the screen stops, so no popup stays showing over a stopped
        // window.
        listPopupWindowFrom.dismiss()
        listPopupWindowTo.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        // One unit list feeds both popups, so a list position means the same unit on the source
        // and target side.
        val stringArray = resources.getStringArray(R.array.units)
        listPopupWindowFrom = ListPopupWindow(requireContext(), null, android.R.attr.listPopupWindowStyle)
        listPopupWindowFrom.anchorView = binding.firstCard
        listPopupWindowFrom.setAdapter(ArrayAdapter(
            requireContext(),
            R.layout.list_item,
            stringArray
        ))
        // The last argument tells the shared listener which popup fired: 0 for the source popup
        // here, 1 for the target popup below.
        listPopupWindowFrom.setOnItemClickListener(UnitConverterItemClickListener(this, listPopupWindowFrom, 0))

        listPopupWindowTo = ListPopupWindow(requireContext(), null, android.R.attr.listPopupWindowStyle)
        listPopupWindowTo.anchorView = binding.secondCard
        listPopupWindowTo.setAdapter(ArrayAdapter(requireContext(), R.layout.list_item, stringArray))
        listPopupWindowTo.setOnItemClickListener(UnitConverterItemClickListener(this, listPopupWindowTo, 1))
        // Each collect suspends for as long as its flow runs, so every flow needs its own child
        // coroutine. Run in sequence, only the first would ever be collected. These are tied to
        // the view's lifecycleScope, so they end when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { collectInputState(this@UnitConverterCalculationFragment) }
            launch { collectConversionResult(this@UnitConverterCalculationFragment) }
            launch { collectDropdownState(this@UnitConverterCalculationFragment) }
            launch { collectErrorState(this@UnitConverterCalculationFragment) }
            launch { collectUnitType(this@UnitConverterCalculationFragment) }
        }
        // Each preference gets its own UnitConverterUiCallback, told apart by tags 0 to 3;
        // observation ends when the view lifecycle is destroyed.
        calculationViewModel.separatorPref.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                7,
                UnitConverterUiCallback(
                    this,
                    0
                )
            )
        )
        calculationViewModel.precisionPref.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                7,
                UnitConverterUiCallback(
                    this,
                    1
                )
            )
        )
        calculationViewModel.themePref.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                7,
                UnitConverterUiCallback(
                    this,
                    2
                )
            )
        )
        calculationViewModel.themeSelected.observe(
            viewLifecycleOwner,
            ObserverWrapper(
                7,
                UnitConverterUiCallback(
                    this,
                    3
                )
            )
        )

        // One listener class serves both cards and the calculate button, with tags 0, 1 and 2
        // choosing the action.
        binding.firstCard.setOnClickListener(UnitConverterClickListener(this, 0))
        binding.secondCard.setOnClickListener(UnitConverterClickListener(this, 1))
        binding.calculateButton.setOnClickListener(UnitConverterClickListener(this, 2))
        binding.inputText
            .addTextChangedListener(AmountTextWatcher(
                this,
                1
            ))
    }

    /**
     * Each helper suspends until its flow completes or its coroutine is cancelled; a single
     * UnitConverterFlowCollector class handles all five streams and is told which one by tags 0 to
     * 4.
     */
    companion object {
        @JvmStatic
        suspend fun collectInputState(fragment: UnitConverterCalculationFragment) {
            // Collects the source unit stream under tag 0.
            fragment.unitConverterViewModel.fromUnit.collect(
                UnitConverterFlowCollector(
                    fragment,
                    0
                )
            )
        }

        @JvmStatic
        suspend fun collectConversionResult(fragment: UnitConverterCalculationFragment) {
            // Collects the conversion result stream under tag 1.
            fragment.unitConverterViewModel.conversionResult.collect(
                UnitConverterFlowCollector(
                    fragment,
                    1
                )
            )
        }

        @JvmStatic
        suspend fun collectDropdownState(fragment: UnitConverterCalculationFragment) {
            // Collects the amount text stream under tag 2.
            fragment.unitConverterViewModel.amountText.collect(
                UnitConverterFlowCollector(
                    fragment,
                    2
                )
            )
        }

        @JvmStatic
        suspend fun collectErrorState(fragment: UnitConverterCalculationFragment) {
            // Collects the target unit stream under tag 3.
            fragment.unitConverterViewModel.toUnit.collect(
                UnitConverterFlowCollector(
                    fragment,
                    3
                )
            )
        }

        /** The unit type the screen was opened with picks the unit list. */
        suspend fun collectUnitType(fragment: UnitConverterCalculationFragment) {
            // unitType is LiveData, so asFlow turns it into a flow that can be collected like the
            // others; it delivers the current value first when one is already set.
            fragment.unitConverterViewModel.unitType.asFlow().collect(UnitConverterFlowCollector(fragment, 4))
        }
    }
}
