/*
 * Abstract binding for R.layout.theme_selection_bottom_sheet, holding a title TextView, a
 * RecyclerView, a root ConstraintLayout and three nested ImageCardBinding rows. The constructor
 * sets each field once. Super receives a local field count of 3, equal to the number of rows.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.calculator_kotlin.R;

public abstract class ShapeListBinding extends ViewDataBinding {

    /**
     * It is assigned in a static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ImageCardBinding firstRow;
    public final ImageCardBinding secondRow;
    public final ConstraintLayout bottomSheet;
    public final ImageCardBinding thirdRow;
    public final RecyclerView themesRv;
    public final TextView titleView;

    public ShapeListBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout bottomSheet, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView themesRv) {
        super(bindingComponent, root, 3);
        this.bottomSheet = bottomSheet;
        this.firstRow = firstRow;
        this.titleView = titleView;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.themesRv = themesRv;
    }

    /**
     * Passes parent and attachToParent through unchanged and supplies a null DataBindingComponent.
     */
    public static ShapeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateInternal(inflater, R.layout.theme_selection_bottom_sheet, parent, attachToParent, null);
    }
}
