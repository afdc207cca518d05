/*
 * Concrete detail binding. VIEW_ID_MAP ties 43 view resource ids to slots 1 to 43, the constructor
 * hands its views up by position, and one dirtyFlags field, guarded by the instance lock, is the
 * whole of its binding state. setVariable and onFieldChange change nothing, so within this class
 * only invalidateAll() can make hasPendingBindings() true, and executeBindings() resets the flag
 * without updating any view.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

public final class ResultDetailContentBinding extends ResultDetailBinding {

    /**
     * Keys are view resource ids and values are the slot index ViewDataBinding gives each view.
     * Entries are not in id order, but lookups go by key, so their order does not matter.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362208, 1);
        VIEW_ID_MAP.put(2131362209, 2);
        VIEW_ID_MAP.put(2131362210, 3);
        VIEW_ID_MAP.put(2131361884, 4);
        VIEW_ID_MAP.put(2131362338, 5);
        VIEW_ID_MAP.put(2131361882, 6);
        VIEW_ID_MAP.put(2131362339, 7);
        VIEW_ID_MAP.put(2131361883, 8);
        VIEW_ID_MAP.put(2131362340, 9);
        VIEW_ID_MAP.put(2131361885, 10);
        VIEW_ID_MAP.put(2131361880, 11);
        VIEW_ID_MAP.put(2131361881, 12);
        VIEW_ID_MAP.put(2131362745, 13);
        VIEW_ID_MAP.put(2131362090, 14);
        VIEW_ID_MAP.put(2131362092, 15);
        VIEW_ID_MAP.put(2131362000, 16);
        VIEW_ID_MAP.put(2131362560, 17);
        VIEW_ID_MAP.put(2131362001, 18);
        VIEW_ID_MAP.put(2131362952, 19);
        VIEW_ID_MAP.put(2131362002, 20);
        VIEW_ID_MAP.put(2131361998, 21);
        VIEW_ID_MAP.put(2131361999, 22);
        VIEW_ID_MAP.put(2131362746, 23);
        VIEW_ID_MAP.put(2131362026, 24);
        VIEW_ID_MAP.put(2131362047, 25);
        VIEW_ID_MAP.put(2131362681, 26);
        VIEW_ID_MAP.put(2131362953, 27);
        VIEW_ID_MAP.put(2131361899, 28);
        VIEW_ID_MAP.put(2131361900, 29);
        VIEW_ID_MAP.put(2131362676, 30);
        VIEW_ID_MAP.put(2131361897, 31);
        VIEW_ID_MAP.put(2131361898, 32);
        VIEW_ID_MAP.put(2131362677, 33);
        VIEW_ID_MAP.put(2131361895, 34);
        VIEW_ID_MAP.put(2131361896, 35);
        VIEW_ID_MAP.put(2131362678, 36);
        VIEW_ID_MAP.put(2131362005, 37);
        VIEW_ID_MAP.put(2131362006, 38);
        VIEW_ID_MAP.put(2131362007, 39);
        VIEW_ID_MAP.put(2131362679, 40);
        VIEW_ID_MAP.put(2131362003, 41);
        VIEW_ID_MAP.put(2131362004, 42);
        VIEW_ID_MAP.put(2131362680, 43);
    }

    /**
     * Every access in this class happens inside synchronized (this), which matters because Java
     * does not guarantee that writes to a non-volatile long are atomic.
     */
    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // True for any id; the value is discarded.
        return true;
    }

    /**
     * Only position counts, not the parameter names. For example, detailText3 becomes
     * loadingIndicator, detailText4 becomes actualDateYear, detailText19 becomes selectedIcC1 and
     * footerText becomes ageYears.
     */
    public ResultDetailContentBinding(DataBindingComponent bindingComponent, View root, MaterialCardView cardView, ImageView iconView, TextView detailText1, TextView detailText2, TextView detailText3, TextView detailText4, TextView detailText5, TextView detailText6, TextView detailText7, TextView detailText8, TextView detailText9, TextView detailText10, MaterialCardView detailCard1, ImageView detailIcon1, TextView detailText11, TextView detailText12, TextView detailText13, TextView detailText14, TextView detailText15, TextView detailText16, TextView detailText17, TextView detailText18, MaterialButton detailButton1, MaterialButton detailButton2, TextView detailText19, MaterialCardView detailCard2, MaterialCardView detailCard3, MaterialCardView detailCard4, MaterialCardView detailCard5, MaterialCardView detailCard6, MaterialDivider detailDivider1, MaterialDivider detailDivider2, MaterialDivider detailDivider3, MaterialDivider detailDivider4, MaterialDivider detailDivider5, MaterialCardView detailCard7, ImageView detailIcon2, ImageView detailIcon3, MaterialCardView detailCard8, TextView footerText) {
        super(bindingComponent, root, cardView, iconView, detailText1, detailText2, detailText3, detailText4, detailText5, detailText6, detailText7, detailText8, detailText9, detailText10, detailCard1, detailIcon1, detailText11, detailText12, detailText13, detailText14, detailText15, detailText16, detailText17, detailText18, detailButton1, detailButton2, detailText19, detailCard2, detailCard3, detailCard4, detailCard5, detailCard6, detailDivider1, detailDivider2, detailDivider3, detailDivider4, detailDivider5, detailCard7, detailIcon2, detailIcon3, detailCard8, footerText);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the only work done; no view's text or visibility is set here.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll() uses, so a value set on
            // another thread is visible here.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the full flag value for a binding whose count given to super is 0. hasPendingBindings() reports
            // true until executeBindings() sets it back to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
