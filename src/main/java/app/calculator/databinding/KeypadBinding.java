/*
 * Declares the final view fields shared by the keypad bindings: digit, operator, function and
 * memory keys, a CustomEditText display, a result TextView and header icons.
 * LandscapeKeypadBindingImpl and PortraitKeypadBindingImpl both extend it and pass their views
 * straight through this constructor, which copies each argument into one field. Four key fields
 * are fixed at null and are not constructor arguments. There are no data variables and no observed
 * fields, so rebinding in a subclass touches only that subclass's own flag.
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


public abstract class KeypadBinding extends ViewDataBinding {
    /**
     * This is the only slot typed TextView. Both subclasses pass their expressionText argument
     * here, because placement follows position, not name.
     */
    public final TextView resultText;
    // Keys the scientific screen reaches with ?. that neither keypad layout has.
    public final ImageButton cubeRootKey = null;
    public final ImageButton randomKey = null;
    public final ImageButton exponentKey = null;
    /**
     * These four fields are final with an initializer, so they stay null in every instance, and a
     * constructor assignment to them would not compile. Giving one a view means dropping its
     * initializer and adding a constructor parameter.
     */
    public final Button doubleZeroKey = null;
    public final ImageButton settingsButton;
    public final ImageButton divideKey;
    public final ImageButton copyButton;
    public final ImageButton cubeKey;
    public final Button memoryClearKey;
    public final Button eightKey;
    public final Button decimalSeparatorKey;
    public final ConstraintLayout keypadLayout;
    public final Button oneKey;
    public final ImageButton minusKey;
    public final ImageButton closeParenthesisKey;
    public final ImageButton logKey;
    public final ImageButton rootKey;
    public final Button sixKey;
    /**
     * scientificButton, historyButton, backspaceKey, changeModeButton, inputDisplayIndicator,
     * themeButton and unitConverterButton are typed ImageView. Because ImageButton extends
     * ImageView, an ImageButton also fits those slots without a compile error.
     */
    public final ImageView scientificButton;
    public final ImageButton piKey;
    /**
     * This is the only slot typed CustomEditText, so the display argument must be that class or a
     * subclass of it.
     */
    public final CustomEditText displayText;
    public final ImageView historyButton;
    public final Button fiveKey;
    public final ImageButton clearKey;
    public final ImageButton cosKey;
    /**
     * This is the first view parameter. Both subclasses name the argument in this position
     * headerIcon, and position alone decides that it is stored as backspaceKey.
     */
    public final ImageView backspaceKey;
    public final ImageButton shiftKey;
    public final Button nineKey;
    public final ImageButton sinhKey;
    public final Button enterKey;
    public final Button memoryAddKey;
    /**
     * equalKey is a Button while equalsKey is an ImageButton. The two types are unrelated, so the
     * compiler rejects one passed in the other's slot, but it does not catch a swap between two
     * keys of the same type.
     */
    public final Button equalKey;
    public final ImageButton xPowerYKey;
    public final Button threeKey;
    public final ImageView changeModeButton;
    public final Button zeroKey;
    public final ImageButton openParenthesisKey;
    public final ImageButton tanhKey;
    public final ImageView inputDisplayIndicator;
    public final ImageButton changeSignKey;
    public final ImageButton reciprocalKey;
    public final Button memorySubtractKey;
    public final ImageButton eulerKey;
    public final ImageButton percentKey;
    public final Button twoKey;
    public final Button sevenKey;
    public final Button fourKey;
    public final ImageButton plusKey;
    public final Button degreesKey;
    public final ImageButton fractionKey;
    public final ImageButton equalsKey;
    public final ImageButton powerKey;
    public final Button memoryRecallKey;
    public final ImageButton squareKey;
    public final ImageButton coshKey;
    public final ImageButton lnKey;
    public final ImageButton sinKey;
    public final ImageButton factorialKey;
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
    public KeypadBinding(DataBindingComponent  BindingComponent, View View, ImageView backspaceKey, ImageButton settingsButton, ImageView changeModeButton, ImageButton clearKey, ImageButton closeParenthesisKey, ImageButton lnKey, ImageButton logKey, ImageButton coshKey, Button decimalSeparatorKey, Button degreesKey, CustomEditText displayText, ImageButton divideKey, ImageButton copyButton, ImageButton cubeKey, Button memoryClearKey, Button eightKey, Button equalKey, ImageButton reciprocalKey, Button fiveKey, Button fourKey, ImageButton fractionKey, ImageView historyButton, ImageView inputDisplayIndicator, ConstraintLayout keypadLayout, ImageButton changeSignKey, ImageButton equalsKey, Button memoryAddKey, Button memorySubtractKey, Button memoryRecallKey, ImageButton minusKey, Button enterKey, ImageButton multiplyKey, Button nineKey, Button oneKey, ImageButton openParenthesisKey, ImageButton percentKey, ImageButton piKey, ImageButton plusKey, ImageButton factorialKey, ImageButton powerKey, ImageButton eulerKey, ImageButton cosKey, TextView resultText, ImageButton rootKey, ImageView scientificButton, Button sevenKey, ImageButton shiftKey, ImageButton sinKey, ImageButton sinhKey, Button sixKey, ImageButton squareKey, ImageButton tanKey, ImageButton tanhKey, ImageView themeButton, Button threeKey, Button twoKey, ImageView unitConverterButton, ImageButton xPowerYKey, Button zeroKey) {
        // Registers zero local fields with ViewDataBinding, because the keypad observes no data.
        super(BindingComponent, View, 0);
        // Each parameter is copied to its same-named field, so a field receives whatever view sits
        // at that parameter's position.
        this.backspaceKey = backspaceKey;
        this.settingsButton = settingsButton;
        this.changeModeButton = changeModeButton;
        this.clearKey = clearKey;
        this.closeParenthesisKey = closeParenthesisKey;
        this.lnKey = lnKey;
        this.logKey = logKey;
        this.coshKey = coshKey;
        this.decimalSeparatorKey = decimalSeparatorKey;
        this.degreesKey = degreesKey;
        this.displayText = displayText;
        this.divideKey = divideKey;
        this.copyButton = copyButton;
        this.cubeKey = cubeKey;
        this.memoryClearKey = memoryClearKey;
        this.eightKey = eightKey;
        this.equalKey = equalKey;
        this.reciprocalKey = reciprocalKey;
        this.fiveKey = fiveKey;
        this.fourKey = fourKey;
        this.fractionKey = fractionKey;
        this.historyButton = historyButton;
        this.inputDisplayIndicator = inputDisplayIndicator;
        this.keypadLayout = keypadLayout;
        this.changeSignKey = changeSignKey;
        this.equalsKey = equalsKey;
        this.memoryAddKey = memoryAddKey;
        this.memorySubtractKey = memorySubtractKey;
        this.memoryRecallKey = memoryRecallKey;
        this.minusKey = minusKey;
        this.enterKey = enterKey;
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
        this.factorialKey = factorialKey;
        this.powerKey = powerKey;
        this.eulerKey = eulerKey;
        this.cosKey = cosKey;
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
