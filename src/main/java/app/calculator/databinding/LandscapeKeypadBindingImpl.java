/*
 * Concrete KeypadBinding whose rebinding state is one long dirty flag guarded by this object's
 * monitor. invalidateAll() sets the flag to 1 and asks for a rebind, executeBindings() sets it
 * back to 0 without writing to any view, and hasPendingBindings() reports whether it is nonzero. A
 * static table maps 62 view ids to indexes 1 through 62. The constructor forwards every view to
 * KeypadBinding in unchanged order.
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


public final class LandscapeKeypadBindingImpl extends KeypadBinding {
    public static final SparseIntArray sViewsWithIds;

    // Whether any binding is still pending.
    @Override
    public final boolean hasPendingBindings() {
        // Every shown write holds this same monitor, so this read sees the latest value stored by
        // invalidateAll() or executeBindings() on any thread.
        synchronized (this) {
            // Any nonzero flag means pending. Only executeBindings() sets it back to 0.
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
            // Overwrites any earlier value with 1 instead of or-ing into it. With only one bit in
            // use, the result is the same.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    // Clears the dirty flags.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing else happens here, so a rebind only clears the flag and leaves every view as
            // it was.
            this.dirtyFlags = 0;
        }
    }

    /**
     * Only 0 and 1 are written in this class. The field is public, so a write from outside the
     * synchronized blocks would bypass the lock that the three methods above rely on.
     */
    public long dirtyFlags;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 observed fields, so there is no field change to react to.
        // Returning false asks for no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value without storing the variable, so a caller setting a
        // variable sees success while nothing changes.
        return true;
    }

    static {
        // View ids mapped to their index among the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes run from 1 to 62 in put order. SparseIntArray.put overwrites on a repeated key,
        // so a duplicated id would keep only its later index.
        sViewsWithIds.put(2131362205, 1);
        sViewsWithIds.put(2131362207, 2);
        sViewsWithIds.put(2131362211, 3);
        // 2131362682 gets index 4 here but 7 in PortraitKeypadBindingImpl, so an id's index
        // belongs to one table only.
        sViewsWithIds.put(2131362682, 4);
        sViewsWithIds.put(2131362117, 5);
        sViewsWithIds.put(2131362118, 6);
        sViewsWithIds.put(2131362294, 7);
        sViewsWithIds.put(2131361984, 8);
        sViewsWithIds.put(2131362224, 9);
        sViewsWithIds.put(2131362913, 10);
        sViewsWithIds.put(2131362028, 11);
        sViewsWithIds.put(2131362867, 12);
        sViewsWithIds.put(2131362750, 13);
        sViewsWithIds.put(2131362548, 14);
        sViewsWithIds.put(2131362331, 15);
        sViewsWithIds.put(2131362330, 16);
        sViewsWithIds.put(2131362563, 17);
        sViewsWithIds.put(2131362649, 18);
        sViewsWithIds.put(2131362048, 19);
        sViewsWithIds.put(2131362653, 20);
        sViewsWithIds.put(2131362648, 21);
        sViewsWithIds.put(2131362119, 22);
        sViewsWithIds.put(2131362593, 23);
        sViewsWithIds.put(2131362764, 24);
        sViewsWithIds.put(2131362071, 25);
        sViewsWithIds.put(2131362832, 26);
        sViewsWithIds.put(2131362183, 27);
        sViewsWithIds.put(2131362161, 28);
        sViewsWithIds.put(2131362633, 29);
        sViewsWithIds.put(2131362751, 30);
        sViewsWithIds.put(2131362138, 31);
        sViewsWithIds.put(2131362614, 32);
        sViewsWithIds.put(2131362554, 33);
        sViewsWithIds.put(2131362765, 34);
        sViewsWithIds.put(2131362072, 35);
        sViewsWithIds.put(2131362833, 36);
        sViewsWithIds.put(2131362137, 37);
        sViewsWithIds.put(2131362130, 38);
        sViewsWithIds.put(2131362054, 39);
        sViewsWithIds.put(2131362182, 40);
        sViewsWithIds.put(2131362173, 41);
        sViewsWithIds.put(2131362766, 42);
        sViewsWithIds.put(2131362651, 43);
        sViewsWithIds.put(2131362324, 44);
        sViewsWithIds.put(2131361991, 45);
        sViewsWithIds.put(2131362326, 46);
        sViewsWithIds.put(2131362658, 47);
        sViewsWithIds.put(2131362657, 48);
        sViewsWithIds.put(2131362120, 49);
        sViewsWithIds.put(2131362632, 50);
        sViewsWithIds.put(2131362901, 51);
        sViewsWithIds.put(2131362869, 52);
        sViewsWithIds.put(2131362148, 53);
        sViewsWithIds.put(2131362756, 54);
        sViewsWithIds.put(2131362098, 55);
        sViewsWithIds.put(2131362666, 56);
        sViewsWithIds.put(2131362951, 57);
        sViewsWithIds.put(2131362075, 58);
        sViewsWithIds.put(2131362791, 59);
        sViewsWithIds.put(2131362696, 60);
        sViewsWithIds.put(2131362954, 61);
        sViewsWithIds.put(2131362095, 62);
    }

    /**
     * The parameter names differ from KeypadBinding's, but only position counts. For example,
     * headerIcon (the first view) is stored as backspaceKey, and displayInput (the 11th) is stored
     * as displayText.
     */
    public LandscapeKeypadBindingImpl(DataBindingComponent  BindingComponent, View root, ImageView headerIcon, ImageButton settingsButton, ImageView shiftIcon, ImageButton deleteButton, ImageButton memoryRecallButton, ImageButton lnKey, ImageButton logKey, ImageButton coshKey, Button percentButton, Button sqrtButton, CustomEditText displayInput, ImageButton historyButton, ImageButton copyButton, ImageButton cubeKey, Button memoryClearKey, Button closeParenButton, Button squareButton, ImageButton reciprocalKey, Button sinButton, Button cosButton, ImageButton tanButton, ImageView angleIcon, ImageView modeIndicator, ConstraintLayout keypadLayout, ImageButton changeSignKey, ImageButton equalsKey, Button memoryAddKey, Button memorySubtractKey, Button memoryRecallKey, ImageButton clearEntryButton, Button enterKey, ImageButton signButton, Button decimalButton, Button zeroButton, ImageButton lnButton, ImageButton logButton, ImageButton expButton, ImageButton powerButton, ImageButton factorialKey, ImageButton powerKey, ImageButton eulerKey, ImageButton cosKey, TextView expressionText, ImageButton undoButton, ImageView resultIcon, Button oneButton, ImageButton ansButton, ImageButton modButton, ImageButton shiftButton, Button twoButton, ImageButton threeButton, ImageButton fourButton, ImageButton fiveButton, ImageView themeIcon, Button sixButton, Button sevenButton, ImageView menuIcon, ImageButton eightButton, Button nineButton) {
        // Forwards all 59 views in the order received, so each position must line up with the
        // parameter at that position in KeypadBinding's constructor.
        super(BindingComponent, root, headerIcon, settingsButton, shiftIcon, deleteButton, memoryRecallButton, lnKey, logKey, coshKey, percentButton, sqrtButton, displayInput, historyButton, copyButton, cubeKey, memoryClearKey, closeParenButton, squareButton, reciprocalKey, sinButton, cosButton, tanButton, angleIcon, modeIndicator, keypadLayout, changeSignKey, equalsKey, memoryAddKey, memorySubtractKey, memoryRecallKey, clearEntryButton, enterKey, signButton, decimalButton, zeroButton, lnButton, logButton, expButton, powerButton, factorialKey, powerKey, eulerKey, cosKey, expressionText, undoButton, resultIcon, oneButton, ansButton, modButton, shiftButton, twoButton, threeButton, fourButton, fiveButton, themeIcon, sixButton, sevenButton, menuIcon, eightButton, nineButton);
    }
}
