package app.calculator.databinding;

import android.view.View;

public final class WrapperContentBinding extends CalculatorWrapperBinding {

    public static final A.c_2 CHILD_INCLUDES;

    static {
        // 2 is one more than the highest index used (1, the included content).
        CHILD_INCLUDES = new A.c_2(2);
        CHILD_INCLUDES.A(0, new String[] {"basic_main_content"}, new int[] {1}, new int[] {2131558446});
    }

    public long dirtyFlags;

    public WrapperContentBinding(a0.b_2 bindingComponent, View root, CalculatorBinding includedContent) {
        super(bindingComponent, root, includedContent);
    }

    @Override
    public final void r() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        includedContent.s();
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedContent.u()) {
            return true;
        }
        return false;
    }

    @Override
    public final void v() {
        synchronized (this) {
            // 2 = 1 << 1, matching the count of 1 given to super. The child's v() runs before y().
            dirtyFlags = 2;
        }
        includedContent.v();
        y();
    }

}
