/*
 * Forwards its views to ImageCardBinding unchanged and keeps a single dirty flag. Every read and
 * write of that flag in this class is done under the instance lock, and executeBindings() clears
 * it without touching any view.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

/**
 * Concrete binding for the three views of ImageCardBinding. It holds no child bindings, so hasPendingBindings()
 * reads only its own flags.
 */
public final class ImageCardContentBinding extends ImageCardBinding {

    /**
     * View resource ids mapped to slots 1, 2 and 3.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362752, 1);
        VIEW_ID_MAP.put(2131362753, 2);
        VIEW_ID_MAP.put(2131362744, 3);
    }

    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every field change, so within this class only invalidateAll() marks the
        // binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true without storing the variable.
        return true;
    }

    public ImageCardContentBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, MaterialCardView cardView, ImageView iconView) {
        // imageView, cardView and iconView keep the same names and order as in the parent
        // constructor.
        super(bindingComponent, root, imageView, cardView, iconView);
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
            // Setting 1 makes hasPendingBindings() return true until executeBindings() clears it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
