/*
 * Holds an included KeypadBinding as its only view field, and reports 1 local field to
 * ViewDataBinding, where the other bindings report 0.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;


public abstract class ScientificBaseBinding extends ViewDataBinding {
    public final KeypadBinding keypad;


    public ScientificBaseBinding(DataBindingComponent  BindingComponent, View View, KeypadBinding keypad) {
        super(BindingComponent, View, 1);
        this.keypad = keypad;
    }


}
