/*
 * Concrete main-screen binding that adds include and view-id tables and delegates work to its
 * three row bindings. executeBindings() clears its own flag and then runs each row.
 * hasPendingBindings() is true if its own flag or any row is dirty. invalidateAll() marks itself
 * and every row, then requests one rebind. All three methods visit the rows in the order second,
 * first, third.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class MainLayoutContentBinding extends MainLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts CHILD_INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // Nine slots in all: the view at index 0 holds three includes, which take slots 1 to 3,
        // and VIEW_ID_MAP fills slots 4 to 8.
        CHILD_INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // All three includes use the same layout name and resource id, so each row is the same
        // layout bound into its own slot.
        CHILD_INCLUDES.setIncludes(0, new String[] {"shape_item_layout", "shape_item_layout", "shape_item_layout"}, new int[] {1, 2, 3}, new int[] {2131558654, 2131558654, 2131558654});

        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131362880, 4);
        VIEW_ID_MAP.put(2131362192, 5);
        VIEW_ID_MAP.put(2131362309, 6);
        VIEW_ID_MAP.put(2131362341, 7);
        VIEW_ID_MAP.put(2131362868, 8);
    }

    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public MainLayoutContentBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView recyclerView, Toolbar toolbar) {
        super(bindingComponent, root, rootLayout, firstRow, titleView, secondRow, thirdRow, recyclerView, toolbar);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Each row's bindings run only after this binding's lock has been released.
        executeBindingsOn(secondRow);
        executeBindingsOn(firstRow);
        executeBindingsOn(thirdRow);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flag is checked first, under the lock; the rows are queried
            // outside the lock, and the first dirty one ends the scan.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (secondRow.hasPendingBindings()) {
            return true;
        }
        if (firstRow.hasPendingBindings()) {
            return true;
        }
        if (thirdRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is 1 << 3, one bit above the three local fields counted in MainLayoutBinding.
            dirtyFlags = 8;
        }
        secondRow.invalidateAll();
        firstRow.invalidateAll();
        thirdRow.invalidateAll();
        // Every row's invalidateAll() has already run when requestRebind() is called.
        requestRebind();
    }

}
