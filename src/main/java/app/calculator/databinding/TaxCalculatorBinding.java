/*
 * Looks up the VAT screen's views once by id in an already inflated root and keeps them in fields;
 * bind is the only way to build one, since the constructor is private.
 */
package app.calculator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garlano.calculator_kotlin.R;

/**
 * View binding of tax_calculator (the VAT screen): the add / extract mode buttons, the amount and
 * rate fields, and the net, VAT and gross results.
 */
public final class TaxCalculatorBinding implements ViewBinding {
    private final View root;
    public final Button fromCurrency;
    public final Button toCurrency;
    public final EditText fromCurrencyText;
    public final EditText toCurrencyText;
    public final TextView netAmountText;
    public final TextView taxAmountText;
    public final TextView grossAmountText;

    /**
     * Each field takes whatever findViewById returns for its id, so an id missing from the layout
     * leaves that field null instead of failing here.
     */
    private TaxCalculatorBinding(View root) {
        this.root = root;
        fromCurrency = root.findViewById(R.id.vat_add_button);
        toCurrency = root.findViewById(R.id.vat_extract_button);
        fromCurrencyText = root.findViewById(R.id.vat_amount_input);
        toCurrencyText = root.findViewById(R.id.vat_rate_input);
        netAmountText = root.findViewById(R.id.vat_net_text);
        taxAmountText = root.findViewById(R.id.vat_tax_text);
        grossAmountText = root.findViewById(R.id.vat_gross_text);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates nothing and checks nothing: root must already contain the tax_calculator views.
     */
    public static TaxCalculatorBinding bind(View root) {
        return new TaxCalculatorBinding(root);
    }
}
