package app.calculator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public abstract class ResultRowBinding extends a0.e_2 {

    /**
     * Assigned in a static block, so this is not a compile-time constant. Other classes read it at
     * run time instead of inlining 0.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final TextView actionView;
    public final MaterialCardView cardView;
    public final View dividerView;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueView;

    /**
     * Four TextView parameters share one type, so swapping any two still compiles. Callers must
     * follow this positional order, which differs from field order.
     */
    public ResultRowBinding(a0.b_2 bindingComponent, View root, TextView actionView, TextView subtitleView, ImageView iconView, TextView valueView, View dividerView, ConstraintLayout rootLayout, MaterialCardView cardView, TextView titleView) {
        super(root, 0, bindingComponent);
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.titleView = titleView;
    }
}
