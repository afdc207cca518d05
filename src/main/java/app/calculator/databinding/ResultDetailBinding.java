package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

/**
 * Leaf binding over 40 views: cardView, iconView, 19 detail texts, 8 detail cards, 3 detail icons,
 * 2 buttons, 5 dividers and footerText. Super gets a count of 0.
 */
import com.garlano.calculator_kotlin.R;

public abstract class ResultDetailBinding extends ViewDataBinding {

    /**
     * Assigned in a static block rather than an initializer expression, so this is not a constant
     * variable. Other classes read it at run time instead of inlining 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final MaterialButton detailButton1;
    public final MaterialButton detailButton2;
    public final MaterialCardView cardView;
    public final MaterialCardView detailCard1;
    public final MaterialCardView detailCard2;
    public final MaterialCardView detailCard3;
    public final MaterialCardView detailCard4;
    public final MaterialCardView detailCard5;
    public final MaterialCardView detailCard6;
    public final MaterialCardView detailCard7;
    public final MaterialCardView detailCard8;
    public final MaterialDivider detailDivider1;
    public final MaterialDivider detailDivider2;
    public final MaterialDivider detailDivider3;
    public final MaterialDivider detailDivider4;
    public final MaterialDivider detailDivider5;
    public final ImageView detailIcon1;
    public final ImageView detailIcon2;
    public final ImageView detailIcon3;
    public final ImageView iconView;
    public final TextView detailText1;
    public final TextView detailText10;
    public final TextView detailText11;
    public final TextView detailText12;
    public final TextView detailText13;
    public final TextView detailText14;
    public final TextView detailText15;
    public final TextView detailText16;
    public final TextView detailText17;
    public final TextView detailText18;
    public final TextView detailText19;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final TextView detailText5;
    public final TextView detailText6;
    public final TextView detailText7;
    public final TextView detailText8;
    public final TextView detailText9;
    public final TextView footerText;

    /**
     * Parameters are positional and interleave types: texts 1–10, card 1, icon 1, texts 11–18,
     * buttons, text 19, cards 2–6, dividers, card 7, icons 2–3, card 8, footer. Nineteen TextViews
     * share one type, so a misplaced argument compiles and binds the wrong view.
     */
    public ResultDetailBinding(DataBindingComponent bindingComponent, View root, MaterialCardView cardView, ImageView iconView, TextView detailText1, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, TextView detailText10, MaterialCardView detailCard1, ImageView detailIcon1, TextView detailText11, TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15, TextView detailText16, TextView detailText17, TextView detailText18, MaterialButton detailButton1, MaterialButton detailButton2, TextView detailText19, MaterialCardView detailCard2, MaterialCardView detailCard3, MaterialCardView detailCard4, MaterialCardView detailCard5, MaterialCardView detailCard6, MaterialDivider detailDivider1, MaterialDivider detailDivider2, MaterialDivider detailDivider3, MaterialDivider detailDivider4, MaterialDivider detailDivider5, MaterialCardView detailCard7, ImageView detailIcon2, ImageView detailIcon3, MaterialCardView detailCard8, TextView footerText) {
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.iconView = iconView;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.detailText6 = detailText6;
        this.detailText7 = detailText7;
        this.detailText8 = detailText8;
        this.detailText9 = detailText9;
        this.detailText10 = detailText10;
        this.detailCard1 = detailCard1;
        this.detailIcon1 = detailIcon1;
        this.detailText11 = detailText11;
        this.detailText12 = detailText12;
        this.detailText13 = detailText13;
        this.detailText14 = detailText14;
        this.detailText15 = detailText15;
        this.detailText16 = detailText16;
        this.detailText17 = detailText17;
        this.detailText18 = detailText18;
        this.detailButton1 = detailButton1;
        this.detailButton2 = detailButton2;
        this.detailText19 = detailText19;
        this.detailCard2 = detailCard2;
        this.detailCard3 = detailCard3;
        this.detailCard4 = detailCard4;
        this.detailCard5 = detailCard5;
        this.detailCard6 = detailCard6;
        this.detailDivider1 = detailDivider1;
        this.detailDivider2 = detailDivider2;
        this.detailDivider3 = detailDivider3;
        this.detailDivider4 = detailDivider4;
        this.detailDivider5 = detailDivider5;
        this.detailCard7 = detailCard7;
        this.detailIcon2 = detailIcon2;
        this.detailIcon3 = detailIcon3;
        this.detailCard8 = detailCard8;
        this.footerText = footerText;
    }

    public static ResultDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.fragment_age_calculator, parent, attachToParent, null);
    }
}
