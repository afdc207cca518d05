package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The protected ViewDataBinding calls that generated binding constructors make, for the app's
 * com.garlano.calculator_kotlin.DataBinderMapperImpl, which holds those constructors inlined.
 */
public final class BindingSupport {
    private BindingSupport() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setContainedBinding(ViewDataBinding binding, ViewDataBinding included) {
        binding.setContainedBinding(included);
    }
}
