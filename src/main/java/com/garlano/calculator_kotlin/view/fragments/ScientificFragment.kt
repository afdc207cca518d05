/*
 * Shows a scientific calculator keypad with its expression and result display, and keeps it
 * coloured by the selected theme. The Hilt plumbing comes first: a context wrapper, a lazily built
 * component manager, and a one-time injection on attach, which must finish before `settings` is
 * read. After that, `onCreateView` inflates the layout and wires every key to a listener.
 * `onActivityCreated` subscribes display updaters to LiveData on two activity-scoped view models
 * and starts state collection. `onThemeSelected` repaints each key from a `ThemeItem`. The base
 * `ThemeFragment` gets its settings, indicator view and view models through the overridden
 * properties near the end.
 */
package com.garlano.calculator_kotlin.view.fragments

import fragments.ThemeFragment
import app.calculator.databinding.ScientificBaseBinding
import app.consent.ListenerHub
import analytics.DrawableBuilder
import callbacks.ScientificClickListener
import callbacks.ScientificDisplayUpdater
import app.calculator.fragments.ScientificFragmentInjector
import callbacks.observeState
import app.units.ThemeSettings
import app.calculator.ui.BackPressCallback
import app.calculator.ui.ObserverWrapper
import app.calculator.ConverterViewModel
import app.calculator.SettingsViewModel
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Implementing `GeneratedComponentManager` lets Hilt reach this fragment's component through
 * `generatedComponent()`, which the attach methods also use for injection.
 */
public class ScientificFragment : ThemeFragment(), GeneratedComponentManager<Any> {
  /**
   * Built once by `ensureComponentContext` around the host context and then reused. It is what
   * `getContext` hands out, so code asking this fragment for a context gets the Hilt wrapper
   * instead of the raw host context.
   */
  public var componentContext: ContextWrapper? = null

  // Taken from Hilt's FragmentGetContextFix flag when the context wrapper is created
  public var componentContextFromParent: Boolean = false

  /**
   * Volatile because `generatedComponent` reads this field outside the lock. Without it, a thread
   * could see a non-null reference before the other thread's construction is visible.
   */
  @Volatile
  public var componentManager: FragmentComponentManager? = null

  /**
   * Dedicated monitor for the double-checked creation of `componentManager`, so no outside code
   * can contend on the same lock.
   */
  public val componentManagerLock: Any = Any()

  /**
   * Both `onAttach` overloads may run on one attach. This flag makes the field injection happen
   * only once per fragment instance, however many times either overload is called.
   */
  public var componentInjected: Boolean = false

  /**
   * Returns null while the fragment has no host context, unless the flag read in
   * `ensureComponentContext` says otherwise. In every other case it makes sure the wrapper exists
   * and returns that wrapper.
   */
  public override fun getContext(): Context? {
    if (super.getContext() == null && !componentContextFromParent) {
      return null
    }
    // Creating the wrapper lazily here covers callers that ask for a context before `onAttach` has
    // run.
    ensureComponentContext()
    return componentContext
  }

  public override fun onAttach(context: Context) {
    super.onAttach(context)
    // The wrapper is created before injection so the component is built with it already present.
    ensureComponentContext()
    if (!componentInjected) {
      componentInjected = true
      // Field injection through the generated fragment component
      hapticFeedbackDataSource = ((generatedComponent() as ScientificFragmentInjector) as
          ListenerHub).component.hapticFeedbackDataSourceProvider.get() as ThemeSettings
    }
  }

  /**
   * The `Activity` overload repeats the injection guarded by the same flag. Whichever overload
   * runs first does the work.
   */
  public override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // True when no wrapper exists yet, or when the existing wrapper resolves to this same
    // activity. Attaching to a different activity leaves it false.
    val contextChanged: Boolean = componentContext == null || FragmentComponentManager.findActivity(componentContext) ===
        activity
    // A false check stops here with a failure, because the old wrapper would still point at the
    // previous activity.
    Preconditions.checkState(contextChanged, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureComponentContext()
    if (!componentInjected) {
      componentInjected = true
      hapticFeedbackDataSource = ((generatedComponent() as ScientificFragmentInjector) as
          ListenerHub).component.hapticFeedbackDataSourceProvider.get() as ThemeSettings
    }
  }

