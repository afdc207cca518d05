package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;


public abstract class ResultBinding extends ViewDataBinding {
    public final TextView copy;
    public final TextView back;
    public final TextView cFinalFormulasVariableContainer;
    public final TextView cNote;
    public final TextView cMathText;

    /**
     * All five views are TextView and are taken by position. A swapped argument still compiles and
     * puts text in the wrong view.
     */
    public ResultBinding(DataBindingComponent  BindingComponent, View View, TextView back, TextView cFinalFormulasVariableContainer, TextView cMathText, TextView cNote, TextView copy) {
        super(BindingComponent, View, 0);
        this.cNote = cNote;
        this.cFinalFormulasVariableContainer = cFinalFormulasVariableContainer;
        this.copy = copy;
        this.cMathText = cMathText;
        this.back = back;
    }


}
