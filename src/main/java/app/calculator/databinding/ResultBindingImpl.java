package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import app.history2.OperationHistory;


public final class ResultBindingImpl extends ResultBinding {
    /**
     * Static and shared by all instances. Indexes run from 1 to 6.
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
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind() is called outside the lock.
        requestRebind();
    }

    // Clears the dirty flags and shows the bound calculation in the title view.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        if (titleView != null) {
            titleView.setText(mHistory == null ? "" : mHistory.getDisplayText() + " = " + mHistory.getResultText());
        }
    }

    @Override
    public void setHistory(OperationHistory history) {
        this.mHistory = history;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    /** The view with the binding expression (index 1): the bound calculation. */
    public TextView titleView;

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
        // SparseIntArray keeps its keys sorted itself, so the put order does not matter. A
        // repeated key keeps only the last index written.
        sViewsWithIds.put(2131362895, 1);
        sViewsWithIds.put(2131362898, 2);
        sViewsWithIds.put(2131362897, 3);
        sViewsWithIds.put(2131362896, 4);
        sViewsWithIds.put(2131362900, 5);
        sViewsWithIds.put(2131362899, 6);
    }

    public ResultBindingImpl(DataBindingComponent  BindingComponent, View root, TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, TextView noteText) {
        super(BindingComponent, root, titleText, subtitleText, valueText, unitText, noteText);
    }
}
