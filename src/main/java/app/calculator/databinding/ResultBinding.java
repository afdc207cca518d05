package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;


public abstract class ResultBinding extends ViewDataBinding {
    public final TextView noteText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView unitText;
    public final TextView valueText;

    /**
     * All five views are TextView and are taken by position. A swapped argument still compiles and
     * puts text in the wrong view.
     */
    public ResultBinding(DataBindingComponent  BindingComponent, View View, TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, TextView noteText) {
        super(BindingComponent, View, 0);
        this.unitText = unitText;
        this.subtitleText = subtitleText;
        this.noteText = noteText;
        this.valueText = valueText;
        this.titleText = titleText;
    }


}
