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
 * Leaf binding over 30 views. Super receives a count of 0, which matches flag value 1 in
 * CalculatorContentBinding.
 */
public abstract class CalculatorBinding extends ViewDataBinding {

    public final Button auxButton1;
    public final Button auxButton2;
    public final Button auxButton3;
    public final Button auxButton4;
    public final Button auxButton5;
    public final Button auxButton6;
    public final Button auxButton7;
    public final ImageButton auxImageButton1;
    public final ImageButton auxImageButton2;
    public final ImageButton auxImageButton3;
    public final ImageView auxIcon;
    public final ImageView auxIcon2;
    public final ImageButton auxImageButton4;
    public final ImageButton auxImageButton5;
    public final ImageButton backButton;
    public final ImageButton clearButton;
    public final Button equalsButton;
    public final ImageView displayView;
    public final CustomEditText inputText;
    public final ImageView infoIcon;
    public final TextView infoText;
    public final ImageView historyView;
    public final ImageView iconView1;
    public final ImageView iconView2;
    public final ConstraintLayout keypadLayout;
    public final ImageButton menuButton;
    public final Button operatorButton1;
    public final Button operatorButton2;
    public final Button operatorButton3;
    public final Button operatorButton4;

    /**
     * Parameter order differs from field declaration order and is positional. Many parameters
     * share a type (Button, ImageButton, ImageView), so a swap compiles and only shows up as the
     * wrong view at run time. CalculatorContentBinding forwards in exactly this order, so keep
     * both signatures in step.
     */
    public CalculatorBinding(DataBindingComponent bindingComponent, View root, ImageView displayView, ImageView historyView, ImageButton backButton, ImageButton clearButton, Button equalsButton, CustomEditText inputText, ImageButton menuButton, Button operatorButton1, Button operatorButton2, Button operatorButton3, Button operatorButton4, ImageView iconView1, ImageView iconView2, ConstraintLayout keypadLayout, ImageButton auxImageButton1, ImageButton auxImageButton2, Button auxButton1, Button auxButton2, ImageButton auxImageButton3, ImageButton auxImageButton4, ImageButton auxImageButton5, TextView infoText, ImageView infoIcon, Button auxButton3, Button auxButton4, ImageView auxIcon, Button auxButton5, Button auxButton6, ImageView auxIcon2, Button auxButton7) {
        // Each final field is assigned exactly once here, with no null checks.
        super(bindingComponent, root, 0);
        this.displayView = displayView;
        this.historyView = historyView;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.equalsButton = equalsButton;
        this.inputText = inputText;
        this.menuButton = menuButton;
        this.operatorButton1 = operatorButton1;
        this.operatorButton2 = operatorButton2;
        this.operatorButton3 = operatorButton3;
        this.operatorButton4 = operatorButton4;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.keypadLayout = keypadLayout;
        this.auxImageButton1 = auxImageButton1;
        this.auxImageButton2 = auxImageButton2;
        this.auxButton1 = auxButton1;
        this.auxButton2 = auxButton2;
        this.auxImageButton3 = auxImageButton3;
        this.auxImageButton4 = auxImageButton4;
        this.auxImageButton5 = auxImageButton5;
        this.infoText = infoText;
        this.infoIcon = infoIcon;
        this.auxButton3 = auxButton3;
        this.auxButton4 = auxButton4;
        this.auxIcon = auxIcon;
        this.auxButton5 = auxButton5;
        this.auxButton6 = auxButton6;
        this.auxIcon2 = auxIcon2;
        this.auxButton7 = auxButton7;
    }
}
