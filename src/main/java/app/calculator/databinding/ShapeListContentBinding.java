package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShapeListContentBinding extends ShapeListBinding {

    public static final A.c_2 CHILD_INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // 9 is one more than the highest index used here (8). The includes take 2–4 and the mapped
        // views take 5–8.
        CHILD_INCLUDES = new A.c_2(9);
        // The three arrays are parallel, one entry per included row, and must stay the same length
        // and order.
        CHILD_INCLUDES.A(1, new String[] {"shape_item_layout", "shape_item_layout", "shape_item_layout"}, new int[] {2, 3, 4}, new int[] {2131558654, 2131558654, 2131558654});

        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131362192, 5);
        VIEW_ID_MAP.put(2131362309, 6);
        VIEW_ID_MAP.put(2131362341, 7);
        VIEW_ID_MAP.put(2131362868, 8);
    }

    public long dirtyFlags;

    public ShapeListContentBinding(a0.b_2 bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView recyclerView) {
        super(bindingComponent, root, rootLayout, firstRow, titleView, secondRow, thirdRow, recyclerView);
    }

    @Override
    public final void r() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Own flags are cleared under the lock, then s() is called on each row after release, so
        // this lock is not held during those calls.
        secondRow.s();
        firstRow.s();
        thirdRow.s();
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Rows are checked only when the own flags are clear, in the order second, first, third.
        // The first dirty row ends the check.
        if (secondRow.u()) {
            return true;
        }
        if (firstRow.u()) {
            return true;
        }
        if (thirdRow.u()) {
            return true;
        }
        return false;
    }

    @Override
    public final void v() {
        synchronized (this) {
            // 8 = 1 << 3, matching the count of 3 given to super.
            dirtyFlags = 8;
        }
        secondRow.v();
        firstRow.v();
        thirdRow.v();
        y();
    }

}
