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


/**
 * Shared base of PortraitKeypadBindingImpl and LandscapeKeypadBindingImpl, and both go through the
 * one constructor below. A field's type here therefore binds both subclasses: each view passed in
 * must be that class or a subclass of it in either implementation.
 */
public abstract class KeypadBinding extends ViewDataBinding {
    public final TextView resultText;
    public final ImageButton menuButton;
    public final ImageButton divideKey;
    public final ImageButton copyButton;
    public final ImageButton pasteButton;
    public final Button openParenButton;
    public final Button eightKey;
    public final Button decimalSeparatorKey;
    public final ConstraintLayout keypadLayout;
    public final Button oneKey;
    public final ImageButton minusKey;
    public final ImageButton closeParenthesisKey;
    public final ImageButton memoryAddButton;
    public final ImageButton rootKey;
    public final Button sixKey;
    public final ImageView scientificButton;
    public final ImageButton piKey;
    /**
     * Typed as CustomEditText, so a plain EditText cannot be passed in for the display.
     */
    public final CustomEditText displayText;
    public final ImageView historyButton;
    public final Button fiveKey;
    public final ImageButton clearKey;
    public final ImageButton rootButton;
    public final ImageView backspaceKey;
    public final ImageButton shiftKey;
    public final Button nineKey;
    public final ImageButton sinhKey;
    public final Button equalsButton;
    public final Button divideButton;
    public final Button equalKey;
    public final ImageButton xPowerYKey;
    public final Button threeKey;
    public final ImageView changeModeButton;
    public final Button zeroKey;
    public final ImageButton openParenthesisKey;
    public final ImageButton tanhKey;
    public final ImageView inputDisplayIndicator;
    public final ImageButton negateButton;
    public final ImageButton reciprocalButton;
    public final Button multiplyButton;
    public final ImageButton eButton;
    public final ImageButton percentKey;
    public final Button twoKey;
    public final Button sevenKey;
    public final Button fourKey;
    public final ImageButton plusKey;
    public final Button degreesKey;
    public final ImageButton fractionKey;
    public final ImageButton backspaceButton;
    public final ImageButton piButton;
    public final Button subtractButton;
    public final ImageButton squareKey;
    public final ImageButton memorySubButton;
    public final ImageButton memoryStoreButton;
    public final ImageButton sinKey;
    public final ImageButton factorialButton;
    public final ImageButton tanKey;
    public final ImageView themeButton;
    public final ImageButton multiplyKey;
    public final ImageView unitConverterButton;


    /**
     * Fifty-nine views are taken by position, in an order unlike the field declarations, and many
     * share a type. For example, the Button parameters fiveKey and fourKey, or the ImageButton
     * parameters squareKey, tanKey and tanhKey, can be swapped without a compile error.
     * Keep this list, both subclass constructors and their super calls in step when adding or
     * moving a view.
     */
    public KeypadBinding(DataBindingComponent  BindingComponent, View View, ImageView backspaceKey, ImageButton menuButton, ImageView changeModeButton, ImageButton clearKey, ImageButton closeParenthesisKey, ImageButton memoryStoreButton, ImageButton memoryAddButton, ImageButton memorySubButton, Button decimalSeparatorKey, Button degreesKey, CustomEditText displayText, ImageButton divideKey, ImageButton copyButton, ImageButton pasteButton, Button openParenButton, Button eightKey, Button equalKey, ImageButton reciprocalButton, Button fiveKey, Button fourKey, ImageButton fractionKey, ImageView historyButton, ImageView inputDisplayIndicator, ConstraintLayout keypadLayout, ImageButton negateButton, ImageButton backspaceButton, Button divideButton, Button multiplyButton, Button subtractButton, ImageButton minusKey, Button equalsButton, ImageButton multiplyKey, Button nineKey, Button oneKey, ImageButton openParenthesisKey, ImageButton percentKey, ImageButton piKey, ImageButton plusKey, ImageButton factorialButton, ImageButton piButton, ImageButton eButton, ImageButton rootButton, TextView resultText, ImageButton rootKey, ImageView scientificButton, Button sevenKey, ImageButton shiftKey, ImageButton sinKey, ImageButton sinhKey, Button sixKey, ImageButton squareKey, ImageButton tanKey, ImageButton tanhKey, ImageView themeButton, Button threeKey, Button twoKey, ImageView unitConverterButton, ImageButton xPowerYKey, Button zeroKey) {
        super(BindingComponent, View, 0);
        this.backspaceKey = backspaceKey;
        this.menuButton = menuButton;
        this.changeModeButton = changeModeButton;
        this.clearKey = clearKey;
        this.closeParenthesisKey = closeParenthesisKey;
        this.memoryStoreButton = memoryStoreButton;
        this.memoryAddButton = memoryAddButton;
        this.memorySubButton = memorySubButton;
        this.decimalSeparatorKey = decimalSeparatorKey;
        this.degreesKey = degreesKey;
        this.displayText = displayText;
        this.divideKey = divideKey;
        this.copyButton = copyButton;
        this.pasteButton = pasteButton;
        this.openParenButton = openParenButton;
        this.eightKey = eightKey;
        this.equalKey = equalKey;
        this.reciprocalButton = reciprocalButton;
        this.fiveKey = fiveKey;
        this.fourKey = fourKey;
        this.fractionKey = fractionKey;
        this.historyButton = historyButton;
        this.inputDisplayIndicator = inputDisplayIndicator;
        this.keypadLayout = keypadLayout;
        this.negateButton = negateButton;
        this.backspaceButton = backspaceButton;
        this.divideButton = divideButton;
        this.multiplyButton = multiplyButton;
        this.subtractButton = subtractButton;
        this.minusKey = minusKey;
        this.equalsButton = equalsButton;
        this.multiplyKey = multiplyKey;
        // Assigned here, between multiplyKey and nineKey, rather than in parameter order.
        // Assignment order has no effect; only the argument position matters.
        this.themeButton = themeButton;
        this.nineKey = nineKey;
        this.oneKey = oneKey;
        this.openParenthesisKey = openParenthesisKey;
        this.percentKey = percentKey;
        this.piKey = piKey;
        this.plusKey = plusKey;
        this.factorialButton = factorialButton;
        this.piButton = piButton;
        this.eButton = eButton;
        this.rootButton = rootButton;
        this.resultText = resultText;
        this.rootKey = rootKey;
        this.scientificButton = scientificButton;
        this.sevenKey = sevenKey;
        this.shiftKey = shiftKey;
        this.sinKey = sinKey;
        this.sinhKey = sinhKey;
        this.sixKey = sixKey;
        this.squareKey = squareKey;
        this.tanKey = tanKey;
        this.tanhKey = tanhKey;
        this.threeKey = threeKey;
        this.twoKey = twoKey;
        this.unitConverterButton = unitConverterButton;
        this.xPowerYKey = xPowerYKey;
        this.zeroKey = zeroKey;
    }


}
