/*
 * Concrete SimpleKeypadBinding with the dirty-flag cycle used by the keypad bindings.
 * invalidateAll() sets the flag to 1 and requests a rebind, executeBindings() clears it and writes
 * no view, and hasPendingBindings() tests it under the same monitor. A static table maps 14 view
 * ids to indexes 1 through 14. The constructor forwards eleven views to the superclass in order.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class SimpleKeypadBindingImpl extends SimpleKeypadBinding {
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
        // Each of the 14 ids appears once, so no put overwrites an earlier index.
        sViewsWithIds.put(2131362063, 1);
        sViewsWithIds.put(2131361952, 2);
        sViewsWithIds.put(2131362668, 3);
        sViewsWithIds.put(2131362669, 4);
        sViewsWithIds.put(2131362667, 5);
        sViewsWithIds.put(2131362287, 6);
        sViewsWithIds.put(2131362286, 7);
        sViewsWithIds.put(2131362797, 8);
        sViewsWithIds.put(2131362798, 9);
        sViewsWithIds.put(2131362799, 10);
        sViewsWithIds.put(2131362800, 11);
        sViewsWithIds.put(2131362801, 12);
        sViewsWithIds.put(2131362748, 13);
        sViewsWithIds.put(2131362031, 14);
    }

    /**
     * The types give no protection for star1 through star5 (all ImageButton), messageText and
     * titleText (both TextView), or closeButton and sendButton (both Button). Each of these lands
     * by position alone.
     */
    public SimpleKeypadBindingImpl(DataBindingComponent  BindingComponent, View root, Button closeButton, TextInputEditText improveTextArea, TextInputLayout improveTextAreaTil, TextView messageText, TextView titleText, Button sendButton, ImageButton star1, ImageButton star2, ImageButton star3, ImageButton star4, ImageButton star5) {
        // Arguments are forwarded in exactly the order received.
        super(BindingComponent, root, closeButton, improveTextArea, improveTextAreaTil, messageText, titleText, sendButton, star1, star2, star3, star4, star5);
    }
}
