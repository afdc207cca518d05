package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import com.garlano.calculator_kotlin.R;

public abstract class ResultRowBinding extends ViewDataBinding {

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
    public ResultRowBinding(DataBindingComponent bindingComponent, View root, TextView actionView, TextView subtitleView, ImageView iconView, TextView valueView, View dividerView, ConstraintLayout rootLayout, MaterialCardView cardView, TextView titleView) {
        super(bindingComponent, root, 0);
        this.actionView = actionView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.dividerView = dividerView;
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.titleView = titleView;
    }

    public static ResultRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.theme_item, parent, attachToParent, null);
    }
}
