/*
 * Abstract base for theme fragments. Subclasses supply the settings, the view models and an
 * optional animated view, and this base wires the shared behaviour on top of them. Copy from the
 * display returns the calculator's current display value, and paste replays the text's digits and
 * separators as key inputs. The base also labels the decimal button from the repository and runs
 * an endless blink animation, keeping each animator. It gives haptic feedback only when a stored
 * preference allows it, and it re-applies the first selected theme whenever either of two observed
 * values changes.
 */
package fragments

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import keypad.ActionSheet
import com.garlano.calculator_kotlin.model.objects.theme.ThemeItem
import com.garlano.calculator_kotlin.view.custom.CustomEditText
import app.units.ThemeSettings
import callbacks.MultiClickListener
import app.calculator.ui.ObserverWrapper
import app.calculator.SettingsViewModel
import app.calculator.viewmodel.CalculatorViewModel
import keys.DecimalKey
import keys.ExponentDigitKey
import listeners.CustomEditTextListener

abstract class ThemeFragment : Fragment(), CustomEditTextListener {
    abstract val settings: ThemeSettings
    abstract val viewModel: SettingsViewModel
    abstract val animatedView: ImageView?
    abstract val preferences: CalculatorViewModel
    /**
     * Each call to startBlinking appends one animator here.
     */
    val animators = ArrayList<ObjectAnimator>()
    abstract fun onThemeSelected(theme: ThemeItem)
    val selectionListener = MultiClickListener(this, 1)
    /**
     * Shared long-press handler that clears input through preferences and then calls
     * performHaptic.
     */
    val longClickListener = ItemLongClickListener(this)

    /** The display's copy takes the result. */
    override fun onCopy(): String? = preferences.displayValue.value

    /** The display's paste types the pasted number into the formula: its digits and decimal separators as key presses. */
    override fun onPaste(text: String) = text.forEach { ch ->
        if (ch.isDigit()) CalculatorViewModel.handleInput(preferences, ExponentDigitKey(ch.digitToInt()))
        else if (ch == ',' || ch == '.') CalculatorViewModel.handleInput(preferences, DecimalKey())
    }

    /**
     * Falls back to "." when the repository returns no separator.
     */
    fun setButtonText(button: Button) {
        val text = preferences.repository.decimalSeparator()
        button.text = text ?: "."
    }
    
    fun startBlinking() {
        // With REVERSE and INFINITE repeat, the visibility property toggles between VISIBLE and
        // INVISIBLE every 500 ms until the animator is cancelled.
        val viewAnimator = ObjectAnimator.ofInt(animatedView, "visibility", View.VISIBLE, View.INVISIBLE)
        viewAnimator.duration = 500
        viewAnimator.setEvaluator(ArgbEvaluator())
        viewAnimator.repeatCount = ValueAnimator.INFINITE
        viewAnimator.repeatMode = ValueAnimator.REVERSE
        viewAnimator.start()
        animators.add(viewAnimator)
    }

    fun performHaptic(sheet: ActionSheet, view: View) {
        // Returns without feedback unless the application context is an Application instance.
        if (view.context.applicationContext !is Application) return
        val store = settings.repository.localSource()
        val preferenceStore = store.preferenceStore
        // Haptic feedback is only given when enabled in the stored preferences
        if (preferenceStore.prefs.getBoolean(preferenceStore.hapticKey, false)) {
            try {
                // FLAG_IGNORE_GLOBAL_SETTING lets the stored preference decide, regardless of the
                // system haptic setting.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            } catch (e: Exception) {
                // Any exception from the haptic call is printed and swallowed, so a key press does
                // not fail because of it.
                e.printStackTrace()
            }
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a non-empty list triggers onThemeSelected, with its first item; a null or empty
        // list is ignored.
        viewModel.themeSelected.observe(viewLifecycleOwner, ObserverWrapper(8) { themes: List<ThemeItem>? -> if (!themes.isNullOrEmpty()) onThemeSelected(themes[0]) })
        // Re-apply the first available theme whenever this value changes
        viewModel.settingPref.observe(viewLifecycleOwner, ObserverWrapper(8) { _: Int? ->
            val themes = viewModel.themeSelected.value as List<ThemeItem>?
            if (!themes.isNullOrEmpty()) onThemeSelected(themes[0])
        })
    }

    companion object {
        /**
         * Clearing first and then appending leaves the field holding exactly the given text.
         */
        fun replaceText(text: String, editText: CustomEditText) {
            editText.setText("")
            editText.append(text)
        }
    }
}
