package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;


public final class ScientificBindingImpl extends ScientificBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    // Pending if this layout or the included keypad still has work.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The keypad is queried after this lock is released, so this method never holds both locks
        // at once.
        if (this.keypad.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Marks everything dirty, including the keypad, and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings() treats any nonzero value as pending. This class uses 2 here, not 1.
            this.dirtyFlags = 2;
        }
        // The keypad is marked before requestRebind(), so it is already dirty when the rebind is requested.
        this.keypad.invalidateAll();
        requestRebind();
    }

    // Clears the dirty flags and runs the keypad's bindings.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.keypad);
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
        // The keypad is included from the scientific_main_content layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The name, index and layout arrays hold one entry each and line up by position. A second
        // include needs an entry in all three.
        sIncludes.setIncludes(0, new String[]{"scientific_main_content"},
                new int[]{1},
                new int[]{2131558646});
    }

    public ScientificBindingImpl(DataBindingComponent  BindingComponent, View root, KeypadBinding keypad) {
        super(BindingComponent, root, keypad);
    }
}
