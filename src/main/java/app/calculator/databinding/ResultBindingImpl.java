package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import a0.b_2;

public final class ResultBindingImpl extends ResultBinding {
    /**
     * Static and shared by all instances. Indexes run from 1 to 6.
     */
    public static final SparseIntArray sViewsWithIds;

    // Whether any binding is still pending.
    @Override
    public final boolean u() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void v() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // y() is called outside the lock.
        y();
    }

    // Clears the dirty flags.
    @Override
    public final void r() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public long dirtyFlags;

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

    public ResultBindingImpl(b_2  BindingComponent, View root, TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, TextView noteText) {
        super(BindingComponent, root, titleText, subtitleText, valueText, unitText, noteText);
    }
}
