package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class CardRowBinding extends BaseContentBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        // Keys map to 1, 2 and 3. SparseIntArray.put replaces an existing key, so a repeated key
        // would drop an entry.
        VIEW_ID_MAP.put(2131362108, 1);
        VIEW_ID_MAP.put(2131362206, 2);
        VIEW_ID_MAP.put(2131362914, 3);
    }

    public long dirtyFlags;

    /**
     * localFieldCount is passed through as given.
     */
    public CardRowBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final void r() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void v() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        y();
    }

}
