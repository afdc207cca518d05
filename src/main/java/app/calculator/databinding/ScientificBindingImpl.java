package app.calculator.databinding;

import android.view.View;

import A.c_2;
import a0.b_2;

public final class ScientificBindingImpl extends ScientificBaseBinding {
    public static final c_2 sIncludes;

    // Pending if this layout or the included keypad still has work.
    @Override
    public final boolean u() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The keypad is queried after this lock is released, so this method never holds both locks
        // at once.
        if (this.keypad.u()) {
            return true;
        }
        return false;
    }

    // Marks everything dirty, including the keypad, and requests a rebind.
    @Override
    public final void v() {
        synchronized (this) {
            // u() treats any nonzero value as pending. This class uses 2 here, not 1.
            this.dirtyFlags = 2;
        }
        // The keypad is marked before y(), so it is already dirty when the rebind is requested.
        this.keypad.v();
        y();
    }

    // Clears the dirty flags and runs the keypad's bindings.
    @Override
    public final void r() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        this.keypad.s();
    }

    public long dirtyFlags;

    static {
        // The keypad is included from the scientific_main_content layout.
        sIncludes = new c_2(2);
        // The name, index and layout arrays hold one entry each and line up by position. A second
        // include needs an entry in all three.
        sIncludes.A(0, new String[]{"scientific_main_content"},
                new int[]{1},
                new int[]{2131558646});
    }

    public ScientificBindingImpl(b_2  BindingComponent, View root, KeypadBinding keypad) {
        super(BindingComponent, root, keypad);
    }
}
