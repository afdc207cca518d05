package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarLayoutContentBinding extends ToolbarLayoutBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131361986, 1);
        // Key 2131362880 also appears in MainLayoutContentBinding's map. Each class owns its own
        // array, so the two entries do not collide.
        VIEW_ID_MAP.put(2131362880, 2);
    }

    public long dirtyFlags;

    public ToolbarLayoutContentBinding(a0.b_2 bindingComponent, View root, LinearLayout linearLayout, ConstraintLayout rootLayout, MaterialToolbar toolbar) {
        super(bindingComponent, root, linearLayout, rootLayout, toolbar);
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
            // Any nonzero value makes u() true. r() is the only reset here.
            dirtyFlags = 1L;
        }
        y();
    }

}
