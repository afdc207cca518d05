package app.calculator.databinding;

import android.view.View;

import a0.b_2;
import a0.e_2;

public abstract class ScientificBaseBinding extends e_2 {
    /**
     * Final, so the included keypad cannot be replaced after construction.
     */
    public final KeypadBinding keypad;


    public ScientificBaseBinding(b_2  BindingComponent, View View, KeypadBinding keypad) {
        super(View, 1, BindingComponent);
        this.keypad = keypad;
    }


}
