/*
 * Abstract binding for a screen with a toolbar, a title TextView, a RecyclerView and three nested
 * ImageCardBinding rows. Each is a final field set once by the constructor. The local field count
 * passed to super is 3, the same as the number of rows, and the concrete subclass walks all three
 * rows when executing, checking or invalidating bindings.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainLayoutBinding extends ViewDataBinding {

    public final ImageCardBinding firstRow;
    public final ImageCardBinding secondRow;
    public final ConstraintLayout rootLayout;
    public final ImageCardBinding thirdRow;
    public final RecyclerView themesRv;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * The parameter order differs from the field order, and subclasses must pass views in this
     * parameter order.
     */
    public MainLayoutBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView themesRv, Toolbar toolbar) {
        super(bindingComponent, root, 3);
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.titleView = titleView;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.themesRv = themesRv;
        this.toolbar = toolbar;
    }
}
