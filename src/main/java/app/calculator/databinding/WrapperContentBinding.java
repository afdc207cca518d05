/*
 * Concrete wrapper that owns one dirty flag and forwards work to its single included
 * CalculatorBinding. executeBindings() clears its own flag and then runs the child,
 * hasPendingBindings() is true if either is dirty, and invalidateAll() marks both before
 * requesting a rebind.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;

public final class WrapperContentBinding extends CalculatorWrapperBinding {

    public static final ViewDataBinding.IncludedLayouts CHILD_INCLUDES;

    static {
        // Two slots: the view at index 0 holds the "basic_main_content" include, which takes slot
        // 1.
        CHILD_INCLUDES = new ViewDataBinding.IncludedLayouts(2);
        CHILD_INCLUDES.setIncludes(0, new String[] {"basic_main_content"}, new int[] {1}, new int[] {2131558446});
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

    public WrapperContentBinding(DataBindingComponent bindingComponent, View root, CalculatorBinding includedContent) {
        super(bindingComponent, root, includedContent);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // The child runs after this binding's lock has been released.
        executeBindingsOn(includedContent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The binding's own flag is checked first, under the lock, then the child outside it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 2 = 1 << 1, matching the count of 1 given to super. The child's invalidateAll() runs before requestRebind().
            dirtyFlags = 2;
        }
        includedContent.invalidateAll();
        requestRebind();
    }

}
