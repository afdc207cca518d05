/*
 * Concrete toolbar binding with two VIEW_ID_MAP entries and one dirty flag. invalidateAll() raises
 * the flag and requests a rebind, hasPendingBindings() reads it, and executeBindings() clears it,
 * each under the instance lock; none of them writes to a view.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutContentBinding extends ToolbarLayoutBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // View resource ids for slots 1 and 2.
        VIEW_ID_MAP.put(2131361986, 1);
        VIEW_ID_MAP.put(2131362880, 2);
    }

    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any id; nothing is stored.
        return true;
    }

    public ToolbarLayoutContentBinding(DataBindingComponent bindingComponent, View root, LinearLayout linearLayout, ConstraintLayout rootLayout, MaterialToolbar toolbar) {
        // The views keep their names and order from the parent constructor.
        super(bindingComponent, root, linearLayout, rootLayout, toolbar);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings() true. executeBindings() is the only reset here.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
