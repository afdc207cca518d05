package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaf binding with no child bindings, so its whole dirty state is dirtyFlags, which v() sets to
 * 1.
 */
public final class ContentListBinding extends ContentListBaseBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362738, 1);
        VIEW_ID_MAP.put(2131362076, 2);
    }

    public long dirtyFlags;

    public ContentListBinding(a0.b_2 bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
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
        // Called after the synchronized block ends, so the lock is not held during this call.
        y();
    }

}
