/*
 * Concrete row binding that forwards eight views by position and keeps one dirty flag under the
 * instance lock. invalidateAll() sets the flag and requests a rebind, hasPendingBindings() checks
 * it, and executeBindings() clears it.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ResultRowContentBinding extends ResultRowBinding {

    /**
     * Seven view resource ids, mapped to slots 1 to 7.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362866, 1);
        VIEW_ID_MAP.put(2131362864, 2);
        VIEW_ID_MAP.put(2131362767, 3);
        VIEW_ID_MAP.put(2131362652, 4);
        VIEW_ID_MAP.put(2131362870, 5);
        VIEW_ID_MAP.put(2131362149, 6);
        VIEW_ID_MAP.put(2131362744, 7);
    }

    /**
     * Only position counts: actionView becomes equalKeyTheme, valueView becomes sixNumberKey,
     * dividerView becomes themeBg and titleView becomes threeNumberKey.
     */
    public ResultRowContentBinding(DataBindingComponent bindingComponent, View root, TextView actionView, TextView subtitleView, ImageView iconView, TextView valueView, View dividerView, ConstraintLayout rootLayout, MaterialCardView cardView, TextView titleView) {
        super(bindingComponent, root, actionView, subtitleView, iconView, valueView, dividerView, rootLayout, cardView, titleView);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No view is written here, so a rebind only resets this flag.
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

    /**
     * Declared after the methods that use it, which Java allows. It defaults to 0, so hasPendingBindings() is false
     * until invalidateAll() runs.
     */
    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so field changes never mark this row dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id and keeps nothing.
        return true;
    }

}
