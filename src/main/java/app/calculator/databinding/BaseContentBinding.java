/*
 * Abstract base that takes the root view first and hands the three arguments to ViewDataBinding in
 * that class's own order.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

public abstract class BaseContentBinding extends ViewDataBinding {

    public BaseContentBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
