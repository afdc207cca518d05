/*
 * After each edit of a numeric field, parses the text to a double and hands it to a view model
 * inside a new coroutine on that view model's scope. type picks the route: 0 sends it to the
 * CurrencyFragment's CurrencyConverterViewModel, 1 sends it to the
 * UnitConverterCalculationFragment's UnitConverterViewModel, and any other value does nothing. The
 * before and on-change callbacks only reach empty methods, so all work happens in
 * afterTextChanged.
 */
package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment;
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment;

import viewmodels.CurrencyAmountChangeCoroutine;
import app.calculator.CurrencyConverterViewModel;
import app.calculator.UnitConverterViewModel;
import viewmodels.UnitValueChangeCoroutine;

public final class AmountTextWatcher implements TextWatcher {
    /**
     * Must match the class of target, or the cast in afterTextChanged throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public AmountTextWatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /** The typed amount; 0.0 while the field is empty or holds no number yet (a lone "." or "-"). */
    static double parseAmount(String text) {
        try {
            // Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e3"
            // (1000.0), "NaN" or "Infinity", which pass through unchanged. "12.5" gives 12.5,
            // while "-" throws and is caught below.
            return text.length() == 0 ? 0.0d : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    private final void ignoreChangeFifth(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeFirst(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeFourth(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeSecond(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeSixth(int start, int before, int count, CharSequence text) {
    }

    private final void ignoreChangeThird(int start, int before, int count, CharSequence text) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double value;
        switch (this.type) {
            case 0:
                // Empty text, or text that is no number yet such as "." alone, counts as 0.0.
                value = parseAmount(String.valueOf(editable));
                CurrencyConverterViewModel currencyViewModel = ((CurrencyFragment) this.target).getCurrencyConverterViewModel();
                // Every edit launches a separate coroutine carrying its value, and earlier
                // launches are not cancelled.
                BuildersKt.launch(ViewModelKt.getViewModelScope(currencyViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CurrencyAmountChangeCoroutine(currencyViewModel, value, null));
                return;
            case 1:
                // String.valueOf turns a null Editable into the text "null", which fails to parse
                // and yields 0.0.
                value = parseAmount(String.valueOf(editable));
                UnitConverterViewModel unitConverterViewModel = ((UnitConverterCalculationFragment) this.target).getUnitConverterViewModel();
                // As in the currency branch, the view model is looked up on each edit and given
                // its own coroutine.
                BuildersKt.launch(ViewModelKt.getViewModelScope(unitConverterViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnitValueChangeCoroutine(unitConverterViewModel, value, null));
                return;
            default:
                // Other targets (the text field layout's own watcher) are not constructed by the app.
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Every branch ends in an empty method, so this callback has no effect for any type.
        switch (this.type) {
            case 0:
                ignoreChangeSixth(start, count, after, text);
                return;
            case 1:
                ignoreChangeThird(start, count, after, text);
                return;
            default:
                ignoreChangeFourth(start, count, after, text);
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // As with beforeTextChanged, each branch reaches an empty method.
        switch (this.type) {
            case 0:
                ignoreChangeFifth(start, before, count, text);
                return;
            case 1:
                ignoreChangeFourth(start, before, count, text);
                return;
            default:
                ignoreChangeFifth(start, before, count, text);
                return;
        }
    }
}
