/*
 * Concrete calculator binding that adds a table of view ids and forwards its views to
 * CalculatorBinding. VIEW_ID_MAP pairs each view resource id with the slot index ViewDataBinding
 * uses for that view. The constructor passes every view up by position. The three lifecycle
 * methods share dirtyFlags under the instance lock, and none of them writes to a view.
 */
package app.calculator.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlano.calculator_kotlin.view.custom.CustomEditText;

/**
 * Concrete leaf binding with no child bindings, so executeBindings(), hasPendingBindings() and invalidateAll() touch only dirtyFlags.
 */
public final class CalculatorContentBinding extends CalculatorBinding {

    /**
     * Keys are view resource ids and values are slot indexes 1 to 35; slot 0 has no entry.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(2131362205, 1);
        VIEW_ID_MAP.put(2131362207, 2);
        VIEW_ID_MAP.put(2131362211, 3);
        VIEW_ID_MAP.put(2131362213, 4);
        VIEW_ID_MAP.put(2131362214, 5);
        VIEW_ID_MAP.put(2131362682, 6);
        VIEW_ID_MAP.put(2131362117, 7);
        VIEW_ID_MAP.put(2131362118, 8);
        VIEW_ID_MAP.put(2131362294, 9);
        VIEW_ID_MAP.put(2131361984, 10);
        VIEW_ID_MAP.put(2131362224, 11);
        VIEW_ID_MAP.put(2131362913, 12);
        VIEW_ID_MAP.put(2131362028, 13);
        VIEW_ID_MAP.put(2131362867, 14);
        VIEW_ID_MAP.put(2131362750, 15);
        VIEW_ID_MAP.put(2131362048, 16);
        VIEW_ID_MAP.put(2131362633, 17);
        VIEW_ID_MAP.put(2131362054, 18);
        VIEW_ID_MAP.put(2131362119, 19);
        VIEW_ID_MAP.put(2131362593, 20);
        VIEW_ID_MAP.put(2131362751, 21);
        VIEW_ID_MAP.put(2131362138, 22);
        VIEW_ID_MAP.put(2131362614, 23);
        VIEW_ID_MAP.put(2131362554, 24);
        VIEW_ID_MAP.put(2131362182, 25);
        VIEW_ID_MAP.put(2131362173, 26);
        VIEW_ID_MAP.put(2131362766, 27);
        VIEW_ID_MAP.put(2131362651, 28);
        VIEW_ID_MAP.put(2131362632, 29);
        VIEW_ID_MAP.put(2131362901, 30);
        VIEW_ID_MAP.put(2131362869, 31);
        VIEW_ID_MAP.put(2131362148, 32);
        VIEW_ID_MAP.put(2131362954, 33);
        VIEW_ID_MAP.put(2131362095, 34);
        VIEW_ID_MAP.put(2131362648, 35);
    }

    /**
     * Zero until invalidateAll() runs; every read and write in this class happens inside
     * synchronized (this).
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

    /**
     * Arguments go to the parent by position, not by name. For example, displayView becomes
     * backspaceKey, clearButton becomes closeParenthesisKey and inputText becomes displayText.
     */
    public CalculatorContentBinding(DataBindingComponent bindingComponent, View root, ImageView displayView, ImageView historyView, ImageButton backButton, ImageButton clearButton, Button equalsButton, CustomEditText inputText, ImageButton menuButton, Button operatorButton1, Button operatorButton2, Button operatorButton3, Button operatorButton4, ImageView iconView1, ImageView iconView2, ConstraintLayout keypadLayout, ImageButton auxImageButton1, ImageButton auxImageButton2, Button auxButton1, Button auxButton2, ImageButton auxImageButton3, ImageButton auxImageButton4, ImageButton auxImageButton5, TextView infoText, ImageView infoIcon, Button auxButton3, Button auxButton4, ImageView auxIcon, Button auxButton5, Button auxButton6, ImageView auxIcon2, Button auxButton7) {
        super(bindingComponent, root, displayView, historyView, backButton, clearButton, equalsButton, inputText, menuButton, operatorButton1, operatorButton2, operatorButton3, operatorButton4, iconView1, iconView2, keypadLayout, auxImageButton1, auxImageButton2, auxButton1, auxButton2, auxImageButton3, auxImageButton4, auxImageButton5, infoText, infoIcon, auxButton3, auxButton4, auxIcon, auxButton5, auxButton6, auxIcon2, auxButton7);
    }

    @Override
    protected final void executeBindings() {
        // Resetting the flag is all the binding work done here, so a rebind leaves every view as
        // it was.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True only between a call to invalidateAll() and the next executeBindings().
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1 under the lock, then calls requestRebind() after release, so the lock is not
            // held across that call.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
