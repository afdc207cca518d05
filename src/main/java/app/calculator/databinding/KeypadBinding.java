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
    public final TextView expressionText;
    public final ImageButton menuButton;
    public final ImageButton historyButton;
    public final ImageButton copyButton;
    public final ImageButton pasteButton;
    public final Button openParenButton;
    public final Button closeParenButton;
    public final Button percentButton;
    public final ConstraintLayout keypadLayout;
    public final Button zeroButton;
    public final ImageButton clearEntryButton;
    public final ImageButton memoryRecallButton;
    public final ImageButton memoryAddButton;
    public final ImageButton undoButton;
    public final Button twoButton;
    public final ImageView resultIcon;
    public final ImageButton expButton;
    /**
     * Typed as CustomEditText, so a plain EditText cannot be passed in for the display.
     */
    public final CustomEditText displayInput;
    public final ImageView angleIcon;
    public final Button sinButton;
    public final ImageButton deleteButton;
    public final ImageButton rootButton;
    public final ImageView headerIcon;
    public final ImageButton ansButton;
    public final Button decimalButton;
    public final ImageButton shiftButton;
    public final Button equalsButton;
    public final Button divideButton;
    public final Button squareButton;
    public final ImageButton eightButton;
    public final Button sixButton;
    public final ImageView shiftIcon;
    public final Button nineButton;
    public final ImageButton lnButton;
    public final ImageButton fiveButton;
    public final ImageView modeIndicator;
    public final ImageButton negateButton;
    public final ImageButton reciprocalButton;
    public final Button multiplyButton;
    public final ImageButton eButton;
    public final ImageButton logButton;
    public final Button sevenButton;
    public final Button oneButton;
    public final Button cosButton;
    public final ImageButton powerButton;
    public final Button sqrtButton;
    public final ImageButton tanButton;
    public final ImageButton backspaceButton;
    public final ImageButton piButton;
    public final Button subtractButton;
    public final ImageButton threeButton;
    public final ImageButton memorySubButton;
    public final ImageButton memoryStoreButton;
    public final ImageButton modButton;
    public final ImageButton factorialButton;
    public final ImageButton fourButton;
    public final ImageView themeIcon;
    public final ImageButton signButton;
    public final ImageView menuIcon;


    /**
     * Fifty-nine views are taken by position, in an order unlike the field declarations, and many
     * share a type. For example, the Button parameters sinButton and cosButton, or the ImageButton
     * parameters threeButton, fourButton and fiveButton, can be swapped without a compile error.
     * Keep this list, both subclass constructors and their super calls in step when adding or
     * moving a view.
     */
    public KeypadBinding(DataBindingComponent  BindingComponent, View View, ImageView headerIcon, ImageButton menuButton, ImageView shiftIcon, ImageButton deleteButton, ImageButton memoryRecallButton, ImageButton memoryStoreButton, ImageButton memoryAddButton, ImageButton memorySubButton, Button percentButton, Button sqrtButton, CustomEditText displayInput, ImageButton historyButton, ImageButton copyButton, ImageButton pasteButton, Button openParenButton, Button closeParenButton, Button squareButton, ImageButton reciprocalButton, Button sinButton, Button cosButton, ImageButton tanButton, ImageView angleIcon, ImageView modeIndicator, ConstraintLayout keypadLayout, ImageButton negateButton, ImageButton backspaceButton, Button divideButton, Button multiplyButton, Button subtractButton, ImageButton clearEntryButton, Button equalsButton, ImageButton signButton, Button decimalButton, Button zeroButton, ImageButton lnButton, ImageButton logButton, ImageButton expButton, ImageButton powerButton, ImageButton factorialButton, ImageButton piButton, ImageButton eButton, ImageButton rootButton, TextView expressionText, ImageButton undoButton, ImageView resultIcon, Button oneButton, ImageButton ansButton, ImageButton modButton, ImageButton shiftButton, Button twoButton, ImageButton threeButton, ImageButton fourButton, ImageButton fiveButton, ImageView themeIcon, Button sixButton, Button sevenButton, ImageView menuIcon, ImageButton eightButton, Button nineButton) {
        super(BindingComponent, View, 0);
        this.headerIcon = headerIcon;
        this.menuButton = menuButton;
        this.shiftIcon = shiftIcon;
        this.deleteButton = deleteButton;
        this.memoryRecallButton = memoryRecallButton;
        this.memoryStoreButton = memoryStoreButton;
        this.memoryAddButton = memoryAddButton;
        this.memorySubButton = memorySubButton;
        this.percentButton = percentButton;
        this.sqrtButton = sqrtButton;
        this.displayInput = displayInput;
        this.historyButton = historyButton;
        this.copyButton = copyButton;
        this.pasteButton = pasteButton;
        this.openParenButton = openParenButton;
        this.closeParenButton = closeParenButton;
        this.squareButton = squareButton;
        this.reciprocalButton = reciprocalButton;
        this.sinButton = sinButton;
        this.cosButton = cosButton;
        this.tanButton = tanButton;
        this.angleIcon = angleIcon;
        this.modeIndicator = modeIndicator;
        this.keypadLayout = keypadLayout;
        this.negateButton = negateButton;
        this.backspaceButton = backspaceButton;
        this.divideButton = divideButton;
        this.multiplyButton = multiplyButton;
        this.subtractButton = subtractButton;
        this.clearEntryButton = clearEntryButton;
        this.equalsButton = equalsButton;
        this.signButton = signButton;
        // Assigned here, between signButton and decimalButton, rather than in parameter order.
        // Assignment order has no effect; only the argument position matters.
        this.themeIcon = themeIcon;
        this.decimalButton = decimalButton;
        this.zeroButton = zeroButton;
        this.lnButton = lnButton;
        this.logButton = logButton;
        this.expButton = expButton;
        this.powerButton = powerButton;
        this.factorialButton = factorialButton;
        this.piButton = piButton;
        this.eButton = eButton;
        this.rootButton = rootButton;
        this.expressionText = expressionText;
        this.undoButton = undoButton;
        this.resultIcon = resultIcon;
        this.oneButton = oneButton;
        this.ansButton = ansButton;
        this.modButton = modButton;
        this.shiftButton = shiftButton;
        this.twoButton = twoButton;
        this.threeButton = threeButton;
        this.fourButton = fourButton;
        this.fiveButton = fiveButton;
        this.sixButton = sixButton;
        this.sevenButton = sevenButton;
        this.menuIcon = menuIcon;
        this.eightButton = eightButton;
        this.nineButton = nineButton;
    }


}
