package app.calculator.databinding;

import android.view.View;

/**
 * Pass-through base: root, count and component go to the superclass unchanged.
 */
public abstract class BaseContentBinding extends a0.e_2 {

    public BaseContentBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
