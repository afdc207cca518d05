/*
 * Abstract holder for one nested CalculatorBinding, includedContent, which the constructor sets
 * once; super receives a local field count of 1.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

public abstract class CalculatorWrapperBinding extends ViewDataBinding {

    public final CalculatorBinding includedContent;

    public CalculatorWrapperBinding(DataBindingComponent bindingComponent, View root, CalculatorBinding includedContent) {
        super(bindingComponent, root, 1);
        this.includedContent = includedContent;
    }
}
