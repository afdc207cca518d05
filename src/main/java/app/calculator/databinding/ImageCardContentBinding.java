package app.calculator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

/**
 * Concrete binding for the three views of ImageCardBinding. It holds no child bindings, so u()
 * reads only its own flags.
 */
public final class ImageCardContentBinding extends ImageCardBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362752, 1);
        VIEW_ID_MAP.put(2131362753, 2);
        VIEW_ID_MAP.put(2131362744, 3);
    }

    public long dirtyFlags;

    public ImageCardContentBinding(a0.b_2 bindingComponent, View root, ImageView imageView, MaterialCardView cardView, ImageView iconView) {
        super(bindingComponent, root, imageView, cardView, iconView);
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
            // Setting 1 makes u() return true until r() clears it back to 0.
            dirtyFlags = 1L;
        }
        y();
    }

}
