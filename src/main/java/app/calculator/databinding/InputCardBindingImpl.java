package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import layouts.IncludedResultBinding;

public final class InputCardBindingImpl extends InputCardBinding {
    /**
     * Static, so it is shared by every instance and filled once when the class loads. Indexes run
     * from 1 to 8 without gaps, so an added view would take 9.
     */
    public static final SparseIntArray sViewsWithIds;

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        // The lock covers only the flag write. requestRebind() runs after the lock is released.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Every read and write shown here holds the lock on this. Any new access needs the same lock,
     * or hasPendingBindings() may see a stale value.
     */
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
        sViewsWithIds.put(2131362741, 1);
        sViewsWithIds.put(2131362742, 2);
        sViewsWithIds.put(2131362083, 3);
        sViewsWithIds.put(2131362082, 4);
        sViewsWithIds.put(2131362299, 5);
        sViewsWithIds.put(2131362300, 6);
        sViewsWithIds.put(2131362340, 7);
        sViewsWithIds.put(2131362683, 8);
    }

    public InputCardBindingImpl(DataBindingComponent  BindingComponent, View root, TextInputEditText inputField, TextInputLayout inputLayout, MaterialCardView cardPrimary, ImageView iconImage, ConstraintLayout rootLayout, MaterialCardView cardSecondary, TextView titleText, IncludedResultBinding includedTop, IncludedResultBinding includedBottom) {
        super(BindingComponent, root, inputField, inputLayout, cardPrimary, iconImage, rootLayout, cardSecondary, titleText, includedTop, includedBottom);
    }
}
