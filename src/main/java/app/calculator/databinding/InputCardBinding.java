/*
 * Holds the views of the fragment_currency layout: an editable text field inside its
 * TextInputLayout, two MaterialCardViews, a title TextView, an icon, the root ConstraintLayout and
 * two IncludedResultBinding objects for included layouts. The constructor stores each of these
 * once. InputCardBindingImpl adds the dirty-flag handling.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import layouts.IncludedResultBinding;

import com.garlano.calculator_kotlin.R;

public abstract class InputCardBinding extends ViewDataBinding {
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
     * Arguments bind by position, in an order unlike the fields. cardPrimary and cardSecondary
     * (both MaterialCardView), and includedTop and includedBottom (both IncludedResultBinding),
     * can be swapped without a compile error.
     */
    public InputCardBinding(DataBindingComponent  BindingComponent, View View, TextInputEditText inputField, TextInputLayout inputLayout, MaterialCardView cardPrimary, ImageView iconImage, ConstraintLayout rootLayout, MaterialCardView cardSecondary, TextView titleText, IncludedResultBinding includedTop, IncludedResultBinding includedBottom) {
        super(BindingComponent, View, 0);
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

    public static InputCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated root is added to parent. With false, parent only
        // supplies layout params.
        return inflateInternal(inflater, R.layout.fragment_currency, parent, attachToParent, null);
    }
}
