package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MainLayoutContentBinding extends MainLayoutBinding {

    public static final A.c_2 CHILD_INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // 9 is one more than the highest index used (8). The includes take 1–3 and the mapped
        // views take 4–8.
        CHILD_INCLUDES = new A.c_2(9);
        // Unlike ShapeListContentBinding, this registers the includes at 0 with indices starting
        // at 1. The three arrays must stay parallel.
        CHILD_INCLUDES.A(0, new String[] {"shape_item_layout", "shape_item_layout", "shape_item_layout"}, new int[] {1, 2, 3}, new int[] {2131558654, 2131558654, 2131558654});

        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131362880, 4);
        VIEW_ID_MAP.put(2131362192, 5);
        VIEW_ID_MAP.put(2131362309, 6);
        VIEW_ID_MAP.put(2131362341, 7);
        VIEW_ID_MAP.put(2131362868, 8);
    }

    public long dirtyFlags;

    public MainLayoutContentBinding(a0.b_2 bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, rootLayout, firstRow, titleView, secondRow, thirdRow, recyclerView, toolbar);
    }

    @Override
    public final void r() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        secondRow.s();
        firstRow.s();
        thirdRow.s();
    }

    @Override
    public final boolean u() {
        // The lock covers only the own-flag read. Rows are queried after release, so a row's state
        // can change between checks.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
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
            dirtyFlags = 8;
        }
        secondRow.v();
        firstRow.v();
        thirdRow.v();
        // Every row's v() has already run when y() is called.
        y();
    }

}