  /**
   * Routes view model creation through Hilt's fragment factory, with the default factory passed in
   * as the fallback for view models Hilt does not provide.
   */
  public override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

  /**
   * Idempotent: only the first call with a null wrapper does anything. The flag is read from the
   * same `super.getContext()` at the same moment, so it always matches the wrapper it was created
   * with.
   */
  public fun ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
      componentContextFromParent = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
    }
  }

  /**
   * Double-checked locking: the unsynchronized null test skips the lock once the manager exists.
   * The second test inside the lock stops two racing threads from each creating a manager.
   */
  public override fun generatedComponent(): Any {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = FragmentComponentManager(this)
        }
      }
    }
    // The manager was assigned before this point, either by this call inside the lock or by an
    // earlier one. The manager then supplies the component itself.
    return componentManager!!.generatedComponent()
  }

  /**
   * Views inflated through the returned inflater see the Hilt context wrapper instead of the plain
   * host context, because the inflater is cloned into that wrapper.
   */
  public override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
    val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
  }

  /**
   * Assigned in `onCreateView`. Reading it earlier, for example in `onThemeSelected` before the
   * view exists, throws `UninitializedPropertyAccessException`.
   */
  public lateinit var binding: ScientificBaseBinding

  /**
   * `ownerProducer` points at the activity, so this `ConverterViewModel` lives in the activity's
   * store rather than the fragment's. Every fragment of that activity asking the same way gets the
   * same instance.
   */
  public val scientificViewModelDelegate: Lazy<ConverterViewModel> = viewModels(ownerProducer = {
      requireActivity()
    })

  /**
   * Also scoped to the activity, through `activityViewModels()`.
   */
  public val displayViewModelDelegate: Lazy<SettingsViewModel> = activityViewModels()

  /**
   * Filled by the injection in `onAttach` and read back through the `settings` override.
   */
  public lateinit var hapticFeedbackDataSource: ThemeSettings

  /**
   * A single instance is shared by all the function keys wired to `clickListener` in
   * `onCreateView`.
   */
  public val clickListener: ScientificClickListener = ScientificClickListener(this, 0)

  /**
   * Runs after `onCreateView`, so `binding` and `viewLifecycleOwner` are both available here.
   */
  public override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setButtonText(binding.keypad.decimalSeparatorKey)
    // Every observer is bound to `viewLifecycleOwner`. Each is therefore removed when the view is
    // destroyed, and registered again for a new view, without piling up duplicates.
    preferences.expression.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 0)))
    preferences.result.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 1)))
    viewModel.separatorPref.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 2)))
    viewModel.keypadLayout.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 3)))
    // `isLoading` is nullable; when it is null, no loading observer is registered at all.
    preferences.isLoading?.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 4)))
    viewModel.numberFormat.observe(viewLifecycleOwner, ObserverWrapper(5, ScientificDisplayUpdater(this, 5)))
    // This is tied to the view's lifecycleScope, so it is cancelled when the view is destroyed
    // and started again for the next view.
    viewLifecycleOwner.lifecycleScope.launch { observeState() }
    // Registering with `viewLifecycleOwner` removes this back-press callback together with the
    // view.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
        BackPressCallback(this, 1))
  }

  /** Ties the freshly inflated binding to this fragment's lifecycle. */
  private fun onBindingInflated() {
    binding.lifecycleOwner = this
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // `attachToParent` is false because the fragment manager adds the returned root view to
    // `container` itself.
    binding = DataBindingUtil.inflate(inflater, 2131558475, container, false)
    // Must come after `binding` is assigned, since it writes to the binding.
    onBindingInflated()
    // Most keys share the `selectionListener` inherited from the base class. The keys below that
    // have their own listener are the ones handled differently.
    binding.keypad.changeSignKey.setOnClickListener(selectionListener)
    binding.keypad.powerKey.setOnClickListener(selectionListener)
    binding.keypad.percentKey.setOnClickListener(selectionListener)
    binding.keypad.divideKey.setOnClickListener(selectionListener)
    binding.keypad.multiplyKey.setOnClickListener(selectionListener)
    binding.keypad.minusKey.setOnClickListener(selectionListener)
    binding.keypad.plusKey.setOnClickListener(selectionListener)
    binding.keypad.decimalSeparatorKey.setOnClickListener(selectionListener)
    binding.keypad.rootKey.setOnClickListener(selectionListener)
    binding.keypad.powerKey.setOnClickListener(selectionListener)
    binding.keypad.openParenthesisKey.setOnClickListener(selectionListener)
    binding.keypad.closeParenthesisKey.setOnClickListener(selectionListener)
    binding.keypad.eulerKey.setOnClickListener(selectionListener)
    binding.keypad.squareKey.setOnClickListener(selectionListener)
    binding.keypad.zeroKey.setOnClickListener(selectionListener)
    binding.keypad.oneKey.setOnClickListener(selectionListener)
    binding.keypad.twoKey.setOnClickListener(selectionListener)
    binding.keypad.threeKey.setOnClickListener(selectionListener)
    binding.keypad.fourKey.setOnClickListener(selectionListener)
    binding.keypad.fiveKey.setOnClickListener(selectionListener)
    binding.keypad.sixKey.setOnClickListener(selectionListener)
    binding.keypad.sevenKey.setOnClickListener(selectionListener)
    binding.keypad.eightKey.setOnClickListener(selectionListener)
    binding.keypad.nineKey.setOnClickListener(selectionListener)
    binding.keypad.backspaceKey.setOnClickListener(selectionListener)
    // Backspace is the only key with a long-press handler as well as a click handler.
    binding.keypad.backspaceKey.setOnLongClickListener(longClickListener)
    // Enter and equals each get their own `ScientificClickListener`. The integer passed in selects
    // that listener's behaviour, so each such key has a distinct value.
    binding.keypad.enterKey.setOnClickListener(ScientificClickListener(this,5))
    binding.keypad.equalsKey.setOnClickListener(ScientificClickListener(this,9))
    // Keys reached with `?.` are nullable binding fields: data binding makes a field nullable when
    // the view is absent from some layout variant. On such a variant the call is skipped.
    binding.keypad.randomKey?.setOnClickListener(selectionListener)
    binding.keypad.piKey.setOnClickListener(selectionListener)
    binding.keypad.factorialKey.setOnClickListener(selectionListener)
    binding.keypad.exponentKey?.setOnClickListener(selectionListener)
    binding.keypad.reciprocalKey.setOnClickListener(selectionListener)
    binding.keypad.cubeKey.setOnClickListener(selectionListener)
    binding.keypad.rootKey.setOnClickListener(selectionListener)
    binding.keypad.xPowerYKey.setOnClickListener(selectionListener)
    binding.keypad.fractionKey?.setOnClickListener(selectionListener)
    // The log, ln, trigonometric, hyperbolic and cube-root keys all go to the shared
    // `clickListener` field.
    binding.keypad.logKey?.setOnClickListener(clickListener)
    binding.keypad.lnKey?.setOnClickListener(clickListener)
    binding.keypad.cosKey?.setOnClickListener(clickListener)
    binding.keypad.sinKey?.setOnClickListener(clickListener)
    binding.keypad.coshKey?.setOnClickListener(clickListener)
    binding.keypad.tanKey?.setOnClickListener(clickListener)
    binding.keypad.sinhKey?.setOnClickListener(clickListener)
    binding.keypad.cubeRootKey?.setOnClickListener(clickListener)
    binding.keypad.tanhKey?.setOnClickListener(clickListener)
    // Shift, the memory keys, degrees and the toolbar buttons each get a fresh listener with their
    // own integer code.
    binding.keypad.shiftKey?.setOnClickListener(ScientificClickListener(this,10))
    binding.keypad.doubleZeroKey?.setOnClickListener(selectionListener)
    binding.keypad.memoryRecallKey?.setOnClickListener(ScientificClickListener(this,11))
    binding.keypad.memorySubtractKey?.setOnClickListener(ScientificClickListener(this,12))
    binding.keypad.memoryClearKey?.setOnClickListener(ScientificClickListener(this,13))
    binding.keypad.memoryAddKey?.setOnClickListener(ScientificClickListener(this,1))
    binding.keypad.degreesKey?.setOnClickListener(ScientificClickListener(this,2))
    binding.keypad.historyButton.setOnClickListener(ScientificClickListener(this,3))
    binding.keypad.unitConverterButton.setOnClickListener(ScientificClickListener(this,4))
    binding.keypad.copyButton.setOnClickListener(ScientificClickListener(this,6))
    binding.keypad.themeButton.setOnClickListener(ScientificClickListener(this,7))
    binding.keypad.settingsButton.setOnClickListener(ScientificClickListener(this,8))
    // Disabling the soft keyboard on focus means text in the display can only come from the
    // keypad. The caret and selection on the field still work.
    binding.keypad.displayText.setShowSoftInputOnFocus(false)
    binding.keypad.displayText.setBackgroundResource(android.R.color.transparent)
    // Registers this fragment as the display field's listener.
    binding.keypad.displayText.setListener(this)
    return binding.root
  }

  /**
   * Throws if read before `onAttach` has injected `hapticFeedbackDataSource`.
   */
  public override val settings: ThemeSettings get() = hapticFeedbackDataSource

  /**
   * The view handed to the base class for animation is the input display indicator.
   */
  public override val animatedView: ImageView get() = binding.keypad.inputDisplayIndicator

  /**
   * The first read creates or fetches the activity-scoped view model through the lazy delegate.
   * Later reads return the same instance.
   */
  public override val preferences: ConverterViewModel get() = scientificViewModelDelegate.value

  public override val viewModel: SettingsViewModel get() = displayViewModelDelegate.value

  /**
   * Resolves nine colours once, then paints every key. Digit keys get the numbers fill and font.
   * Operator and function keys get the operations fill and font. Equals and enter get the equal
   * colours. Toolbar icons, backspace and the indicator get the erase-icon colour.
   * `requireContext` throws if the fragment is not attached when a theme is applied.
   */
  public override fun onThemeSelected(theme: ThemeItem) {
    val context: Context = requireContext()
    // The builder obtained here makes every key background below.
    val drawableBuilder = DrawableBuilder.factory
    val drawableBuilder2: DrawableBuilder = drawableBuilder.getInstance(context)
    // When settingPref has no value yet, 0 is used as the shape for every key below.
    val sheetSize: Int = viewModel.settingPref.value ?: 0
    // The theme item holds colour resource ids; `ContextCompat.getColor` turns each into a packed
    // ARGB int for the current context.
    val buttonFill: Int = ContextCompat.getColor(context, theme.calculatorCenterNumbersFill)
    val buttonFont: Int = ContextCompat.getColor(context, theme.calculatorCenterNumbersFont)
    val actionButtonFill: Int = ContextCompat.getColor(context, theme.calculatorCenterOperationsFill)
    val actionButtonFont: Int = ContextCompat.getColor(context, theme.calculatorCenterOperationsFont)
    val equalsButtonFill: Int = ContextCompat.getColor(context, theme.calculatorCenterEqualFill)
    val equalButtonFont: Int = ContextCompat.getColor(context, theme.calculatorCenterEqualFont)
    val eraserColor: Int = ContextCompat.getColor(context, theme.calculatorEraseIcon)
    val resultColor: Int = ContextCompat.getColor(context, theme.calculatorResultFont)
    val calculationTextColor: Int = ContextCompat.getColor(context, theme.calculatorOperationFont)
    // Image buttons are tinted with `setColorFilter`. Keys that show text, such as the digits,
    // decimal separator and enter, take `setTextColor` instead.
    binding.keypad.historyButton.setColorFilter(eraserColor)
    binding.keypad.unitConverterButton.setColorFilter(eraserColor)
    binding.keypad.copyButton.setColorFilter(eraserColor)
    binding.keypad.themeButton.setColorFilter(eraserColor)
    binding.keypad.settingsButton.setColorFilter(eraserColor)
    binding.keypad.displayText.setTextColor(calculationTextColor)
    binding.keypad.backspaceKey.setColorFilter(eraserColor)
    binding.keypad.resultText.setTextColor(resultColor)
    // Each background is built from the same colour passed twice, the shape value `sheetSize` and
    // `true`. For example, change-sign gets `actionButtonFill`, `actionButtonFill`, `sheetSize`,
    // `true`, where `sheetSize` is 0 when no shape preference is set.
    binding.keypad.changeSignKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.changeSignKey.setColorFilter(actionButtonFont)
    binding.keypad.inputDisplayIndicator.setColorFilter(eraserColor)
    binding.keypad.percentKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.percentKey.setColorFilter(actionButtonFont)
    binding.keypad.divideKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.divideKey.setColorFilter(actionButtonFont)
    // Equals and enter are the only keys drawn with `equalsButtonFill`.
    binding.keypad.equalsKey.setBackground(drawableBuilder2.getDrawable(equalsButtonFill,
        equalsButtonFill, sheetSize, true))
    binding.keypad.equalsKey.setColorFilter(equalButtonFont)
    binding.keypad.multiplyKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.multiplyKey.setColorFilter(actionButtonFont)
    binding.keypad.minusKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.minusKey.setColorFilter(actionButtonFont)
    binding.keypad.plusKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.plusKey.setColorFilter(actionButtonFont)
    binding.keypad.decimalSeparatorKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.decimalSeparatorKey.setTextColor(actionButtonFont)
    binding.keypad.powerKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.powerKey.setColorFilter(actionButtonFont)
    binding.keypad.rootKey.setBackground(drawableBuilder2.getDrawable(actionButtonFill,
        actionButtonFill, sheetSize, true))
    binding.keypad.rootKey.setColorFilter(actionButtonFont)
    binding.keypad.enterKey.setBackground(drawableBuilder2.getDrawable(equalsButtonFill,
        equalsButtonFill, sheetSize, true))
    binding.keypad.enterKey.setTextColor(equalButtonFont)
    // The ten digit keys use `buttonFill` and `buttonFont`, which no other key here uses.
    binding.keypad.zeroKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.zeroKey.setTextColor(buttonFont)
    binding.keypad.oneKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.oneKey.setTextColor(buttonFont)
    binding.keypad.twoKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.twoKey.setTextColor(buttonFont)
    binding.keypad.threeKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.threeKey.setTextColor(buttonFont)
    binding.keypad.fourKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.fourKey.setTextColor(buttonFont)
    binding.keypad.fiveKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.fiveKey.setTextColor(buttonFont)
    binding.keypad.sixKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.sixKey.setTextColor(buttonFont)
    binding.keypad.sevenKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.sevenKey.setTextColor(buttonFont)
    binding.keypad.eightKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.eightKey.setTextColor(buttonFont)
    binding.keypad.nineKey.setBackground(drawableBuilder2.getDrawable(buttonFill,
        buttonFill, sheetSize, true))
    binding.keypad.nineKey.setTextColor(buttonFont)
    binding.keypad.openParenthesisKey
    	.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.openParenthesisKey.setColorFilter(actionButtonFont)
    binding.keypad.closeParenthesisKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.closeParenthesisKey.setColorFilter(actionButtonFont)
    // Optional keys go through `let`, so layouts without them skip the styling instead of failing
    // on a null view.
    binding.keypad.shiftKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.eulerKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.eulerKey.setColorFilter(actionButtonFont)
    binding.keypad.squareKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.squareKey.setColorFilter(actionButtonFont)
    binding.keypad.randomKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.piKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.piKey.setColorFilter(actionButtonFont)
    binding.keypad.factorialKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.factorialKey.setColorFilter(actionButtonFont)
    binding.keypad.exponentKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.reciprocalKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.reciprocalKey.setColorFilter(actionButtonFont)
    binding.keypad.cubeKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.cubeKey.setColorFilter(actionButtonFont)
    binding.keypad.rootKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.rootKey.setColorFilter(actionButtonFont)
    binding.keypad.xPowerYKey.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.xPowerYKey.setColorFilter(actionButtonFont)
    binding.keypad.fractionKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    // The scientific function keys are present only in some layouts; each one present gets the
    // operation colours.
    binding.keypad.logKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.lnKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.cosKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.sinKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.coshKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.tanKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.tanhKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.sinhKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.cubeRootKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    binding.keypad.tanhKey?.
    	setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill, sheetSize, true))
    binding.keypad.shiftKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setColorFilter(actionButtonFont)
      }
    // The double-zero key is painted with the operation colours, not the digit colours, and uses
    // `setTextColor` because it shows text.
    binding.keypad.doubleZeroKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
    // The memory and degree keys are text keys as well, so they get `setTextColor` with the
    // operation font colour.
    binding.keypad.memoryRecallKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
    binding.keypad.memorySubtractKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
    binding.keypad.memoryClearKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
    binding.keypad.memoryAddKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
    binding.keypad.degreesKey?.let {
      	it.setBackground(drawableBuilder2.getDrawable(actionButtonFill, actionButtonFill,
          sheetSize, true))
      	it.setTextColor(actionButtonFont)
      }
  }
}
