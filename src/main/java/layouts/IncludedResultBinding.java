package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garlano.calculator_kotlin.R;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of currency_row, the card included twice in fragment_currency (first and second
 * currency): the card itself, the code-and-symbol text, the currency name and an info line.
 */
public final class IncludedResultBinding implements ViewBinding {
    public final MaterialCardView cardView;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView infoText;

    private IncludedResultBinding(MaterialCardView cardView, TextView valueText, TextView labelText, TextView infoText) {
        this.cardView = cardView;
        this.valueText = valueText;
        this.labelText = labelText;
        this.infoText = infoText;
    }

    @Override
    public MaterialCardView getRoot() {
        return cardView;
    }

    public static IncludedResultBinding bind(View rootView) {
        return new IncludedResultBinding((MaterialCardView) rootView,
                rootView.findViewById(R.id.currency_value_text), rootView.findViewById(R.id.currency_label_text),
                rootView.findViewById(R.id.currency_info_text));
    }
}
