/*
 * Concrete binding with no view fields of its own, built through BaseContentBinding's root-first
 * constructor. invalidateAll() sets a single dirty flag and requests a rebind,
 * hasPendingBindings() reads it, and executeBindings() clears it.
 */
package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class CardRowBinding extends BaseContentBinding {

    /**
     * Three view resource ids, mapped to slots 1 to 3.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362108, 1);
        VIEW_ID_MAP.put(2131362206, 2);
        VIEW_ID_MAP.put(2131362914, 3);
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
     * The argument order here is root, count, component; BaseContentBinding reorders them for
     * ViewDataBinding.
     */
    public CardRowBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
