/*
 * Passes edits from a numeric field to the VAT fragment's TaxCalculatorViewModel. After each edit
 * the text is parsed with AmountTextWatcher.parseAmount, and a new coroutine on the view model's
 * scope receives the value. type 0 goes to VatPrimaryInputCoroutine and every other value to
 * VatSecondaryInputCoroutine, so no type is ignored. The before and on-change callbacks only reach
 * empty methods.
 */
package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment;

import app.calculator.TaxCalculatorViewModel;
import viewmodels.VatPrimaryInputCoroutine;
import viewmodels.VatSecondaryInputCoroutine;

public final class CalculatorVATTextWatcher implements TextWatcher {
    /**
     * 0 selects the primary input. Any other number, negative ones included, selects the secondary
     * one.
     */
    public final int type;
    public final CalculatorVATFragment fragment;

    public CalculatorVATTextWatcher(CalculatorVATFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    private final void ignoreChangeFirst(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeFourth(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeSecond(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeThird(int start, int before, int count, CharSequence text) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double value;
        switch (this.type) {
            case 0:
                // Empty text, or text that is no number yet such as a lone "." or "-", counts as 0.0.
                value = AmountTextWatcher.parseAmount(String.valueOf(editable));
                TaxCalculatorViewModel taxViewModel = this.fragment.getTaxCalculatorViewModel();
                // Each edit starts its own coroutine, and earlier ones keep running.
                BuildersKt.launch(ViewModelKt.getViewModelScope(taxViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VatPrimaryInputCoroutine(taxViewModel, value, null));
                return;
            default:
                // For example "19" arrives as 19.0, and an empty field or a lone "." as 0.0.
                value = AmountTextWatcher.parseAmount(String.valueOf(editable));
                TaxCalculatorViewModel viewModel = this.fragment.getTaxCalculatorViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VatSecondaryInputCoroutine(viewModel, value, null));
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Both branches call empty methods, so this callback does nothing.
        switch (this.type) {
            case 0:
                ignoreChangeSecond(start, count, after, text);
                return;
            default:
                ignoreChangeThird(start, count, after, text);
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Neither branch has any effect.
        switch (this.type) {
            case 0:
                ignoreChangeThird(start, before, count, text);
                return;
            default:
                ignoreChangeFourth(start, before, count, text);
                return;
        }
    }
}
