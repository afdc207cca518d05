/*
 * Binding for a layout holding a RecyclerView, which goes unchanged to HistoryListBinding. The
 * three lifecycle overrides share dirtyFlags under the instance lock. executeBindings() zeroes it
 * without updating any view, and hasPendingBindings() reports whether it is nonzero.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaf binding with no child bindings, so its whole dirty state is dirtyFlags, which invalidateAll() sets to
 * 1.
 */
public final class ContentListBinding extends HistoryListBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Two entries, mapping view resource ids to slots 1 and 2.
        VIEW_ID_MAP.put(2131362738, 1);
        VIEW_ID_MAP.put(2131362076, 2);
    }

    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id by returning true, and discards the value.
        return true;
    }

    public ContentListBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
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
