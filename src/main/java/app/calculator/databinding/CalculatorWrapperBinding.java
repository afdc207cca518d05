package app.calculator.databinding;

import android.view.View;

public abstract class CalculatorWrapperBinding extends a0.e_2 {

    public final CalculatorBinding includedContent;

    /**
     * Wraps one CalculatorBinding child. Super receives a count of 1.
     */
    public CalculatorWrapperBinding(a0.b_2 bindingComponent, View root, CalculatorBinding includedContent) {
        super(root, 1, bindingComponent);
        this.includedContent = includedContent;
    }
}
