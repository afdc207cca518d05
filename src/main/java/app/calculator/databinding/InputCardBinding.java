package app.calculator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import a0.b_2;
import a0.e_2;
import layouts.IncludedResultBinding;

/**
 * Holds the views of an input card. Every field is final and is assigned once in the constructor.
 */
public abstract class InputCardBinding extends e_2 {
    public static final int DEFAULT_MIN_ID = 0;
    public final MaterialCardView cardPrimary;
    public final MaterialCardView cardSecondary;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final IncludedResultBinding includedBottom;
    public final IncludedResultBinding includedTop;
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final TextView titleText;

    /**
     * Arguments are taken by position, and their order differs from the field order. cardPrimary
     * and cardSecondary share a type, as do includedTop and includedBottom, so swapping either
     * pair still compiles but binds the wrong view.
     */
    public InputCardBinding(b_2  BindingComponent, View View, TextInputEditText inputField, TextInputLayout inputLayout, MaterialCardView cardPrimary, ImageView iconImage, ConstraintLayout rootLayout, MaterialCardView cardSecondary, TextView titleText, IncludedResultBinding includedTop, IncludedResultBinding includedBottom) {
        super(View, 0, BindingComponent);
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.includedBottom = includedBottom;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.includedTop = includedTop;
        this.rootLayout = rootLayout;
    }


}
