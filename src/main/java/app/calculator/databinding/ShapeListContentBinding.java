/*
 * Concrete binding that works like MainLayoutContentBinding but has no toolbar. It owns one dirty
 * flag and drives its three row bindings, always in the order second, first, third.
 * hasPendingBindings() is true if its own flag or any row is dirty, and invalidateAll() marks
 * itself and every row before a single rebind request.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShapeListContentBinding extends ShapeListBinding {

    public static final ViewDataBinding.IncludedLayouts CHILD_INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // Nine slots in all: the view at index 1 holds three includes, which take slots 2, 3 and
        // 4, VIEW_ID_MAP fills slots 5 to 8, and slot 0 appears in neither table.
        CHILD_INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        CHILD_INCLUDES.setIncludes(1, new String[] {"shape_item_layout", "shape_item_layout", "shape_item_layout"}, new int[] {2, 3, 4}, new int[] {2131558654, 2131558654, 2131558654});

        VIEW_ID_MAP = new SparseIntArray();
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

    /**
     * rootLayout is stored as bottomSheet and recyclerView as themesRv; every other view keeps its
     * name.
     */
    public ShapeListContentBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, ImageCardBinding firstRow, TextView titleView, ImageCardBinding secondRow, ImageCardBinding thirdRow, RecyclerView recyclerView) {
        super(bindingComponent, root, rootLayout, firstRow, titleView, secondRow, thirdRow, recyclerView);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Own flags are cleared under the lock, then each row's bindings are executed after release, so
        // this lock is not held during those calls.
        executeBindingsOn(secondRow);
        executeBindingsOn(firstRow);
        executeBindingsOn(thirdRow);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns at the first dirty source, so the rows after it are not queried.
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
            // 8 is 1 << 3, one bit past the three local fields counted in ShapeListBinding.
            dirtyFlags = 8;
        }
        secondRow.invalidateAll();
        firstRow.invalidateAll();
        thirdRow.invalidateAll();
        requestRebind();
    }

}
