/*
 * Holds the views of the calculator screen as public final fields, one per key, button or display,
 * each set once by the constructor and never reassigned. Subclasses supply the views, and
 * ViewDataBinding keeps the root. The local field count of 0 given to super means no observable
 * object is tracked, so the shown subclass keeps its dirty state in its own dirtyFlags field.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlano.calculator_kotlin.view.custom.CustomEditText;

public abstract class CalculatorBinding extends ViewDataBinding {

    /**
     * Digit, decimal and equal keys are typed Button, while operator and control keys are
     * ImageButton or ImageView, so code that sets key text works only on the Button fields.
     */
    public final Button nineKey;
    public final Button oneKey;
    public final Button sevenKey;
    public final Button sixKey;
    public final Button threeKey;
    public final Button twoKey;
    public final Button zeroKey;
    public final ImageButton minusKey;
    public final ImageButton multiplyKey;
    public final ImageButton openParenthesisKey;
    public final ImageView themeButton;
    public final ImageView unitConverterButton;
    public final ImageButton percentKey;
    public final ImageButton plusKey;
    public final ImageButton clearKey;
    public final ImageButton closeParenthesisKey;
    public final Button decimalSeparatorKey;
    public final ImageView backspaceKey;
    public final CustomEditText displayText;
    public final ImageView scientificButton;
    public final TextView resultText;
    public final ImageView changeModeButton;
    public final ImageView historyButton;
    public final ImageView inputDisplayIndicator;
    /**
     * keypadLayout is the only container field; every key is reached through its own field, not
     * looked up inside this layout.
     */
    public final ConstraintLayout keypadLayout;
    public final ImageButton divideKey;
    public final Button eightKey;
    public final Button equalKey;
    public final Button fiveKey;
    public final Button fourKey;

    /**
     * Parameters are in alphabetical order, unlike the field declarations. Subclasses must pass
     * views in this parameter order, because each argument is matched to a field by position only.
     */
    public CalculatorBinding(DataBindingComponent bindingComponent, View root, ImageView backspaceKey, ImageView changeModeButton, ImageButton clearKey, ImageButton closeParenthesisKey, Button decimalSeparatorKey, CustomEditText displayText, ImageButton divideKey, Button eightKey, Button equalKey, Button fiveKey, Button fourKey, ImageView historyButton, ImageView inputDisplayIndicator, ConstraintLayout keypadLayout, ImageButton minusKey, ImageButton multiplyKey, Button nineKey, Button oneKey, ImageButton openParenthesisKey, ImageButton percentKey, ImageButton plusKey, TextView resultText, ImageView scientificButton, Button sevenKey, Button sixKey, ImageView themeButton, Button threeKey, Button twoKey, ImageView unitConverterButton, Button zeroKey) {
        // A count of 0 registers no observable objects, so no local field id exists for a
        // subclass's onFieldChange to receive.
        super(bindingComponent, root, 0);
        this.backspaceKey = backspaceKey;
        this.changeModeButton = changeModeButton;
        this.clearKey = clearKey;
        this.closeParenthesisKey = closeParenthesisKey;
        this.decimalSeparatorKey = decimalSeparatorKey;
        this.displayText = displayText;
        this.divideKey = divideKey;
        this.eightKey = eightKey;
        this.equalKey = equalKey;
        this.fiveKey = fiveKey;
        this.fourKey = fourKey;
        this.historyButton = historyButton;
        this.inputDisplayIndicator = inputDisplayIndicator;
        this.keypadLayout = keypadLayout;
        this.minusKey = minusKey;
        this.multiplyKey = multiplyKey;
        this.nineKey = nineKey;
        this.oneKey = oneKey;
        this.openParenthesisKey = openParenthesisKey;
        this.percentKey = percentKey;
        this.plusKey = plusKey;
        this.resultText = resultText;
        this.scientificButton = scientificButton;
        this.sevenKey = sevenKey;
        this.sixKey = sixKey;
        this.themeButton = themeButton;
        this.threeKey = threeKey;
        this.twoKey = twoKey;
        this.unitConverterButton = unitConverterButton;
        this.zeroKey = zeroKey;
    }
}
