package app.calculator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShapeListBinding extends a0.e_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ImageCardBinding firstRow;
    public final ImageCardBinding secondRow;
    public final ConstraintLayout rootLayout;
    public final ImageCardBinding thirdRow;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    public ShapeListBinding(a0.b_2 bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView recyclerView) {
        // The three rows are ImageCardBinding children. Super receives a count of 3, and the
        // subclass flag value 8 is 1 << 3, one bit above it.
        super(root, 3, bindingComponent);
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.titleView = titleView;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.recyclerView = recyclerView;
    }
}
