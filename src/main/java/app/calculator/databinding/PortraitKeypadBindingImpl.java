/*
 * Concrete KeypadBinding with the same dirty-flag cycle as LandscapeKeypadBindingImpl: one long
 * guarded by this object's monitor. invalidateAll() sets it to 1 before requesting a rebind,
 * executeBindings() clears it without updating any view, and hasPendingBindings() tests it. Its
 * static table maps 51 view ids to indexes 1 through 51. The constructor has the same signature as
 * the landscape one and forwards its 59 views to KeypadBinding by position.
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


public final class PortraitKeypadBindingImpl extends KeypadBinding {
    public static final SparseIntArray sViewsWithIds;

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A long field starts at 0, so a fresh binding reports nothing pending until
            // invalidateAll() runs. Only 1 is ever stored as a nonzero value.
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
            // requestRebind() is called only after this block exits, never under the lock.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Storing 0 under the same monitor means a concurrent hasPendingBindings() sees either
            // the old long or the new one, never a half-written value.
            this.dirtyFlags = 0;
        }
    }

    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given 0 observed fields, so no id passed here matches a tracked
        // field. Returning false requests no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and keeps nothing. The true result only tells the caller that
        // the id was handled.
        return true;
    }

    static {
        // View ids mapped to their index among the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 1 to 3 match the landscape table for the same ids. The ids at indexes 4 to 6
        // appear only here, so later shared ids sit at different indexes, for example 2131362682
        // at 7 here and 4 in the landscape table.
        sViewsWithIds.put(2131362205, 1);
        sViewsWithIds.put(2131362207, 2);
        sViewsWithIds.put(2131362211, 3);
        sViewsWithIds.put(2131362212, 4);
        sViewsWithIds.put(2131362213, 5);
        sViewsWithIds.put(2131362214, 6);
        sViewsWithIds.put(2131362682, 7);
        sViewsWithIds.put(2131362117, 8);
        sViewsWithIds.put(2131362118, 9);
        sViewsWithIds.put(2131362294, 10);
        sViewsWithIds.put(2131361984, 11);
        sViewsWithIds.put(2131362224, 12);
        sViewsWithIds.put(2131362913, 13);
        sViewsWithIds.put(2131362028, 14);
        sViewsWithIds.put(2131362867, 15);
        sViewsWithIds.put(2131362750, 16);
        sViewsWithIds.put(2131362048, 17);
        sViewsWithIds.put(2131362633, 18);
        sViewsWithIds.put(2131362054, 19);
        sViewsWithIds.put(2131362648, 20);
        sViewsWithIds.put(2131362119, 21);
        sViewsWithIds.put(2131362951, 22);
        sViewsWithIds.put(2131362075, 23);
        sViewsWithIds.put(2131362657, 24);
        sViewsWithIds.put(2131362161, 25);
        sViewsWithIds.put(2131362593, 26);
        sViewsWithIds.put(2131362658, 27);
        sViewsWithIds.put(2131362751, 28);
        sViewsWithIds.put(2131362138, 29);
        sViewsWithIds.put(2131362614, 30);
        sViewsWithIds.put(2131362554, 31);
        sViewsWithIds.put(2131362791, 32);
        sViewsWithIds.put(2131362182, 33);
        sViewsWithIds.put(2131362173, 34);
        sViewsWithIds.put(2131362766, 35);
        sViewsWithIds.put(2131362651, 36);
        sViewsWithIds.put(2131362120, 37);
        sViewsWithIds.put(2131362632, 38);
        sViewsWithIds.put(2131362901, 39);
        sViewsWithIds.put(2131362869, 40);
        sViewsWithIds.put(2131362649, 41);
        sViewsWithIds.put(2131362148, 42);
        sViewsWithIds.put(2131362696, 43);
        sViewsWithIds.put(2131362954, 44);
        sViewsWithIds.put(2131362653, 45);
        sViewsWithIds.put(2131362095, 46);
        sViewsWithIds.put(2131361991, 47);
        sViewsWithIds.put(2131362130, 48);
        sViewsWithIds.put(2131362324, 49);
        sViewsWithIds.put(2131362326, 50);
        // 2131362563 closes this table at index 51 but is at 17 in the landscape one. A
        // SparseIntArray keeps one index per id, and a repeated put overwrites the earlier index.
        sViewsWithIds.put(2131362563, 51);
    }

    /**
     * The parameter names match LandscapeKeypadBindingImpl's exactly. Each argument's field is
     * fixed by its position in KeypadBinding's constructor; for example, shiftIcon (third) is
     * stored as changeModeButton.
     */
    public PortraitKeypadBindingImpl(DataBindingComponent  BindingComponent, View root, ImageView headerIcon, ImageButton settingsButton, ImageView shiftIcon, ImageButton deleteButton, ImageButton memoryRecallButton, ImageButton lnKey, ImageButton logKey, ImageButton coshKey, Button percentButton, Button sqrtButton, CustomEditText displayInput, ImageButton historyButton, ImageButton copyButton, ImageButton cubeKey, Button memoryClearKey, Button closeParenButton, Button squareButton, ImageButton reciprocalKey, Button sinButton, Button cosButton, ImageButton tanButton, ImageView angleIcon, ImageView modeIndicator, ConstraintLayout keypadLayout, ImageButton changeSignKey, ImageButton equalsKey, Button memoryAddKey, Button memorySubtractKey, Button memoryRecallKey, ImageButton clearEntryButton, Button enterKey, ImageButton signButton, Button decimalButton, Button zeroButton, ImageButton lnButton, ImageButton logButton, ImageButton expButton, ImageButton powerButton, ImageButton factorialKey, ImageButton powerKey, ImageButton eulerKey, ImageButton cosKey, TextView expressionText, ImageButton undoButton, ImageView resultIcon, Button oneButton, ImageButton ansButton, ImageButton modButton, ImageButton shiftButton, Button twoButton, ImageButton threeButton, ImageButton fourButton, ImageButton fiveButton, ImageView themeIcon, Button sixButton, Button sevenButton, ImageView menuIcon, ImageButton eightButton, Button nineButton) {
        // Passes the 59 views on unchanged and in order, exactly as the landscape super call does.
        super(BindingComponent, root, headerIcon, settingsButton, shiftIcon, deleteButton, memoryRecallButton, lnKey, logKey, coshKey, percentButton, sqrtButton, displayInput, historyButton, copyButton, cubeKey, memoryClearKey, closeParenButton, squareButton, reciprocalKey, sinButton, cosButton, tanButton, angleIcon, modeIndicator, keypadLayout, changeSignKey, equalsKey, memoryAddKey, memorySubtractKey, memoryRecallKey, clearEntryButton, enterKey, signButton, decimalButton, zeroButton, lnButton, logButton, expButton, powerButton, factorialKey, powerKey, eulerKey, cosKey, expressionText, undoButton, resultIcon, oneButton, ansButton, modButton, shiftButton, twoButton, threeButton, fourButton, fiveButton, themeIcon, sixButton, sevenButton, menuIcon, eightButton, nineButton);
    }
}
