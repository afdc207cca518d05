/*
 * Holds five TextViews and one data variable, an OperationHistory. The variable is read through
 * getHistory() and set through the abstract setHistory(). ResultBindingImpl implements
 * setHistory() by storing the value, or-ing the dirty flag and requesting a rebind.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;
import app.history2.OperationHistory;


public abstract class ResultBinding extends ViewDataBinding {
    public final TextView copy;
    public final TextView back;
    public final TextView cFinalFormulasVariableContainer;
    public final TextView cNote;
    public final TextView cMathText;
    /** The data-binding variable the sheet sets: the calculation it shows. */
    protected OperationHistory mHistory;

    /**
     * All five views are TextView and bind by position, so ResultBindingImpl's titleText argument
     * ends up in back.
     */
    public ResultBinding(DataBindingComponent  BindingComponent, View View, TextView back, TextView cFinalFormulasVariableContainer, TextView cMathText, TextView cNote, TextView copy) {
        super(BindingComponent, View, 0);
        this.cNote = cNote;
        this.cFinalFormulasVariableContainer = cFinalFormulasVariableContainer;
        this.copy = copy;
        this.cMathText = cMathText;
        this.back = back;
    }

    public abstract void setHistory(OperationHistory history);

    public OperationHistory getHistory() {
        return mHistory;
    }


}
