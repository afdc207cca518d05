package app.calculator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarLayoutBinding extends a0.e_2 {

    public final LinearLayout linearLayout;
    public final ConstraintLayout rootLayout;
    public final MaterialToolbar toolbar;

    /**
     * All three views are stored as passed. Super gets a count of 0, and the subclass uses flag
     * value 1.
     */
    public ToolbarLayoutBinding(a0.b_2 bindingComponent, View root, LinearLayout linearLayout, ConstraintLayout rootLayout, MaterialToolbar toolbar) {
        super(root, 0, bindingComponent);
        this.linearLayout = linearLayout;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
