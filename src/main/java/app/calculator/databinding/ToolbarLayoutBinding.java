/*
 * Abstract binding holding a LinearLayout, a root ConstraintLayout and a MaterialToolbar, each set
 * once by the constructor. Super receives a local field count of 0, so nothing is observed and the
 * concrete subclass keeps all dirty state in its own flag.
 */
package app.calculator.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    public final LinearLayout linearLayout;
    public final ConstraintLayout rootLayout;
    public final MaterialToolbar toolbar;

    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout linearLayout, ConstraintLayout rootLayout, MaterialToolbar toolbar) {
        super(bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
