/*
 * Gathers the unit converter's views, handed in ready-made to the public constructor, into final
 * fields, and getRoot exposes the scroll view that wraps them.
 */
package app.calculator.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the unit converter screen (fragment_unit_converter), filled by the fragment:
 * the from and to unit cards, the swap button, the amount field and the result card.
 */
public final class UnitConverterBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView rather than View so getRoot can hand it out without a cast.
     */
    private final NestedScrollView root;
    public final MaterialButton calculateButton;
    public final ImageView firstCardIcon;
    public final MaterialCardView firstCard;
    public final TextView firstCardText;
    public final TextView labelFirst;
    public final MaterialCardView resultCard;
    public final TextView resultValue;
    public final TextView resultRatio;
    public final ImageView secondCardIcon;
    public final MaterialCardView secondCard;
    public final TextView secondCardText;
    public final TextView labelSecond;
    public final TextView resultLabel;
    public final TextView labelThird;
    public final TextInputEditText inputText;
    public final TextInputLayout inputLayout;

    /**
     * Nothing is looked up here: each argument goes straight into the field of the same name, with
     * no null check, so arguments passed in the wrong order silently swap views of the same type.
     */
    public UnitConverterBinding(NestedScrollView root, MaterialButton calculateButton, ImageView firstCardIcon, MaterialCardView firstCard,
            TextView firstCardText, TextView labelFirst, MaterialCardView resultCard, TextView resultValue, TextView resultRatio,
            ImageView secondCardIcon, MaterialCardView secondCard, TextView secondCardText, TextView labelSecond, TextView resultLabel,
            TextView labelThird, TextInputEditText inputText, TextInputLayout inputLayout) {
        this.root = root;
        this.calculateButton = calculateButton;
        this.firstCardIcon = firstCardIcon;
        this.firstCard = firstCard;
        this.firstCardText = firstCardText;
        this.labelFirst = labelFirst;
        this.resultCard = resultCard;
        this.resultValue = resultValue;
        this.resultRatio = resultRatio;
        this.secondCardIcon = secondCardIcon;
        this.secondCard = secondCard;
        this.secondCardText = secondCardText;
        this.labelSecond = labelSecond;
        this.resultLabel = resultLabel;
        this.labelThird = labelThird;
        this.inputText = inputText;
        this.inputLayout = inputLayout;
    }

    /**
     * The narrower return type lets callers use scroll view methods on the root directly.
     */
    @Override
    public NestedScrollView getRoot() {
        return root;
    }
}
