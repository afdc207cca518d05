package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class HistoryItemBindingImpl extends HistoryItemBinding {
    /**
     * Filled once when the class loads. Indexes run from 1 to 5 with no gaps, so an added view
     * would take 6.
     */
    public static final SparseIntArray sViewsWithIds;

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. invalidateAll() sets it to 1 and executeBindings() sets it back to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Runs after the lock is released, so requestRebind() is never called while this object's monitor is
        // held.
        requestRebind();
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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

    static {
        // View ids mapped to their index among the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362225, 1);
        sViewsWithIds.put(2131362226, 2);
        sViewsWithIds.put(2131362550, 3);
        sViewsWithIds.put(2131362930, 4);
        sViewsWithIds.put(2131362883, 5);
    }

    public HistoryItemBindingImpl(DataBindingComponent  BindingComponent, View root, TextView titleText, TextView subtitleText, ConstraintLayout contentLayout, ImageView iconImage, FrameLayout frameContainer, View divider) {
        super(BindingComponent, root, titleText, subtitleText, contentLayout, iconImage, frameContainer, divider);
    }
}
