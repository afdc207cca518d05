package app.calculator.databinding;

import android.view.View;
import android.widget.TextView;

import a0.b_2;
import a0.e_2;

public abstract class ResultBinding extends e_2 {
    public final TextView noteText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView unitText;
    public final TextView valueText;

    /**
     * All five views are TextView and are taken by position. A swapped argument still compiles and
     * puts text in the wrong view.
     */
    public ResultBinding(b_2  BindingComponent, View View, TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, TextView noteText) {
        super(View, 0, BindingComponent);
        this.unitText = unitText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.valueText = valueText;
        this.titleText = titleText;
    }


}
